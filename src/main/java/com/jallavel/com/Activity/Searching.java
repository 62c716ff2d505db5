/*
 * Searches stores by the text in the search field and the device's current location, then shows
 * the results in a list or a no-data image. A search starts on launch when the "text" extra is
 * non-blank, and again from the search button or the keyboard's Enter or Done. Each search runs
 * the getnearstore task: it shows a progress dialog, posts the query on a background thread, and
 * parses the JSON reply into NearestStore_model objects. It then posts the list update to the UI
 * thread, and onPostExecute always dismisses the dialog.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Searching extends AppCompatActivity {

    GPSTracker gpsTracker;
    AutoCompleteTextView etSearch;
    ListView neatstorelist;
    /**
     * Replaced by a new list at the start of each search; the adapter gets its own reference to
     * the filled list.
     */
    ArrayList<NearestStore_model> stores = new ArrayList<>();

    Nearest_GroceryStore_Adapter nearestGroceryStore;
    ProgressDialog dialog;
    ImageView  data_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        gpsTracker = new GPSTracker(this);
        neatstorelist=findViewById(R.id.gvSearchingId);
        dialog = new ProgressDialog(Searching.this);
        dialog.setMessage("Loading...");

        data_not_found = findViewById(R.id.ivNoDataId);
        etSearch = findViewById(R.id.etSearchId);
        // Prefills the field from the "text" extra and searches at once only when the trimmed text
        // is not blank.
        etSearch.setText(getIntent().getStringExtra("text"));
        String searchString=  etSearch.getText().toString().trim();
        if (searchString == null || searchString.length()==0)
        {
            Toast.makeText(Searching.this, "Please Enter text to search!!!", Toast.LENGTH_SHORT).show();
        }
        else {
            new getnearstore().execute();
        }

        // The search button and the keyboard action repeat the same blank check before starting a
        // new task, so a blank field only shows a toast.
        findViewById(R.id.llSearchingId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchString=  etSearch.getText().toString().trim();
                if (searchString == null || searchString.length()==0)
                {
                    Toast.makeText(Searching.this, "Please Enter text to search!!!", Toast.LENGTH_SHORT).show();
                }
                else {
                    new getnearstore().execute();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // Reacts to a hardware Enter key event or the IME Done action; any other action
                // does nothing.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (id == EditorInfo.IME_ACTION_DONE)) {
                    String text = etSearch.getText().toString().trim();
                    if (text == null || text.length()==0)
                    {
                        Toast.makeText(Searching.this, "Please Enter text to search!!!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        new getnearstore().execute();
                    }
                }
                // Returning false lets the default editor-action handling run as well.
                return false;
            }
        });
    }
    public void back(View v) {
        onBackPressed();
    }
    /**
     * Takes no input and returns the response or error text, which onPostExecute does not use; the
     * visible result comes only from the runnable posted inside uploadFile.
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

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            // Each search fills a new list on the background thread, so the list already bound to
            // the shown adapter never changes under it.
            stores = new ArrayList<>();
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
           // All inputs travel as query parameters of a POST with no body: the trimmed search text
           // encoded by Uri.encode, and the latitude and longitude read from GPSTracker at this
           // moment.
           HttpPost   httppost = new HttpPost(getString(R.string.Base_Url) + "search_store_service.php?text=" + Uri.encode(etSearch.getText().toString().trim()) + "&lat=" +gpsTracker.getLatitude() +"&lng="+ gpsTracker.getLongitude());


            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("daatatatta",response.toString());

                Log.e("daatatatta1234",etSearch.getText().toString().trim());
                Log.e("daatatatta12",""+gpsTracker.getLatitude());
                Log.e("daatatatta123",""+gpsTracker.getLongitude());
                // Only status 200 is parsed; any other status yields just an error string, and the
                // list and no-data views keep their previous state.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);

                    JSONObject object = new JSONObject(responseString);


                    // getString throws JSONException when "success" is missing, which skips the UI
                    // update; the exception is only logged.
                    final String success = object.getString("success");

                    // stores are keyed "1", "2", ... next to the "success" entry
                    for (int i = 1; i < object.length(); i++) {
                        NearestStore_model store_model = new NearestStore_model();
                        // Example: "success" plus three stores gives length 4, so i runs from 1 to
                        // 3 and reads keys "1", "2" and "3"; a missing key or field throws and
                        // ends parsing with no UI update.
                        JSONObject jsonObject = object.getJSONObject(""+i);

                        store_model.setId(jsonObject.getString("id"));
                        store_model.setName(jsonObject.getString("name"));
                        store_model.setImages(jsonObject.getString("images"));
                        store_model.setApprox_min(jsonObject.getString("approx_min"));
                        store_model.setApprox_dist(jsonObject.getString("approx_dist"));
                        store_model.setEmail(jsonObject.getString("email"));
                        store_model.setRating(jsonObject.getString("rating"));
                        store_model.setPercent(jsonObject.getString("percent"));
                        store_model.setTotal_review(jsonObject.getString("total_review"));
                        store_model.setMo_no(jsonObject.getString("mo_no"));
                        store_model.setCode(jsonObject.getString("code"));
                        store_model.setCuisines_name(jsonObject.getString("cuisines_name"));
                        store_model.setCompany_name(jsonObject.getString("company_name"));


                        stores.add(store_model);
                    }

                    // A final local is required by the runnable, and it pins this search's list
                    // even if a later search replaces stores.
                    final ArrayList<NearestStore_model> found = stores;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Success "1" binds a new adapter; any other value hides the list and
                            // shows the no-data image, even if stores were parsed.
                            if (success.equals("1")) {

                                nearestGroceryStore = new Nearest_GroceryStore_Adapter(Searching.this, found);
                                neatstorelist.setAdapter(nearestGroceryStore);

                                neatstorelist.setVisibility(View.VISIBLE);
                                data_not_found.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else
                            {
                                data_not_found.setVisibility(View.VISIBLE);
                                neatstorelist.setVisibility(View.GONE);
                                dialog.dismiss();

                            }
                        }

                    });
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Network and protocol failures become the returned string; no toast or empty view
                // is shown for them.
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
            dialog.dismiss();


        }

    }


}
