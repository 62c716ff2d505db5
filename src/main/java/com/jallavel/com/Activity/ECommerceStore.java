/*
 * Lists e-commerce stores. onCreate starts an AsyncTask that posts to the store-list endpoint on a
 * worker thread and parses the numbered JSON entries into the shared stores list. It then hands
 * that list to Ecommerce_Store_Adapter on the main thread, and a search box filters the adapter as
 * the user types. The progress dialog is shown in onPreExecute and dismissed both from the UI
 * runnable and from onPostExecute, so it closes whichever path the request takes. If the reply's
 * success flag is not "1", an empty-state image is shown instead of the list.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Ecommerce_Store_Adapter;
import com.jallavel.com.Model.NearestStore_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.GPSTracker;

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

public class ECommerceStore extends AppCompatActivity
{
    /**
     * This list is filled on the background thread and then given to the adapter on the main
     * thread; the task clears it first so that a repeated load does not add duplicates.
     */
    ArrayList<NearestStore_model> stores = new ArrayList<>();
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    GPSTracker gpsTracker;
    ListView neatstorelist;
    ProgressDialog dialog;
    TextView tvtitle;
    EditText tvSearchId;
    ImageView data_not_found;

    /**
     * This stays null until a load finishes with success "1"; the search listener depends on it.
     */
    Ecommerce_Store_Adapter ecommerce_store_adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce_store);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        gpsTracker = new GPSTracker(this);

        neatstorelist    = findViewById(R.id.neatstorelist);
        dialog           = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        tvtitle          = findViewById(R.id.tvtitle);

        tvSearchId      = findViewById(R.id.tvSearchId);
        data_not_found   = findViewById(R.id.data_not_found);

        // The task starts only after the views are bound, because its callbacks use dialog,
        // neatstorelist and data_not_found.
        new getnearstore().execute();


        tvSearchId.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        try {
                            // Each keystroke passes the whole current text to the adapter's
                            // filter. Before the list has loaded the adapter is still null, and
                            // the empty catch discards the resulting exception, so typing early
                            // has no effect.
                            ecommerce_store_adapter.filter(s.toString());
                        } catch (Exception e) {
                        }
                    }
                }
            });

    }


    public void back(View view) {
        onBackPressed();
    }



    /**
     * Runs the list request in three steps: onPreExecute on the main thread, uploadFile inside
     * doInBackground on a worker thread, and onPostExecute back on the main thread with the
     * returned string.
     */
    private class getnearstore extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }
        private String uploadFile() {
            // This value goes to onPostExecute, which only dismisses the dialog. It holds the raw
            // body after a 200 reply and an error text after an HTTP or I/O failure. On a JSON
            // error it keeps whatever it held before.
            String responseString = null;
            stores.clear();
            HttpClient httpclient = new DefaultHttpClient();
            // The POST has no body, so no location or other parameter is sent.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url)+"Ecommercestorelist.php?");
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("daatatatta", response.toString());
                Log.e("daatatatta12", "" +gpsTracker.getLatitude());
                Log.e("daatatatta123", "" +gpsTracker.getLongitude());
                // Only a 200 reply is parsed; any other status skips both the list and the
                // empty-state image.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject   json_obj = new JSONObject(responseString);
                    // getString throws JSONException when "success" is missing, which ends the
                    // parse before any store is added.
                    final String success  = json_obj.getString("success");
                    // besides "success", stores are keyed "1", "2", ...
                    for(int i=1; i<json_obj.length(); i++){
                        NearestStore_model nearestStore_model = new NearestStore_model();
                        // For a reply holding "success" plus three stores, length() is 4 and i
                        // runs from 1 to 3, reading the keys "1", "2" and "3". Every field below
                        // must be present, because getString throws on a missing key; that skips
                        // the remaining stores and the UI update further down.
                        JSONObject json_obj_inner = json_obj.getJSONObject(""+i);

                        nearestStore_model.setId(json_obj_inner.getString("id"));
                        nearestStore_model.setName(json_obj_inner.getString("name"));
                        nearestStore_model.setImages(json_obj_inner.getString("images"));
                        nearestStore_model.setApprox_min(json_obj_inner.getString("approx_min"));
                        nearestStore_model.setApprox_dist(json_obj_inner.getString("approx_dist"));
                        nearestStore_model.setEmail(json_obj_inner.getString("email"));
                        nearestStore_model.setRating(json_obj_inner.getString("rating"));
                        nearestStore_model.setPercent(json_obj_inner.getString("percent"));
                        nearestStore_model.setTotal_review(json_obj_inner.getString("total_review"));
                        nearestStore_model.setMo_no(json_obj_inner.getString("mo_no"));
                        nearestStore_model.setLatitude(json_obj_inner.getString("latitude"));
                        nearestStore_model.setLongitude(json_obj_inner.getString("longitude"));
                        nearestStore_model.setCode(json_obj_inner.getString("code"));
                        nearestStore_model.setCuisines_name(json_obj_inner.getString("cuisines_name"));

                        nearestStore_model.setCompany_name(json_obj_inner.getString("company_name"));
                        stores.add(nearestStore_model);
                    }

                    // Views may only be touched on the main thread, so the adapter is attached
                    // through runOnUiThread; success is final so that the runnable can read it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any flag other than "1" shows the empty-state image and leaves the
                            // list without an adapter.
                            if(success.equals("1")){
                                ecommerce_store_adapter = new Ecommerce_Store_Adapter(ECommerceStore.this,stores);
                                neatstorelist.setAdapter(ecommerce_store_adapter);
                                dialog.dismiss();
                            }else{
                                data_not_found.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    });
                }
                 else {
                    responseString = "Error occurred! Http Status Code: "+ statusCode;
                }
            }
            catch (ClientProtocolException e) {
                responseString = e.toString();
            }
            catch (IOException e) {
                responseString = e.toString();
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }
            return responseString;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This dismiss runs whatever the outcome, which covers the error paths where the
            // runnable never ran; calling dismiss on a dialog that is already closed does nothing.
            dialog.dismiss();
        }
    }
}
