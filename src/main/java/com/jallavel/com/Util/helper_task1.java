/*
 * Runs one HTTP request through JSONParser1 on a background thread and hands the resulting
 * JSONObject to an Ihelper listener on the main thread. The constructor only records the request
 * and decides whether it is silent. onPreExecute raises the shared GB_Application.pendingRequests
 * counter and shows the shared dialog for the first pending task. onPostExecute lowers the counter
 * and closes the dialog when it reaches zero. The String arguments passed to execute are ignored.
 */
package com.jallavel.com.Util;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Runs a JSONParser1 request off the main thread and shares one app-wide progress dialog across
 * overlapping tasks through GB_Application.pendingRequests.
 */
public class helper_task1 extends AsyncTask<String, Void, JSONObject> {

    private Ihelper mIhelper;
    private List<NameValuePair> paramsL;
    private Utils.method methodType;
    private String url;
    private String token;
    private String imagepath;
    private String key;
    Utils utils;
    private Activity mActivity;
    boolean isHide = false;
    boolean isOnline = false;

    public helper_task1(Activity act, Ihelper helper, List<NameValuePair> paramsList, Utils.method method, String url, String token, String key, String imagePath) {

        this.paramsL = paramsList;
        this.methodType = method;
        this.mIhelper = helper;
        this.url = url;
        this.token = token;
        this.imagepath = imagePath;
        this.key = key;
        this.mActivity = act;
        this.utils = new Utils(mActivity);
        // Marks the task silent when any parameter value equals get_version or
        // getCountLocalNotification, ignoring case. The loop stops at the first match, and a
        // parameter whose value throws, such as a null value, is skipped. Silent tasks neither
        // show the dialog nor touch the counter.
        for (int i = 0; i < paramsList.size(); i++) {
            try {
                isHide = ((paramsList.get(i).getValue().equalsIgnoreCase("get_version")) || (paramsList.get(i).getValue().equalsIgnoreCase("getCountLocalNotification")));
                if (isHide) {
                    break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Runs even when onPreExecute found no network; whatever it returns still goes to
        // onPostExecute.
        return new JSONParser1().makeHttpRequest(paramsL, methodType, url, token, key, imagepath);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isOnline = utils.isNetworkAvailable();
        if (isOnline) {
            if (!isHide) {
                // Only the task that raises the counter from zero shows the dialog. For example,
                // with two overlapping tasks, the first shows it and sets the count to 1, and the
                // second just sets it to 2. The dialog closes only when both have finished.
                if (GB_Application.pendingRequests == 0) {
                    if (GB_Application.progressDlg == null) {
                        GB_Application.setProgressDlg(mActivity);
                    }
                    GB_Application.progressDlg.setMessage("Please wait...");
                    GB_Application.progressDlg.setIndeterminate(false);
                    GB_Application.progressDlg.setCancelable(false);
                    GB_Application.progressDlg.show();
                }
                GB_Application.pendingRequests++;
            }
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // A task that was online in onPreExecute always reaches the listener and lowers the
        // counter it raised, even if connectivity dropped meanwhile; one that was not only reaches
        // the listener if the network is back, and never lowers the counter.
        if (isOnline || utils.isNetworkAvailable()) {
            if (mIhelper != null) {
                mIhelper.onSet(result);
            }
            if (isOnline && !isHide) {
                GB_Application.pendingRequests--;
                if (GB_Application.pendingRequests == 0) {
                    try {
                        // If dismissing throws IllegalArgumentException, the dialog is dismissed
                        // once more and dropped. Either way the reference is cleared, so the next
                        // task that starts from zero builds a new dialog for its own activity.
                        if (GB_Application.progressDlg.isShowing()) {
                            GB_Application.progressDlg.dismiss();
                        }
                    } catch (IllegalArgumentException ignored) {
                        GB_Application.progressDlg.dismiss();
                        GB_Application.progressDlg = null;
                    }
                    GB_Application.progressDlg = null;
                }
            }
        }
    }

    public interface Ihelper {
        void onSet(JSONObject json);
    }

}
