/*
 * Sends a GET request to the Const.api_recharge base URL plus an endpoint suffix, with a
 * non-cancelable loading dialog shown while it runs. The constructor does all the work: it stores
 * the activity, listener, endpoint and params, builds the dialog, and calls load only when Utils
 * reports a network. When offline, no request is sent and the listener is never called. On a JSON
 * success the listener receives the response, with the endpoint string as its sender.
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

public class asp_ClientHelper_R {
    private Ihelper mIhelper;
    Activity mActivity;
    private AsyncHttpClient client = new AsyncHttpClient();
    private RequestParams prm;
    private String api;
    Utils utils;
    ProgressDialog dialog;
    final int DEFAULT_TIMEOUT = 35 * 1000;

    public asp_ClientHelper_R(Activity activity, Ihelper helper, String API, RequestParams param) {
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

        // Each call to load builds its own client with the same 35-second timeout, so calling load
        // again sends a second request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        client.get(Const.api_recharge + api, prm, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The listener may be null; the dialog is still handled below.
                if (mIhelper != null) {
                    mIhelper.onSet(response, api);
                }
                //if current activity is Splash, than no need to dismiss dialog
                if (!(mActivity instanceof Splash))
                    dialog.dismiss();
            }

            // Failures never reach the listener, so the caller only sees the dialog close.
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
