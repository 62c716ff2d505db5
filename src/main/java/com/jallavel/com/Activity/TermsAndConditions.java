package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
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

/**
 * Shows the terms text fetched from the server as HTML; the text view stays as laid out until a
 * response with success "1" arrives.
 */
public class TermsAndConditions extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        // The request starts only after the dialog exists, because onStart of the handler shows
        // it.
        Terms();
    }
    public void Terms() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(getString(R.string.Base_Url) + "user_term_condition.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {

                // The spinner can't be dismissed by an outside touch; it closes when the request
                // finishes.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try
                {

                    // Any success value other than "1", or a missing key, leaves the text as it is;
                    // a missing key throws into the catch below.
                    if (response.getString("success").equalsIgnoreCase("1"))
                    {
                        TextView tvterms = findViewById(R.id.terms);
                        // The description is parsed as HTML, so tags from the server are rendered,
                        // not shown as text.
                        tvterms.setText(Html.fromHtml(response.getString("description")));
                        dialog.dismiss();

                    }

                }
                catch (Exception ex)
                {
                    System.out.println("Exception "+ex);
                }



            }

            @Override
            public void onFinish() {
                // Also after a failure, an error status, a body that is not JSON or another
                // success value, so the spinner never stays up.
                dialog.dismiss();
            }

        });
    }
    /**
     * Target of an onClick in the layout, so it must stay public and take a single View.
     */
    public void back(View view) {
        onBackPressed();
    }

}
