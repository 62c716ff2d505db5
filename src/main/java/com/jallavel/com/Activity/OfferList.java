/*
 * Fetches every offer from the server's alloffer.php endpoint with a POST on a background
 * AsyncTask. It parses each numbered entry into an M_Offer and lists them through
 * Adapter_Offer_SeeAll, or shows a not-found image when success is not "1". The progress dialog
 * opens in onPreExecute. It is dismissed in the UI runnable and again in onPostExecute, so it also
 * closes when the request or parsing fails.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Offer_SeeAll;
import com.jallavel.com.Model.M_Offer;
import com.jallavel.com.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferList extends AppCompatActivity {
	ListView offerlist;
	ImageView data_not_found;
	/**
	 * Written on the background thread and read inside the runnable posted to the UI thread.
	 */
	String success;
	ArrayList<M_Offer> alOffers;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_list);
		dialog = new ProgressDialog(OfferList.this);
		dialog.setMessage("Loading...");
		offerlist = findViewById(R.id.offerlist);
		data_not_found = findViewById(R.id.data_not_found);
		new getofferpromocode().execute();
	}
	public void back(View v) {
		onBackPressed();
	}

	private class getofferpromocode extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			// The list is rebuilt on each run, so results from an earlier fetch do not accumulate.
			alOffers = new ArrayList<>();
			String responseString = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(getString(R.string.Base_Url)
					+ "alloffer.php?");
			try {
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200)
					{
					responseString = EntityUtils.toString(r_entity);
					JSONObject jsonresponseString = new JSONObject(
							responseString);
					success = jsonresponseString.getString("success");

					// offers are stored under the keys "1", "2", ... next to "success"
					for (int i = 1; i < jsonresponseString.length(); i++) {
						JSONObject jsonobj = jsonresponseString
								.getJSONObject("" + i);
						
						M_Offer offer = new M_Offer();
						offer.setId(jsonobj.getString("id"));
						offer.setOffer_code(jsonobj.getString("offer_code"));
						offer.setOffer_percent(jsonobj.getString("offer_percent"));
						offer.setImage(jsonobj.getString("image"));
						offer.setDescription(jsonobj.getString("description"));
						offer.setOffer_type(jsonobj.getString("offer_type"));
						offer.setTitle(jsonobj.getString("title"));
						alOffers.add(offer);						
					}
					// Adapter and visibility changes must happen on the main thread, and
					// doInBackground runs off it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (success.equals("1")) {
									dialog.dismiss();
									Adapter_Offer_SeeAll adapter = new Adapter_Offer_SeeAll(OfferList.this, alOffers);
									offerlist.setAdapter(adapter);								
								
							} else {
								offerlist.setVisibility(View.GONE);
								data_not_found.setVisibility(View.VISIBLE);
								dialog.dismiss();
							}
						}
					});
				} else {
					// On a non-200 status the list is left untouched; only onPostExecute's
					// dismissal affects the screen.
					responseString = "Error occurred! Http Status Code: "
							+ statusCode;
				}
			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on every path, including exceptions and non-200 responses, so the dialog never
			// stays open.
			dialog.dismiss();
		}
	}
}
