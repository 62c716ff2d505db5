/*
 * Login screen that checks the entered phone number and password, sends them with the Firebase
 * device token to the backend through Retrofit, and on success copies the returned profile fields
 * into default SharedPreferences before opening Home. On creation it also starts a chain of status
 * calls: getservice_permission runs first, and only when it does not show its blocking notice does
 * gettime_status run, which may in turn open Appservicepopup; each of these blocking dialogs
 * closes the whole task. A forgot-password popup builds a four-character value, posts it through
 * getforgotpassword and hands it to smsoutstation. The shared ProgressDialog field is shown before
 * the login and password requests and dismissed in each of their response and failure branches.
 */
package com.jallavel.com.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Fonts.Button_Medium;
import com.jallavel.com.Fonts.EditText_Medium;
import com.jallavel.com.Fonts.TextView_Medium;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends AppCompatActivity {
    EditText moblie_number, password;
    Button btn_register;
    Utils utils;
    GPSTracker gpsTracker;
    /**
     * Default app-wide preferences; ed is the one editor reused by every success callback, and
     * each callback flushes it with commit().
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView tvrefund, tvTerms, tvpolicy, proname;
    /**
     * Shared loader made non-cancelable in onCreate, so back presses cannot close it and every
     * callback branch has to dismiss it itself.
     */
    ProgressDialog dialog;
    ImageView imglogo;
    /**
     * Holds whichever animation was loaded last; flyIn overwrites it for the second view.
     */
    private Animation animation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Utils and GPSTracker are created before any click can happen, because the login handler
        // checks the network through utils and the login success path reads coordinates from
        // gpsTracker.
        utils = new Utils(Login.this);
        gpsTracker = new GPSTracker(Login.this);
        sp = PreferenceManager.getDefaultSharedPreferences(Login.this);
        ed = sp.edit();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        proname = findViewById(R.id.proname);
        imglogo = findViewById(R.id.imglogo);
        moblie_number = findViewById(R.id.moblie_number);
        password = findViewById(R.id.password);
        tvTerms = findViewById(R.id.tvTerms);
        tvpolicy = findViewById(R.id.tvpolicy);
        tvrefund = findViewById(R.id.tvrefund);
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Register gets the logintype extra as the four-letter string "null", not a Java
                // null.
                startActivity(new Intent(Login.this, Register.class).putExtra("logintype", "null"));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, TermsAndConditions.class));
            }
        });
        tvpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, PrivacyPolicy.class));
            }
        });
        tvrefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ReturnExchangeRefund.class));
            }
        });
        // Login button flow: network check first, then the two emptiness checks in order, and only
        // then the request.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a connection neither field is validated; only the no-internet notice is
                // shown.
                if (utils.isNetworkAvailable()) {
                    // Only emptiness is checked here; whitespace-only input has a nonzero length
                    // and goes on to the server.
                    if (moblie_number.getText().toString().length() == 0) {
                        Toast.makeText(Login.this, "Please enter phone number", Toast.LENGTH_LONG).show();
                    } else if (password.getText().toString().length() == 0) {
                        Toast.makeText(Login.this, "Please enter Password ", Toast.LENGTH_LONG).show();
                    } else {
                        getLogin(moblie_number.getText().toString(), password.getText().toString());
                    }
                } else {
                    Utils.noInternet(Login.this);
                }
            }
        });

        // Forgot-password flow: a popup asks for the mobile number, and OK either rejects it or
        // closes the popup and starts the reset.
        findViewById(R.id.for_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog shadows the ProgressDialog field inside the listener, so
                // dismiss below closes the popup, not the loader.
                final Dialog dialog = new Dialog(Login.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_forget_pwd);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // The current window attributes are copied first so the other defaults are kept;
                // only width, height and gravity are overridden, giving a full-width,
                // content-height, centred popup.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);
                // A transparent window background leaves only the layout's own background visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                final EditText_Medium etMobilePopup = dialog.findViewById(R.id.etMobile);
                Button_Medium btnOkverify = dialog.findViewById(R.id.btnOkverify);
                Button_Medium btnCancelverify = dialog.findViewById(R.id.btnCancelverify);

                dialog.show();

                btnCancelverify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOkverify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // new 4-character password built from the digits 0-4
                        char[] chars = "01234".toCharArray();
                        StringBuilder sb = new StringBuilder();
                        Random random = new SecureRandom();
                        // Each of the four positions is drawn independently, so repeats such as
                        // 2211 are possible.
                        for (int i = 0; i < 4; i++) {
                            char c = chars[random.nextInt(chars.length)];
                            sb.append(c);
                        }
                        // The value is built before validation, so a fresh one is made on every OK
                        // press, even when the number is then rejected.
                        String randomStr = sb.toString();

                        // The whole untrimmed text must be exactly ten ASCII digits: 9876543210
                        // passes, while +919876543210, nine digits or a trailing space are
                        // rejected, so trim() below never changes an accepted value.
                        if (!etMobilePopup.getText().toString().matches("[0-9]{10}")) {
                            Toast.makeText(Login.this, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                        } else {
                            // The popup closes before the request starts; the outcome shows up
                            // later as a toast from getforgotpassword.
                            dialog.dismiss();

                            getforgotpassword(etMobilePopup.getText().toString().trim(), randomStr);
                            smsoutstation(randomStr, etMobilePopup.getText().toString().trim());

                        }
                    }
                });
            }
        });

        // flyIn runs only on a fresh start; after a configuration change savedInstanceState is
        // non-null and the logo appears without animation.
        if (savedInstanceState == null) {
            flyIn();
        }
        // The status chain starts on every creation, recreation included, regardless of what the
        // user does in the form.
        getservice_permission();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and every activity below it in the same task, so
        // backing out of login leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    public void getLogin(String mobile, String password) {
        dialog.show();
        // A new Retrofit instance is built per call from the Base_Url string resource, with Gson
        // turning the JSON reply into a Login_Model.
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        // Firebase registration token sent along with the credentials; getToken() returns null
        // while no token has been generated yet.
        String android_token = FirebaseInstanceId.getInstance().getToken();
        Log.e("android_token ", "" + android_token);
        Call<Login_Model> call = apiInterface.getLogin(mobile, password, android_token);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("dadadadadadda", response.toString());

                // Only HTTP 200 is inspected; any other status closes the loader with no message
                // to the user.
                if (response.code() == 200) {
                    // success is a string code: "1" logs in, "2" means the account is in use on
                    // another device, and any other value is reported as wrong credentials.
                    if (response.body().getSuccess().equals("1")) {

                        // Each profile, address, bank and referral field is stored under its own
                        // flat key so later screens can read the session from default preferences;
                        // Notification, for one, sends the id key to fetch its list.
                        ed.putString("id", response.body().getId());
                        ed.putString("contact", response.body().getContact());
                        ed.putString("name", response.body().getName());
                        ed.putString("password", response.body().getPassword());
                        ed.putString("email", response.body().getEmail());
                        ed.putString("profile_pic", response.body().getProfile_pic());
                        ed.putString("status", response.body().getStatus());
                        ed.putString("refer_code", response.body().getRefer_code());
                        ed.putString("user_refer_status", response.body().getUser_refer_status());
                        ed.putString("refer_user_name", response.body().getRefer_user_name());
                        ed.putString("refer_user_id", response.body().getRefer_user_id());
                        ed.putString("google_token", response.body().getGoogle_token());
                        ed.putString("facebook_token", response.body().getFacebook_token());
                        ed.putString("dob", response.body().getDob());
                        ed.putString("pan_number", response.body().getPan_number());
                        ed.putString("full_address", response.body().getFull_address());
                        ed.putString("pincode", response.body().getPincode());
                        ed.putString("id_proof", response.body().getId_proof());
                        ed.putString("benificiary_name", response.body().getBeneficiary_name());
                        ed.putString("bank_name", response.body().getBank_name());
                        ed.putString("branch_name", response.body().getBranch_name());
                        ed.putString("account_number", response.body().getAccount_number());
                        ed.putString("ifsc_code", response.body().getIfsc_code());
                        ed.putString("city_id", response.body().getCity_id());
                        ed.putString("city_name", response.body().getCity_name());
                        ed.putString("state_name", response.body().getState_name());
                        ed.putString("state_id", response.body().getState_id());
                        // Latitude and longitude come from the device through gpsTracker at login
                        // time, not from the server reply, and are stored as decimal strings.
                        ed.putString("latitude", String.valueOf(gpsTracker.getLatitude()));
                        ed.putString("longitude", String.valueOf(gpsTracker.getLongitude()));
                        ed.putString("pan_card_img", response.body().getPan_card_img());
                        ed.putString("id_proof_img", response.body().getId_proof_img());
                        ed.putString("nominy_name", response.body().getNominy_name());
                        ed.putString("nominy_dob", response.body().getNominy_dob());
                        ed.putString("passbook_img", response.body().getPassbook_img());
                        ed.putString("state_id", response.body().getState_id());
                        // commit() writes synchronously, so the keys are on disk before Home is
                        // started on the next line.
                        ed.commit();
                        startActivity(new Intent(Login.this, Home.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        dialog.dismiss();
                    } else if (response.body().getSuccess().equals("2")) {
                        // The user stays on the login screen; nothing is written to preferences in
                        // this branch.
                        Toast.makeText(Login.this, "User Login other Device!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Login.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                Log.e("afafaffafafafa", t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the contact number and the generated value to the backend; on success "1" it
     * overwrites the stored contact and password keys with what the server returns and shows a
     * confirmation toast.
     */
    public void getforgotpassword(final String contact, final String password) {
        dialog.show();
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        // Same per-call Retrofit setup as getLogin, with the same Base_Url.
        Call<Login_Model> call = apiInterface.getforgotpassword(contact, password);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        ed.putString("contact", response.body().getContact());
                        ed.putString("password", response.body().getPassword());
                        ed.commit();
                        smsoutstation(contact, password);
                        Toast.makeText(Login.this, "New password is sent to your mobile number", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        // Any success value other than "1" is reported as an unknown number, and
                        // preferences are left untouched.
                        Toast.makeText(Login.this, "Please enter correct number", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    // sends the new password by SMS through the bulk SMS gateway
    public void smsoutstation(final String mobile_no, final String message) {
        // Fire-and-forget GET: every handler callback below is empty, so neither success nor
        // failure reaches the user or the loader.
        AsyncHttpClient httpClient = new AsyncHttpClient();

        // mobile_no fills the mobile parameter and message is appended after the fixed text in the
        // message parameter.
        httpClient.get("http://temp.91bulksms.com/submitsms.jsp?user=YOUR_SMS_USER&key=YOUR_SMS_KEY&mobile=" + mobile_no + "&message=New password is " + message + "&senderid=INFOTP&accusage=1", null, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
            }
        });
    }

    /**
     * Starts the entry animations on the logo and the app name; afterwards animation holds the
     * app-name one.
     */
    private void flyIn() {
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        imglogo.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation);
        proname.startAnimation(animation);
    }

    private void endSplash() {
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation_back);
        imglogo.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation_back);
        proname.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * First step of the startup status chain: success and status both "1" open a blocking notice
     * whose only action closes the app, and any other pair moves on to gettime_status. A non-200
     * reply or a failure does neither, leaving the login form usable.
     */
    public void getservice_permission() {
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        Call<Login_Model> call = apiInterface.getservicepermission();
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, final Response<Login_Model> response) {
                Log.e("responsecode123", response.toString());
                if (response.code() == 200) {
                    // Both fields must equal "1", ignoring case; success "1" with status "0", for
                    // example, falls to the else branch and triggers the time check.
                    if (response.body().getSuccess().equalsIgnoreCase("1") && response.body().getStatus().equalsIgnoreCase("1")) {
                        final Dialog newdialog = new Dialog(Login.this);
                        newdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        newdialog.setContentView(R.layout.pop_service);
                        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
                        param.copyFrom(newdialog.getWindow().getAttributes());
                        param.width = WindowManager.LayoutParams.MATCH_PARENT;
                        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        param.gravity = Gravity.CENTER;
                        // Non-cancelable, so back presses and outside taps do nothing and btnexit
                        // is the only way out.
                        newdialog.setCancelable(false);
                        newdialog.getWindow().setAttributes(param);
                        // The animation style is set on the window's own attributes object before
                        // show().
                        newdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        newdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        newdialog.show();
                        TextView_Medium description = newdialog.findViewById(R.id.description);
                        ImageView btnexit = newdialog.findViewById(R.id.btnexit);

                        btnexit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newdialog.dismiss();
                                // Closing the notice also closes every activity in the task, not
                                // just this screen.
                                finishAffinity();
                            }
                        });
                        // The server description is HTML and is rendered with Html.fromHtml, so
                        // its tags become styled text.
                        description.setText(Html.fromHtml(response.body().getDescription()));
                    } else {
                        gettime_status();
                    }

                }
            }

            // Failure is ignored, which leaves the login screen usable.
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {


            }
        });
    }


    /**
     * Second step, reached only when getservice_permission did not block: on a 200 reply any
     * success value other than "1" opens Appservicepopup, while "1", other status codes and
     * failures leave the screen as it is.
     */
    public void gettime_status() {
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        Call<Login_Model> call = apiInterface.gettime_status();
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, final Response<Login_Model> response) {
                Log.e("responsecode123", response.toString());
                if (response.code() == 200) {
                    if (!response.body().getSuccess().equalsIgnoreCase("1")) {
                        Appservicepopup();
                    }

                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {


            }
        });
    }

    /**
     * Blocking popup whose single OK button dismisses it and closes the task through
     * finishAffinity; back presses and outside taps cannot dismiss it.
     */
    public void Appservicepopup() {
        final Dialog dialog1 = new Dialog(Login.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.popup_app_service);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog1.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog1.getWindow().setAttributes(params);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnokadd = dialog1.findViewById(R.id.Btn_ok);
        btnokadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finishAffinity();
            }
        });
        // show() comes last, after the click handler is attached.
        dialog1.show();
    }
}
