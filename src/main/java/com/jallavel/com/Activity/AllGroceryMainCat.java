/*
 * Loads the grocery main categories once, when the screen opens, and shows them in a grid headed
 * by the "name" intent extra. getallgrocerycat requests the list off the main thread and parses
 * each numbered entry into categories. On the UI thread it installs Adapter_groceryCategory when
 * success is "1". The one progress dialog is shown before the request and closed either by that UI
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

import com.jallavel.com.Adapter.Adapter_groceryCategory;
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

public class AllGroceryMainCat extends AppCompatActivity {

    ArrayList<Category_model> categories = new ArrayList<>();
    GridView gv;
    ProgressDialog dialog;
    TextView tvtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_grocery_main_cat);
        gv = findViewById(R.id.gvlist);
        // The dialog keeps the default cancelable setting, so the back key can close it while
        // loading.
        dialog = new ProgressDialog(AllGroceryMainCat.this);
        dialog.setMessage("Loading...");
        tvtitle = findViewById(R.id.tvtitle);
        // When the extra is absent, the "" + concatenation shows the word "null" as the title.
        tvtitle.setText("" + getIntent().getStringExtra("name"));
        new getallgrocerycat().execute();

    }

    public void back(View view) {
        onBackPressed();
    }

    private class getallgrocerycat extends AsyncTask<Void, Integer, String> {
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
            // The list is emptied first, so it only ever holds the rows from the latest response.
            categories.clear();
            HttpClient httpclient = new DefaultHttpClient();
            // The request carries no parameters; nothing follows the "?".
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) + "grocery_main_category.php?");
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
                    // Keys "1" to "n" sit beside "success", so i runs from 1 to length() - 1.
                    // Example: a response with "success" and two entries has length 3 and reads
                    // keys "1" and "2".
                    for (int i = 1; i < j1.length(); i++) {
                        m = new Category_model();
                        // A missing numbered key or field throws JSONException. That skips the UI
                        // update, leaving only onPostExecute to close the dialog.
                        j2 = j1.getJSONObject("" + i);
                        m.setId(j2.getString("id"));
                        // Grocery entries carry their label in "name", so setName is used rather
                        // than setCategory.
                        m.setName(j2.getString("name"));
                        m.setImage(j2.getString("image"));
                        categories.add(m);
                        Log.e("datatat", "" + categories.size());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A success value other than "1" leaves the grid untouched.
                            if (success.equals("1")) {
                                Log.e("dtaa", "" + categories);
                                gv.setAdapter(new Adapter_groceryCategory(AllGroceryMainCat.this, categories));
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
            // Closes the dialog when a non-200 status or an exception kept the posted update from
            // running.
            dialog.dismiss();
        }
    }

}
