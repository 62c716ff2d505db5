/*
 * Shows the signed-in user's saved addresses in a list, reloads them from the server each time the
 * screen resumes, and lets the user delete an address or open AddAddress to add one. GetAllAddress
 * runs the HTTP request on a background thread, parses the numbered JSON entries into the shared
 * addresses list, and then posts the adapter and visibility changes back to the UI thread. A
 * successful Retrofit delete in getDeleteAddress starts that same load again. Both paths share one
 * ProgressDialog and send the user id stored under the default SharedPreferences key "id".
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Address;
import com.jallavel.com.Model.Address_model;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AllAddress extends AppCompatActivity {

    ListView addresslist;
    LinearLayout lladd,lladd_address;
    /**
     * Filled by GetAllAddress and handed to Adapter_Address. The same list object is cleared and
     * refilled on each load instead of being replaced.
     */
    ArrayList<Address_model> addresses = new ArrayList<>();
    ProgressDialog dialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LinearLayout ivNoDataId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_address);

        // The dialog is not cancelable, so back cannot close it. It stays up until one of the
        // request paths calls dismiss.
        dialog = new ProgressDialog(AllAddress.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        // The "id" value read from here is sent with both the list request and the delete request.
        // If no id is stored, an empty string is sent.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        addresslist = findViewById(R.id.addresslist);
        ivNoDataId = findViewById(R.id.ivNoDataId);
        lladd = findViewById(R.id.lladd);
        lladd_address = findViewById(R.id.lladd_address);
        // Opening AddAddress and coming back triggers onResume, which reloads the list so a new
        // address shows up.
        lladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllAddress.this,AddAddress.class));
            }
        });

        lladd_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllAddress.this,AddAddress.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate. That makes it the
        // only place the initial load starts.
        new GetAllAddress().execute();
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Forwards the id unchanged to getDeleteAddress.
     */
    public void Del(String id) {
        getDeleteAddress(id);
    }

    /**
     * Builds a Retrofit client against Base_Url on each call and sends the stored user id with
     * add_id. The request is enqueued, so the callback runs after this method returns.
     */
    public void getDeleteAddress(final String add_id){
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();
        ApiInterface requestInterface = retrofit.create(ApiInterface.class);
        Call<Login_Model> resultcall = requestInterface.getdeleteAddress(preferences.getString("id",""),add_id);

        resultcall.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                // The delete counts as done only for HTTP 200 with success "1". Any other code or
                // success value just closes the dialog, with no message and no reload.
                if (response.code()==200){
                    if (response.body().getSuccess().equals("1")){
                        Toast.makeText(AllAddress.this, "Address delete successfully!", Toast.LENGTH_SHORT).show();
                        // Reloading after the delete removes the deleted row from the list.
                        new GetAllAddress().execute();
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                // A network failure only closes the dialog. The list is left as it was.
                dialog.dismiss();
            }
        });
    }

    /**
     * doInBackground does the network call and JSON parsing off the main thread. All view changes
     * go through runOnUiThread.
     */
    private class GetAllAddress extends AsyncTask<Void, Integer, String> {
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

            // Clearing here means a failed request leaves addresses empty rather than showing stale
            // rows.
            addresses.clear();
            HttpClient httpclient = new DefaultHttpClient();
            // The user id goes in the query string of a POST that has no body.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url)+"all_address_list.php?user_id="+preferences.getString("id",""));
            try {
                final HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status skips parsing and the posted UI update. In that case only
                // onPostExecute closes the dialog.
                if (statusCode == 200) {
                    Log.e("response11", response.toString());
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject j1 = new JSONObject(responseString);
                    final String success = j1.getString("success");
                    Address_model m;
                    // The response holds a "success" key plus entries keyed "1" to "n", so
                    // length() - 1 is the entry count. Example: {"success":"1","1":{…},"2":{…}}
                    // has length 3, so i runs 0 and 1 and reads keys "1" and "2".
                    for (int i = 0; i < j1.length() - 1; i++) {
                        // A missing key or field throws JSONException and ends the loop. Rows
                        // parsed before it stay in addresses, but the UI update below never runs.
                        JSONObject j2 = j1.getJSONObject("" + (i + 1));
                        m = new Address_model();
                        m.setId(j2.getString("id"));
                        m.setCity(j2.getString("city"));
                        m.setGps_address(j2.getString("gps_address"));
                        m.setComplete_address(j2.getString("complete_address"));
                        m.setLat(j2.getString("lat"));
                        m.setLng(j2.getString("lng"));
                        m.setUser_id(j2.getString("user_id"));
                        m.setAddress_type(j2.getString("address_type"));
                        m.setOthers(j2.getString("others"));
                        m.setCreated(j2.getString("created"));
                        addresses.add(m);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If success is not "1", the list is hidden and the empty-state view
                            // is shown in its place.
                            if (success.equals("1")){
                                Log.e("dtaa", "" + addresses);
                                addresslist.setAdapter(new Adapter_Address(AllAddress.this, addresses));
                                addresslist.setVisibility(View.VISIBLE);
                                ivNoDataId.setVisibility(View.GONE);
                            }else {
                                addresslist.setVisibility(View.GONE);
                                ivNoDataId.setVisibility(View.VISIBLE);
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
            // The returned string only reaches onPostExecute, which ignores it.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This covers the non-200 and exception paths, where no runnable was posted. On the
            // success path the runnable may already have closed the dialog.
            dialog.dismiss();
        }
    }

}
