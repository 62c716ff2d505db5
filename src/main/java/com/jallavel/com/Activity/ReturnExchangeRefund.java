/*
 * Shows the return, exchange and refund text fetched from user_return_exchange.php. onCreate
 * starts a GET request with the loopj AsyncHttpClient. The shared dialog is shown in onStart and
 * closed in onFinish. When the reply has success "1", its description HTML is rendered into the
 * terms TextView.
 */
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

public class ReturnExchangeRefund extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_exchange_refund);
        dialog=new ProgressDialog(ReturnExchangeRefund.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading");
        sp = PreferenceManager.getDefaultSharedPreferences(ReturnExchangeRefund.this);
        ed = sp.edit();
        ReturnExchangeRefund();
    }
    public void ReturnExchangeRefund(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The params are empty, so the URL is requested with a trailing "?" and no query.
        client.get(getString(R.string.Base_Url)+"user_return_exchange.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // Any other success value leaves the text view unchanged and relies on
                    // onFinish to close the dialog.
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        TextView terms=findViewById(R.id.terms);
                        terms.setText(Html.fromHtml(response.getString("description")));
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // A missing key or a parse error is only printed, and the text stays as the
                    // layout defined it.
                    System.out.println("Exception " + e);
                }

            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the dialog closes even when
                // onSuccess throws or is never called.
                dialog.dismiss();
            }
        });
    }
    /**
     * Public with a single View parameter, the signature needed for a layout onClick handler. It
     * behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
