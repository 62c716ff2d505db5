/*
 * Collects the second page of sign-up details (address, pincode, state, city, PAN, bank fields and
 * an ID proof picture) and submits them together with values passed in through the launching
 * Intent. On start it loads the state list with Retrofit, and picking a state fetches that state's
 * cities; each pick stores a name and an id in fields that the register button reads later.
 * Tapping the image opens a cropper, and the cropped file is uploaded on an AsyncTask that sets
 * img_str1 to the server's file_path. Only a server reply of success "1" counts as registered: the
 * returned profile plus GPS coordinates are then written to the default SharedPreferences and Home
 * is opened.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.State_City_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.AndroidMultiPartEntity;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.GPSTracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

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

public class Register2 extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    EditText pancard,bankholder,bankname,branchname,pincode,ifsc,full_address,account_number;
    Button btn_register;
    ImageView ivacF;
    private Uri fileUri;
    private File outPutFile = null;
    int isimageselected=0;
    /**
     * Byte length of the multipart upload body. uploadFile sets it before sending, and the
     * progress listener divides by it to get a percentage.
     */
    long totalSize = 0;
    /**
     * status becomes "1" once a crop is launched from the image view, and onActivityResult ignores
     * crop results until then. img_str1 holds the server path of the uploaded proof image and
     * stays null until an upload succeeds, so null is what getRegister sends without one.
     */
    String status="0",img_str1;
    LinearLayout llproof;
    AwesomeSpinner spinproof,spinstate,spincity;
    /**
     * The spinner position indexes this array directly, because the adapter is built from the same
     * array.
     */
    String[] proof={"Aadhar card","Voter ID","Driving Licence","Passport"};
    /**
     * Set only by the spinner callbacks, so each stays null until the user makes that choice.
     */
    String Proof_data,State_name,City_name,State_id,City_id;
    /**
     * One dialog is shared by every network call: each call shows it and its own callbacks dismiss
     * it, so when calls overlap the first one to finish hides it.
     */
    ProgressDialog dialog;
    GPSTracker gpsTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        gpsTracker=new GPSTracker(this);
        dialog=new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        pancard=findViewById(R.id.pancard);
        bankholder=findViewById(R.id.bankholder);
        bankname=findViewById(R.id.bankname);
        branchname=findViewById(R.id.branchname);
        pincode=findViewById(R.id.pincode);
        ifsc=findViewById(R.id.ifsc);
        full_address=findViewById(R.id.full_address);
        account_number=findViewById(R.id.account_number);
        btn_register=findViewById(R.id.btn_register);
        llproof=findViewById(R.id.llproof);
        spinproof=findViewById(R.id.spinproof);
        spinstate=findViewById(R.id.spinstate);
        spincity=findViewById(R.id.spincity);
        ivacF=findViewById(R.id.ivacF);
        isStoragePermissionGranted();
        ArrayAdapter adapter=new ArrayAdapter(Register2.this,android.R.layout.simple_spinner_item,proof);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinproof.setAdapter(adapter);
        spinproof.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                Proof_data =proof[position];
                // The proof image section stays hidden until an ID type is chosen.
                llproof.setVisibility(View.VISIBLE);
            }
        });
        ivacF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryIntent();
                // The crop result arrives later through onActivityResult, so setting the flag
                // after launching the cropper still takes effect before the result is checked.
                status="1";
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty or unselected field and show one toast. The PAN
                // and bank fields and the uploaded image path are not checked before sending.
                if(full_address.getText().toString().length()==0){
                    Toast.makeText(Register2.this, "Please Enter Full Address", Toast.LENGTH_SHORT).show();
                }else if(pincode.getText().toString().length()==0){
                    Toast.makeText(Register2.this, "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                }else if(!spinstate.isSelected()){
                    Toast.makeText(Register2.this, "Select a State", Toast.LENGTH_SHORT).show();
                }else if(!spincity.isSelected()){
                    Toast.makeText(Register2.this, "Select a City", Toast.LENGTH_SHORT).show();
                }else {
                    // The name, mo_no, password, Refer_code and DOB values come from the Intent
                    // that started this activity; an absent extra is passed as null.
                    getRegister(getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("mo_no"),getIntent().getStringExtra("password"),getIntent().getStringExtra("Refer_code"),
                        getIntent().getStringExtra("DOB"),pancard.getText().toString(),full_address.getText().toString(),
                        pincode.getText().toString(), img_str1,bankholder.getText().toString(),bankname.getText().toString()
                        ,branchname.getText().toString(), account_number.getText().toString(),ifsc.getText().toString(),State_name,State_id,City_name,City_id);
            }
            }
        });
        getstate();
    }
    private void galleryIntent(){
        // The cropped image comes back through onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Method used for Cropping Image
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful crop that was started from the image view. A cancelled crop
        // leaves the previous preview and img_str1 as they were.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && status.equalsIgnoreCase("1")){
            isimageselected=1;
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            fileUri = result.getUri();
            ivacF.setImageURI(fileUri);
            // The upload starts at once. Its non-cancelable dialog blocks the screen, so the
            // register button cannot be used while the upload runs.
            new Register2.UploadFileToServerimage2().execute();
        }
    }
    /**
     * Only checks WRITE_EXTERNAL_STORAGE and never asks for it. Below API 23 the permission is
     * granted at install time, so the method returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    // get state api
    public void  getstate(){
        dialog.show();
        // A new Retrofit instance is built for each call from the Base_Url string resource, with
        // Gson mapping the JSON into State_City_Model.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface apiInterface=retrofit.create(ApiInterface.class);
        Call<State_City_Model> call=apiInterface.getstate();
        call.enqueue(new Callback<State_City_Model>() {
            @Override
            public void onResponse(Call<State_City_Model> call, Response<State_City_Model> response) {
                dialog.dismiss();
                // On a non-200 reply the state spinner keeps no items, and only the dialog is
                // dismissed.
                if (response.code()==200){
                    // Two parallel lists, so the spinner position picks a state's name and its id
                    // from the same index. For example, position 2 yields name_arr[2] and
                    // id_arr[2].
                    ArrayList name_arr=new ArrayList();
                    ArrayList id_arr=new ArrayList();
                    for (int i=0;i<response.body().getAll_states().size();i++){
                        name_arr.add(response.body().getAll_states().get(i).getName());
                        id_arr.add(response.body().getAll_states().get(i).getId());
                    }
                    ArrayAdapter adapter=new ArrayAdapter(Register2.this,android.R.layout.simple_spinner_item,name_arr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinstate.setAdapter(adapter);
                    spinstate.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                        @Override
                        public void onItemSelected(int position, String itemAtPosition) {
                            State_name =(String) name_arr.get(position);
                            State_id =(String) id_arr.get(position);
                            // Picking a state loads its cities. City_name and City_id from an
                            // earlier state stay set until a new city is chosen.
                            getCity((String) id_arr.get(position));
                        }
                    });



                }
            }

            @Override
            public void onFailure(Call<State_City_Model> call, Throwable t) {
               dialog.dismiss();
            }
        });
    }

    // get City api
    public void getCity(String id){
        dialog.show();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface apiInterface=retrofit.create(ApiInterface.class);
        Call<State_City_Model> call=apiInterface.getcity(id);
        call.enqueue(new Callback<State_City_Model>() {
            @Override
            public void onResponse(Call<State_City_Model> call, Response<State_City_Model> response) {
              dialog.dismiss();
                // Same handling as the state list: on a non-200 reply the city spinner is left as
                // it was.
                if (response.code()==200){
                    ArrayList name_arr=new ArrayList();
                    ArrayList id_arr=new ArrayList();
                    for (int i=0;i<response.body().getState_city().size();i++){
                        name_arr.add(response.body().getState_city().get(i).getName());
                        id_arr.add(response.body().getState_city().get(i).getId());
                    }
                    ArrayAdapter adapter=new ArrayAdapter(Register2.this,android.R.layout.simple_spinner_item,name_arr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Each state pick replaces the city adapter and its listener, so positions
                    // always refer to the latest city list.
                    spincity.setAdapter(adapter);
                    spincity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                        @Override
                        public void onItemSelected(int position, String itemAtPosition) {
                            City_name =(String) name_arr.get(position);
                            City_id =(String) id_arr.get(position);
                        }
                    });



                }
            }

            @Override
            public void onFailure(Call<State_City_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    // get Register api
    public void  getRegister(String name,String mobile,String password,String refer,String dob,String Pan,
                             String address,String pin,String imgstr,String bank_holder,String bank_name,String
                             branch_name,String accountno,String ifsc,String state_name,String state_id,String
                             city_name,String city_id){
        dialog.show();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface=retrofit.create(ApiInterface.class);
        // Adds the current Firebase instance token to the registration fields, placed between
        // password and refer code in the request.
        Call<Login_Model> call=apiInterface.getRegister(name,mobile,password, FirebaseInstanceId.getInstance().getToken(),refer,dob,Pan,address
        ,pin,imgstr,bank_holder,bank_name,branch_name ,accountno,ifsc,state_name,state_id,city_name,city_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode123",response.toString());
                if (response.code()==200){
                    // The success field decides the outcome. "1" stores the profile and opens
                    // Home, "2" and "3" both report an already registered number, and any other
                    // value shows the invalid credentials toast.
                    if (response.body().getSuccess().equals("1")){
                        dialog.dismiss();
                        ed.putString("id", response.body().getId());
                        ed.putString("id", response.body().getId());
                        ed.putString("contact", response.body().getContact());
                        ed.putString("name", response.body().getName());
                        ed.putString("password", response.body().getPassword());
                        ed.putString("refer_code",response.body().getRefer_code());
                        ed.putString("user_refer_status",response.body().getUser_refer_status());
                        ed.putString("refer_user_name",response.body().getRefer_user_name());
                        ed.putString("refer_user_id",response.body().getRefer_user_id());
                        ed.putString("dob",response.body().getDob());
                        ed.putString("pan_number",response.body().getPan_number());
                        ed.putString("full_address",response.body().getFull_address());
                        ed.putString("pincode",response.body().getPincode());
                        ed.putString("id_proof",response.body().getId_proof());
                        ed.putString("benificiary_name",response.body().getBeneficiary_name());
                        ed.putString("bank_name",response.body().getBank_name());
                        ed.putString("branch_name",response.body().getBranch_name());
                        ed.putString("account_number",response.body().getAccount_number());
                        ed.putString("ifsc_code",response.body().getIfsc_code());
                        ed.putString("city_id",response.body().getCity_id());
                        ed.putString("city_name",response.body().getCity_name());
                        ed.putString("state_name",response.body().getState_name());
                        ed.putString("state_id",response.body().getState_id());
                        // The coordinates come from GPSTracker at the moment the response arrives,
                        // not from the server.
                        ed.putString("latitude",String.valueOf(gpsTracker.getLatitude()));
                        ed.putString("longitude",String.valueOf(gpsTracker.getLongitude()));
                        ed.putString("pan_card_img",response.body().getPan_card_img());
                        ed.putString("id_proof_img",response.body().getId_proof_img());
                        ed.putString("nominy_name",response.body().getNominy_name());
                        ed.putString("nominy_dob",response.body().getNominy_dob());
                        ed.putString("passbook_img",response.body().getPassbook_img());
                        // commit writes synchronously, so the values are saved before Home starts
                        // and reads them.
                        ed.commit();
                        Intent intent = new Intent(Register2.this, Home.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else if (response.body().getSuccess().equals("2")){
                        Toast.makeText(Register2.this, "Already registered mobile number!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else if (response.body().getSuccess().equals("3")){
                        Toast.makeText(Register2.this, "Already registered mobile number!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(Register2.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
                // Dismisses the dialog on every response, including non-200 replies, which show no
                // message.
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    // upload the ID proof image
    private class UploadFileToServerimage2 extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // Runs inside doInBackground, so the blocking Apache HttpClient call stays off the
            // main thread.
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url)+"file_upload_proof.php");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Converts bytes sent into a percentage. For example, 51200 of
                                // 204800 bytes gives (51200/204800)*100 = 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Treats the cropper's Uri path as a local file path.
                File sourceFile = new File(fileUri.getPath());

                // Adding file data to http body
                entity.addPart("image", new FileBody(sourceFile));

                // Must come after addPart, so the length includes the image. It is also set before
                // execute, so progress callbacks divide by the real size.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("dataaa",response.toString());
                // On a 200 reply the body is parsed as JSON and file_path becomes img_str1,
                // leaving responseString null. A body without file_path throws JSONException,
                // which is caught below.
                if (statusCode == 200) {
                    // Server response
                    String data = EntityUtils.toString(r_entity);
                    JSONObject jsonObject = new JSONObject(data);
                    img_str1 = jsonObject.getString("file_path");
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                responseString = e.toString();
            }

            Log.e("image2", String.valueOf(img_str1));

            // A null return signals success; any other value is the error message.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.e("result1",String.valueOf(result));
            dialog.dismiss();
            // Shows a toast only for errors; a successful upload shows nothing.
            if (result != null) Toast.makeText(Register2.this, result, Toast.LENGTH_SHORT).show();

        }

    }
}
