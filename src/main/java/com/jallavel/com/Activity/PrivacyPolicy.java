/*
 * On creation, requests the privacy policy from user_privacy_policy.php and renders the response's
 * "description" field as HTML in the terms view. A spinner dialog appears when the request starts
 * and is dismissed in onFinish, whatever the outcome.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PrivacyPolicy extends AppCompatActivity {
	ProgressDialog dialog;
	SharedPreferences sp;
	SharedPreferences.Editor ed;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Loading");
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ed= sp.edit();



		privacy_policy();




	}
	public void privacy_policy(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.get(getString(R.string.Base_Url) + "user_privacy_policy.php?",params, new JsonHttpResponseHandler() {


			@Override
			public void onStart() {
				// Prevents the dialog from being dismissed by outside taps while the request is
				// pending.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			@RequiresApi(api = 16)
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				try {
					// The text is set only when success is "1"; otherwise the view keeps its
					// layout content. A missing key throws, and the exception is only printed.
					if (response.getString("success").equalsIgnoreCase("1")) {
						((TextView) findViewById(R.id.terms)).setText(Html.fromHtml(response.getString("description")));
						dialog.dismiss();
					}


				} catch (Exception e) {
					System.out.println("Exception " + e);
				}
			}

			@Override
			public void onFinish() {
				// onFinish follows both success and failure, so the dialog closes even when
				// onSuccess is never called.
				dialog.dismiss();
			}
		});
	}

	public void back(View v) {
		onBackPressed();
	}

}
