package com.jallavel.com.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP helper; must run off the main thread.
 */
public class JSONParser1 {
	/**
	 * This instance's result; a failed request returns null rather than this.
	 */
	private JSONObject jobj;

	/**
	 * URL of the current request; relative URLs are appended to Const.ip1.
	 */
	private String SERVER_PATH = Const.ip1;

	public JSONObject makeHttpRequest(List<NameValuePair> params, Utils.method methodType,
			String Url, String token, String imageRequestKey, String imagePath) {

		try {
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					30000);

			HttpConnectionParams.setSoTimeout(client.getParams(), 30000);

			HttpUriRequest request = null;

			// Any URL containing "https" is used as is; anything else is appended to the base.
			if (Url.contains("https")) {
				SERVER_PATH = Url;
			} else {
				// Built from the base each time, so a second call on the same instance does not
				// append to the previous URL.
				SERVER_PATH = Const.ip1 + Url;
			}

			if (Utils.method.GET.equals(methodType)) {

				if (params == null) {
					request = new HttpGet(SERVER_PATH);
				} else {
					// Parameters follow with no separator, so the URL itself must end in "?" or
					// "&".
					request = new HttpGet(SERVER_PATH + URLEncodedUtils.format(params, "utf-8"));
				}

			} else if (Utils.method.POST.equals(methodType)) {

				request = new HttpPost(SERVER_PATH);

				((HttpPost) request).setEntity(new UrlEncodedFormEntity(params));


				// With an image, the multipart entity replaces the form body and carries the
				// params again as text parts.
				if (imagePath != null) {
					MultipartEntity reqEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);

					File file = new File(imagePath);
					// The buffer is sized from the file length; a file over 2 GB overflows the int
					// cast.
					byte[] byte_arr = new byte[(int) file.length()];
					try {
						// convert file into array of bytes
						FileInputStream fis = new FileInputStream(file);
						fis.read(byte_arr);
						fis.close();
					} catch (Exception e) {
						// A missing or unreadable image fails the request instead of uploading zeros.
						return null;
					}

					ByteArrayBody bab = new ByteArrayBody(byte_arr, System.currentTimeMillis() + ".jpg");

					reqEntity.addPart(imageRequestKey, bab);

					for (int i = 0; i < params.size(); i++) {

						reqEntity.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue()));

					}

					((HttpPost) request).setEntity(reqEntity);
				}

			} else if (Utils.method.DELETE.equals(methodType)) {

				request = new HttpDelete(SERVER_PATH);

			}

			// token must be non-null or this throws; an empty string sends no header.
			if (!token.equals("")) {
				request.addHeader("Token", token);
			}

			HttpResponse response = client.execute(request);
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String line;
			String res = "";
			while ((line = reader.readLine()) != null) {
				res += line;
			}

			jobj = new JSONObject(res);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {

			e.printStackTrace();
			// Malformed URLs, I/O failures and bad JSON all return null, never an earlier result.
			return null;
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}

		return jobj;
	}
}
