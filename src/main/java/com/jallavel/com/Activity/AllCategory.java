/*
 * Loads the main service categories from the server once, when the screen is created, and shows
 * them in a grid. The screen title comes from the "name" intent extra. gethomemaincat fetches and
 * parses on a background thread into categories, then sets Adapter_Category on the UI thread only
 * when success is "1". The progress dialog opens in onPreExecute and is closed by the posted
 * update or by onPostExecute.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Category;
import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;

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

public class AllCategory extends AppCompatActivity {

    ArrayList<Category_model> categories = new ArrayList<>();
    GridView gv;
    ProgressDialog dialog;
    TextView tvtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        gv = findViewById(R.id.gvlist);
        // setCancelable is not called, so the dialog keeps its default and the back key can cancel
        // it.
        dialog = new ProgressDialog(AllCategory.this);
        dialog.setMessage("Loading...");
        tvtitle = findViewById(R.id.tvtitle);
        // The "" + prefix turns a missing extra into the text "null" instead of passing null to
        // setText.
        tvtitle.setText("" + getIntent().getStringExtra("name"));
        new gethomemaincat().execute();
    }

    public void back(View view) {
        onBackPressed();
    }

    private class gethomemaincat extends AsyncTask<Void, Integer, String> {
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
            String responseString = null;
            // Clearing before each request keeps a repeated load from appending duplicate
            // categories.
            categories.clear();
            HttpClient httpclient = new DefaultHttpClient();
            // The request sends no parameters; the query after "?" is empty.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) + "service_main_category.php?");
            try {
                final HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    Log.e("response11", response.toString());
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject j1 = new JSONObject(responseString);
                    JSONObject j2;
                    Category_model m;
                    final String success = j1.getString("success");
                    // Entries are keyed "1" upward beside "success". Starting at 1 and stopping
                    // before length() reads length() - 1 entries. Example: with "success" plus
                    // keys "1", "2" and "3", length is 4 and i takes 1, 2 and 3.
                    for (int i = 1; i < j1.length(); i++) {
                        m = new Category_model();
                        j2 = j1.getJSONObject("" + i);
                        m.setId(j2.getString("id"));
                        // Service categories carry their label in the "category" field.
                        m.setCategory(j2.getString("category"));
                        m.setImage(j2.getString("image"));
                        categories.add(m);
                        Log.e("datatat", "" + categories.size());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If success is not "1", the grid keeps whatever adapter it had, and
                            // no empty-state view is shown.
                            if (success.equals("1")) {
                                Log.e("dtaa", "" + categories);
                                gv.setAdapter(new Adapter_Category(AllCategory.this, categories));
                            }
                            dialog.dismiss();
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
            // This closes the dialog on the non-200 and exception paths, where no runnable was
            // posted.
            dialog.dismiss();
        }
    }

}
