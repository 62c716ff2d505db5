/*
 * Lets a signed-in user edit the profile cached in default SharedPreferences: fields are prefilled
 * from it, state and city come from two server-fed spinners, and a tapped avatar is cropped and
 * uploaded before the form is sent. Picking a state starts a city fetch, and each spinner listener
 * writes the chosen name and id into shared fields that the submit button passes to the update
 * call. A background task posts the cropped picture and replaces img_str1 with the path the server
 * returns, so a submit made after that upload sends the new path. A successful update writes the
 * server's copy back to preferences and opens Home.
 */
package com.jallavel.com.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.State_City_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.AndroidMultiPartEntity;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Utils;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Profile extends AppCompatActivity {

    CircleImageView ivLogoupId;
    EditText name;
    EditText moblie_number;
    EditText password;
    EditText emailid;
    EditText pincode;
    EditText dob;
    EditText full_address;
    AwesomeSpinner spinstate;
    AwesomeSpinner spincity;
    TextView submit;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Set from the crop result in onActivityResult and read on the background thread by uploadFile
     * to find the file to post.
     */
    public Uri fileUri;
    /**
     * Set to "1" when the avatar is tapped; onActivityResult accepts a crop result only while it
     * equals "1".
     */
    String Status;
    Utils utils;
    /**
     * Byte length of the multipart body, used as the divisor for upload progress; it is zero until
     * assigned just before the request is executed.
     */
    int totalSize;
    /**
     * Picture path sent with the update: starts as the stored profile_pic and is overwritten by
     * the file_path in a successful upload response.
     */
    String img_str1;
    /**
     * Set only by the spinner item listeners, so each stays null until a matching selection fires,
     * and is sent to the server as it stands.
     */
    String City_id, City_name, State_name, State_id;
    /**
     * One dialog shared by every network call here; each callback dismisses it, so overlapping
     * calls can hide it while another is still running.
     */
    ProgressDialog dialog;
    String Proof_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        sp = PreferenceManager.getDefaultSharedPreferences(Profile.this);
        ed = sp.edit();

        dialog = new ProgressDialog(Profile.this);
        dialog.setMessage("Loading...");

        utils = new Utils(Profile.this);

        ivLogoupId = findViewById(R.id.ivLogoupId);
        name = findViewById(R.id.name);
        moblie_number = findViewById(R.id.moblie_number);
        password = findViewById(R.id.password);
        emailid = findViewById(R.id.emailid);
        pincode = findViewById(R.id.pincode);
        full_address = findViewById(R.id.full_address);
        dob = findViewById(R.id.dob);
        spinstate = findViewById(R.id.spinstate);
        spincity = findViewById(R.id.spincity);
        submit = findViewById(R.id.submit);

        // Prefill from preferences with "" defaults, so a key that was never saved shows an empty
        // field rather than failing.
        name.setText(sp.getString("name", ""));
        moblie_number.setText(sp.getString("contact", ""));
        password.setText(sp.getString("password", ""));
        emailid.setText(sp.getString("email", ""));
        dob.setText(sp.getString("dob", ""));
        pincode.setText(sp.getString("pincode", ""));
        full_address.setText(sp.getString("full_address", ""));

        // Any exception while reading the stored path or starting the image load is swallowed,
        // leaving the avatar as laid out.
        try {

            img_str1 = sp.getString("profile_pic", "");

            // If Picasso cannot load the stored path, the group75 drawable is shown instead.
            Picasso.with(this)
                    .load(sp.getString("profile_pic", ""))
                    .error(R.drawable.group75)
                    .into(ivLogoupId);
        } catch (Exception e) {

        }


        isStoragePermissionGranted();
        // Starts the crop screen and marks Status so that the crop result coming back later is
        // accepted.
        ivLogoupId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryIntent();
                Status = "1";
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and the first empty field shows its toast and stops;
                // email, dob, state and city are not checked, so they may be sent empty or null.
                if (name.getText().toString().length() == 0) {
                    Toast.makeText(Profile.this, "Enter Your Name", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().length() == 0) {
                    Toast.makeText(Profile.this, "Enter Your Password", Toast.LENGTH_SHORT).show();
                } else if (full_address.getText().toString().length() == 0) {
                    Toast.makeText(Profile.this, "Please Enter Full Address", Toast.LENGTH_SHORT).show();
                } else if (pincode.getText().toString().length() == 0) {
                    Toast.makeText(Profile.this, "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    // img_str1 is read at tap time, so if an upload is still running the previous
                    // picture path is sent.
                    getprofileupdate(name.getText().toString(), emailid.getText().toString(), password.getText().toString(), img_str1, dob.getText().toString(), full_address.getText().toString(), pincode.getText().toString(), State_name, State_id, City_name, City_id);
                }
            }
        });

        // The state list is loaded once per creation; city lists are loaded only after a state is
        // selected.
        getstate();
    }

    public void getstate() {
        // Builds a fresh Retrofit client for Base_Url on each call and fetches every state
        // asynchronously.
        dialog.show();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<State_City_Model> call = apiInterface.getstate();
        call.enqueue(new Callback<State_City_Model>() {
            @Override
            public void onResponse(Call<State_City_Model> call, Response<State_City_Model> response) {
                dialog.dismiss();
                // Only HTTP 200 fills the spinner; any other code just dismisses the dialog and
                // leaves the spinner empty.
                if (response.code() == 200) {

                    // Parallel lists: index i in both refers to the same state, so a spinner
                    // position maps straight to its id.
                    final ArrayList<String> name_arr = new ArrayList<>();
                    final ArrayList<String> id_arr = new ArrayList<>();

                    for (int i = 0; i < response.body().getAll_states().size(); i++) {

                        name_arr.add(response.body().getAll_states().get(i).getName());
                        id_arr.add(response.body().getAll_states().get(i).getId());

                    }

                    ArrayAdapter dataAdapter = new ArrayAdapter(Profile.this, android.R.layout.simple_spinner_item, name_arr);
                    // Drop down layout style - list view with radio button
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinstate.setAdapter(dataAdapter);
                    // Selecting a state records its name and id and fetches that state's cities,
                    // replacing the city adapter.
                    spinstate.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                        @Override
                        public void onItemSelected(int position, String itemAtPosition) {

                            State_name = name_arr.get(position);
                            State_id = id_arr.get(position);

                            getCity(id_arr.get(position));
                        }
                    });

                    // Preselects the saved state by exact name; ArrayAdapter.getPosition returns
                    // -1 when the saved name is not in the list.
                    int spinnerPosition = dataAdapter.getPosition(sp.getString("state_name", ""));
                    spinstate.setSelection(spinnerPosition);

                }
            }

            @Override
            public void onFailure(Call<State_City_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Each call fills its own new lists, so the city listener always indexes the lists for the
     * state that was last fetched.
     */
    public void getCity(String statehead) {
        dialog.show();

        final ArrayList<String> name_arr = new ArrayList<>();
        final ArrayList<String> id_arr = new ArrayList<>();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<State_City_Model> call = apiInterface.getcity(statehead);
        call.enqueue(new Callback<State_City_Model>() {
            @Override
            public void onResponse(Call<State_City_Model> call, Response<State_City_Model> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // Any exception here, such as a null body, is swallowed and the city spinner
                    // keeps its previous adapter.
                    try {

                        for (int i = 0; i < response.body().getState_city().size(); i++) {

                            name_arr.add(response.body().getState_city().get(i).getName());
                            id_arr.add(response.body().getState_city().get(i).getId());

                        }

                        ArrayAdapter dataAdapter = new ArrayAdapter(Profile.this, android.R.layout.simple_spinner_item, name_arr);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spincity.setAdapter(dataAdapter);

                        spincity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                            @Override
                            public void onItemSelected(int position, String itemAtPosition) {

                                // Same parallel-list indexing as the state spinner: position
                                // selects both the city name and its id.
                                City_name = name_arr.get(position);
                                City_id = id_arr.get(position);

                            }
                        });

                        // Preselects the saved city by exact name, the same way the state spinner
                        // is preselected.
                        int spinnerPosition = dataAdapter.getPosition(sp.getString("city_name", ""));
                        spincity.setSelection(spinnerPosition);

                    } catch (Exception e) {

                    }


                }
            }

            @Override
            public void onFailure(Call<State_City_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }


    /*Check External Permission*/
    public boolean isStoragePermissionGranted() {
        // On API 23 and above this only checks the runtime WRITE_EXTERNAL_STORAGE grant and never
        // requests it; below 23 it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                return true;
            else
                return false;
        } else //permission is automatically granted on sdk<23 upon installation
            return true;
    }

    private void galleryIntent() {
        // Opens the image cropper with guidelines; its result comes back to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled crop, or a result not started by an avatar tap, leaves both the preview
            // and img_str1 unchanged.
            if (resultCode == RESULT_OK && Status.equalsIgnoreCase("1")) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                fileUri = result.getUri();
                // The preview changes at once, before the upload; if the upload then fails, the
                // view shows the new image while img_str1 still holds the old path.
                ivLogoupId.setImageURI(fileUri);
                ivLogoupId.setPadding(0, 0, 0, 0);
                // The upload starts only when the network is reported available; otherwise
                // Utils.noInternet is shown and the picture is not sent.
                if (utils.isNetworkAvailable()) {
                    new UploadFileToServerimage().execute();
                } else {
                    Utils.noInternet(Profile.this);
                }
            }
        }
    }

    /*Edit Profile*/
    public void getprofileupdate(String name, String email, String password, String profile_pic,
                                 String dob, String full_address, String pincode,
                                 String state_name, String state_id, String city_name, String city_id) {

        dialog.show();
        // The user is identified by the preference key "id"; the other values are passed in order
        // as received.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = apiInterface.getprofileUpdate(sp.getString("id", ""), name, email, password, profile_pic, dob, full_address, pincode, state_name, state_id, city_name, city_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                Log.e("sdadadad", response.toString());
                dialog.dismiss();
                // Only HTTP 200 with success "1" changes anything; every other reply just
                // dismisses the dialog without a message.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        // Cached fields are replaced with the server's values so the next screen
                        // that reads them sees what was saved; contact is not rewritten.
                        ed.putString("name", response.body().getName());
                        ed.putString("password", response.body().getPassword());
                        ed.putString("email", response.body().getEmail());
                        ed.putString("profile_pic", response.body().getProfile_pic());
                        ed.putString("dob", response.body().getDob());
                        ed.putString("full_address", response.body().getFull_address());
                        ed.putString("pincode", response.body().getPincode());
                        ed.putString("city_id", response.body().getCity_id());
                        ed.putString("city_name", response.body().getCity_name());
                        ed.putString("state_name", response.body().getState_name());
                        ed.putString("state_id", response.body().getState_id());
                        // commit writes synchronously, so Home reads the new values when it
                        // starts.
                        ed.commit();

                        // This activity is not finished, so pressing back from Home returns to the
                        // edited form.
                        startActivity(new Intent(Profile.this, Home.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        Toast.makeText(Profile.this, "Your profile updated successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    }
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }

    /*Image Uplocading progress calss*/
    class UploadFileToServerimage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same shared dialog as the Retrofit calls, and onPostExecute dismisses it.
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the returned path or null reaches onPostExecute.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            // The picture is posted as a multipart body to Base_Url plus file_upload_proof.php.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) + "file_upload_proof.php");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Percentage of the body written so far, e.g. 512 of 2048 bytes
                                // gives 25; it is published but onProgressUpdate does nothing with
                                // it.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                // The cropped image's URI path is used directly as a local file path.
                File sourceFile = new File(fileUri.getPath());
                entity.addPart("image", new FileBody(sourceFile));
                // Assigned after the part is added and before execute, so the progress callbacks
                // fired while the body is written have a length to divide by.
                totalSize = (int) entity.getContentLength();
                httppost.setEntity(entity);
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    // A reply that is not JSON or lacks file_path throws JSONException, which
                    // makes the method return null.
                    JSONObject jobj = new JSONObject(responseString);
                    // Written from the background thread; submit reads this field later on the
                    // main thread.
                    img_str1 = jobj.getString("file_path");
                    Log.e("img_str1", img_str1);

                } else {
                    // A non-200 status shows a toast, but the method still returns img_str1, the
                    // old path; since that is usually non-null, onPostExecute adds no second
                    // toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Profile.this, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                // Any transport or protocol failure returns null, which onPostExecute reports as a
                // network error.
                responseString = e.toString();
                return null;
            } catch (IOException e) {
                responseString = e.toString();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // On success this is the new server path; after a non-200 status it is whatever path
            // was there before.
            return img_str1;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // null: the upload failed before the server named the new picture's path
            if (result == null) {
                Toast.makeText(Profile.this, "Network Error", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }
}
