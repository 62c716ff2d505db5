/*
 * Sends a GET request to the Const.api_recharge1 base URL plus an endpoint suffix, with a
 * non-cancelable loading dialog shown while it runs. Everything starts in the constructor: it
 * keeps the activity, listener, endpoint and params, builds the dialog, and calls load at once,
 * but only if Utils finds a network. Without one, nothing is requested and the listener stays
 * silent. A JSON success passes the response to the listener, tagged with the endpoint string.
 */
package com.jallavel.com.Util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jallavel.com.Activity.Splash;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class asp_ClientHelper_new_r {
    private Ihelper mIhelper;
    Activity mActivity;
    private AsyncHttpClient client = new AsyncHttpClient();
    private RequestParams prm;
    private String api;
    Utils utils;
    ProgressDialog dialog;
    final int DEFAULT_TIMEOUT = 35 * 1000;

    public asp_ClientHelper_new_r(Activity activity, Ihelper helper, String API, RequestParams param) {
        this.prm = param;
        this.mActivity = activity;
        this.api = API;
        this.mIhelper = helper;
        client.setTimeout(DEFAULT_TIMEOUT);
        utils = new Utils(mActivity);
        dialog = new ProgressDialog(mActivity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        if (utils.isNetworkAvailable()) {
            load();
        }
    }


    public void load() {

        // Every call to load creates a fresh client with the 35-second timeout, so a repeated call
        // sends another request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        client.get(Const.api_recharge1 + api, prm, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null listener is accepted; the dialog is still dealt with below.
                if (mIhelper != null) {
                    mIhelper.onSet(response, api);
                }
                //if current activity is Splash, than no need to dismiss dialog
                if (!(mActivity instanceof Splash))
                    dialog.dismiss();
            }

            // Neither failure callback notifies the listener; the only visible effect is the
            // dialog closing.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON body, such as an HTML error page, closes the dialog too.
                dialog.dismiss();
            }
        });
    }

    public interface Ihelper {
        void onSet(JSONObject jsonObject, String sender);
    }
}
