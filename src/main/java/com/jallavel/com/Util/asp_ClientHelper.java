/*
 * Sends one GET request per instance and hands a JSON array reply to an Ihelper callback. A
 * process-wide count of pending requests in GB_Application decides when a shared progress dialog
 * appears and closes. The constructor starts the request at once when a network is available;
 * otherwise nothing is sent and the callback is never called. Object replies and plain-text
 * failures are routed to the JSONObject onFailure, which only updates the count and the dialog.
 */
package com.jallavel.com.Util;

import android.app.Activity;
import android.util.Log;

import com.jallavel.com.Activity.Splash;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class asp_ClientHelper {
    /**
     * 50 seconds, in milliseconds.
     */
    final int DEFAULT_TIMEOUT = 50 * 1000;
    private RequestParams prm;
    private Ihelper mIhelper;
    private String api;
    private  AsyncHttpClient client = new AsyncHttpClient();
    Utils utils;
    Activity mActivity;
    public asp_ClientHelper(Activity mActivity, Ihelper mIhelper, String api, RequestParams prm) {
        this.prm = prm;
        this.mActivity = mActivity;
        this.api = api;
        this.mIhelper = mIhelper;
        client.setTimeout(DEFAULT_TIMEOUT);
        utils = new Utils(this.mActivity);
        if (utils.isNetworkAvailable()) {

            load();
        }
    }
    public void load(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        // The api path is appended to Const.api; a value containing Offline_Common_API.aspx is
        // used as the full URL instead.
        String url = Const.api + api;
        if (api.contains("Offline_Common_API.aspx")) {
            url = api;
        }
        client.get(url, prm, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // Splash screens and GetVersion calls run without the dialog and are not counted.
                if (!(mActivity instanceof Splash)) {
                    if (!prm.toString().contains("GetVersion")) {
                        if (GB_Application.pendingRequests < 0) {
                            GB_Application.pendingRequests = 0;
                        }
                        // Only the first of overlapping requests shows the dialog, creating it for
                        // this activity when none exists; later requests just raise the count.
                        // Example: two requests start and the count goes from 0 to 2, so the
                        // dialog closes only when both have answered.
                        if (GB_Application.pendingRequests == 0) {
                            if (GB_Application.progressDlg == null) {
                                GB_Application.setProgressDlg(mActivity);
                            }
                            GB_Application.progressDlg.setMessage("Please wait...");
                            GB_Application.progressDlg.setIndeterminate(false);
                            GB_Application.progressDlg.setCancelable(false);
                            try {
                                GB_Application.progressDlg.show();
                            } catch (Exception e) {
                            }


                        }
                        GB_Application.pendingRequests++;
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                Log.e("arraorlog1", jsonArray.toString());

                // The callback runs before the count drops, so the dialog is still up while the
                // reply is handled.
                if (mIhelper != null) {
                    mIhelper.onSet(jsonArray, api);
                }
                if (!(mActivity instanceof Splash)) {
                    GB_Application.pendingRequests--;

                    // Clamped because a GetVersion reply still decrements here, although onStart
                    // never counted it.
                    if (GB_Application.pendingRequests < 0) {
                        GB_Application.pendingRequests = 0;
                    }
                    if (GB_Application.pendingRequests == 0) {
                        // dismiss can throw IllegalArgumentException when the dialog's window is
                        // already gone, which is caught below.
                        try {
                            if (GB_Application.progressDlg != null && GB_Application.progressDlg.isShowing()) {
                                GB_Application.progressDlg.dismiss();
                            }
                        } catch (IllegalArgumentException ex) {
                            GB_Application.progressDlg.dismiss();
                            GB_Application.progressDlg= null;
                        }
                        // Dropping the reference makes the next request build a fresh dialog for
                        // its own activity.
                        GB_Application.progressDlg=null;
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("arraorlog", "" + errorResponse);
                // The callback is not told of a failure; only the shared count and the dialog
                // change here, for Splash screens too.
                GB_Application.pendingRequests--;
                if (GB_Application.pendingRequests == 0) {
                    try {
                        if (GB_Application.progressDlg.isShowing()) {
                            GB_Application.progressDlg.dismiss();
                        }
                    } catch (IllegalArgumentException ex) {
                        GB_Application.progressDlg.dismiss();
                        GB_Application.progressDlg = null;
                    }
                    GB_Application.progressDlg = null;
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An object where an array is expected is handled as a failure, so the dialog closes.
                onFailure(statusCode, headers, new Throwable("JSON object instead of array"), response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A plain-text body (not JSON) closes the dialog as any other failure does.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * onSet receives the parsed array together with the api string, so one listener serving
     * several requests can tell which call answered.
     */
    public interface Ihelper {

        public void onSet(JSONArray jsonArray, String api);
    }
}
