/*
 * Shows a searchable list of stores loaded from the server, either near the saved location or for
 * one category, chosen by the launching intent's "status" extra. onCreate starts one of two
 * AsyncTasks. Each task clears the shared stores list and POSTs to a URL built from Base_Url and
 * the "latitude" and "longitude" strings in default SharedPreferences. It then parses numbered
 * store objects into NearestStore_model entries and, on the UI thread, wraps that list in a
 * Nearest_GroceryStore_Adapter, which the search field then filters. One ProgressDialog is shared:
 * shown in onPreExecute, dismissed after parsing and again in onPostExecute.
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

import com.jallavel.com.Adapter.Nearest_GroceryStore_Adapter;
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

public class AllStore extends AppCompatActivity {

    ListView neatstorelist;
    Nearest_GroceryStore_Adapter nearestGroceryStore;
    /**
     * Whichever fetch task runs fills this list, and the same instance is handed to the adapter,
     * so the tasks and the adapter share it.
     */
    ArrayList<NearestStore_model> stores = new ArrayList<>();
    SharedPreferences sp;
    ProgressDialog dialog;
    TextView tvtitle;
    SharedPreferences.Editor ed;
    ImageView data_not_found;
    GPSTracker gpsTracker;
    EditText tvSearchId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_store);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        gpsTracker=new GPSTracker(this);
        neatstorelist = findViewById(R.id.neatstorelist);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        tvtitle = findViewById(R.id.tvtitle);
        tvSearchId = findViewById(R.id.tvSearchId);
        data_not_found = findViewById(R.id.data_not_found);
        // Concatenating with "" turns a missing "name" extra into the text "null" instead of
        // passing null to setText.
        tvtitle.setText(""+getIntent().getStringExtra("name"));



        // The "status" extra must be present because equalsIgnoreCase is called on it directly;
        // "0" (any case) loads nearby stores, any other value loads the category list for the
        // "cat_id" extra.
        if (getIntent().getStringExtra("status").equalsIgnoreCase("0")){
            new getnearstore().execute();
        }else {
            new getcategorystore().execute();
        }
        tvSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Typing before a fetch has finished reaches a null adapter; the exception is
                    // swallowed so the keystroke is simply ignored.
                    try {
                        nearestGroceryStore.filter(s.toString());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }


    /**
     * Loads stores near the saved coordinates; runs once from onCreate.
     */
    private class getnearstore extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the background thread; the returned string reaches onPostExecute, which does
            // not read it.
            return uploadFile();
        }

        private String uploadFile() {
            // Clearing first means a repeated run replaces the list rather than appending to it.
            stores.clear();
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // Coordinates are read from preferences as strings and default to empty, giving
            // "lat=&lng=" when none were saved; the request is a POST with no body.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url)  + "grocery_near_store.php?lat="+ sp.getString("latitude", "") +"&lng="+ sp.getString("longitude", ""));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("daatatatta",response.toString());
                Log.e("daatatatta12",""+gpsTracker.getLatitude());
                Log.e("daatatatta123",""+gpsTracker.getLongitude());


                // Only a 200 reply is parsed; any other code returns an error string and leaves
                // the list empty with no adapter set.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jobj = new JSONObject(responseString);
                        // getString throws JSONException when "success" is absent, which skips the
                        // loop and the UI update; the dialog is then closed only by onPostExecute.
                        final String success = jobj.getString("success");
                        // Keys "1" up to length()-1 are read as store objects, so a reply holding
                        // "success" plus three stores has length() 4 and keys "1", "2" and "3" are
                        // read.
                        for (int i = 1; i < jobj.length(); i++) {
                            NearestStore_model st = new NearestStore_model();
                            JSONObject obj = jobj.getJSONObject(i+"");
                            st.setId(obj.getString("id"));
                            st.setName(obj.getString("name"));
                            st.setImages(obj.getString("images"));
                            st.setApprox_min(obj.getString("approx_min"));
                            st.setApprox_dist(obj.getString("approx_dist"));
                            st.setEmail(obj.getString("email"));
                            st.setRating(obj.getString("rating"));
                            st.setPercent(obj.getString("percent"));
                            st.setTotal_review(obj.getString("total_review"));
                            st.setMo_no(obj.getString("mo_no"));
                            st.setLatitude(obj.getString("latitude"));
                            st.setLongitude(obj.getString("longitude"));
                            st.setCode(obj.getString("code"));
                            st.setArea_name(obj.getString("area_name"));
                            st.setCuisines_name(obj.getString("cuisines_name"));
                            st.setCompany_name(obj.getString("company_name"));
                            stores.add(st);
                        }


                        // The adapter and views must be touched on the main thread; stores are
                        // parsed whatever "success" holds, but only "1" shows them, any other
                        // value shows data_not_found.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success.equals("1")) {
                                    nearestGroceryStore = new Nearest_GroceryStore_Adapter(AllStore.this, stores);
                                    neatstorelist.setAdapter(nearestGroceryStore);
                                    dialog.dismiss();

                                } else {
                                    data_not_found.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }
                            }
                        });
                } else {
                    // On this path the list stays empty and onPostExecute closes the dialog.
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                // responseString already holds the raw body here, since it was assigned before
                // parsing, so that body is what gets returned.
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This dismissal covers every path where the UI runnable never ran (non-200 status,
            // network or JSON errors); after the runnable it has no further effect.
            dialog.dismiss();
        }
    }



    /**
     * Same flow as getnearstore, against the category endpoint.
     */
    private class getcategorystore extends AsyncTask<Void, Integer, String> {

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
            stores.clear();
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            Log.e("datatatata",sp.getString("latitude", "") + "    " + sp.getString("longitude", ""));
            // Adds the "cat_id" extra to the same lat/lng query.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) +"grocery_category_storelist.php?lat="+ sp.getString("latitude", "") +"&lng="+ sp.getString("longitude", "") +"&cat_id="+ getIntent().getStringExtra("cat_id"));

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jobj = new JSONObject(responseString);
                    final String success = jobj.getString("success");
                    // Same numbered-key scheme as the nearby task; latitude and longitude are not
                    // copied into the model here.
                    for (int i = 1; i < jobj.length(); i++) {
                        NearestStore_model st = new NearestStore_model();
                        JSONObject obj = jobj.getJSONObject(i+"");
                        st.setId(obj.getString("id"));
                        st.setName(obj.getString("name"));
                        st.setImages(obj.getString("images"));
                        st.setApprox_min(obj.getString("approx_min"));
                        st.setApprox_dist(obj.getString("approx_dist"));
                        st.setEmail(obj.getString("email"));
                        st.setRating(obj.getString("rating"));
                        st.setTotal_review(obj.getString("total_review"));
                        st.setMo_no(obj.getString("mo_no"));
                        st.setPercent(obj.getString("percent"));
                        st.setCode(obj.getString("code"));
                        st.setCuisines_name(obj.getString("cuisines_name"));
                        st.setArea_name(obj.getString("area_name"));
                        st.setCompany_name(obj.getString("company_name"));
                        stores.add(st);
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success.equals("1")) {
                                dialog.dismiss();
                                nearestGroceryStore = new Nearest_GroceryStore_Adapter(AllStore.this, stores);
                                neatstorelist.setAdapter(nearestGroceryStore);
                            } else {
                                data_not_found.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog on paths where the runnable never ran.
            dialog.dismiss();

        }
    }

}
