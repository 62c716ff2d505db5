/*
 * Reads an expected OTP and the sign-up fields from the launching intent, collects the code typed
 * into four single-character boxes, and checks it on the device against that expected value. On a
 * match it forwards the sign-up fields to Register2; otherwise it shows an error toast. Text
 * watchers on the boxes move focus forward as each box fills and back as it empties, so digits can
 * be typed and erased in sequence. The resend link sends the same OTP value it received to a
 * remote HTTP endpoint, together with the stored mobile number.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;
import com.jallavel.com.Util.GPSTracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class OTPVerify extends AppCompatActivity {
    TextView tvresendotp;
    EditText ed1, ed2, ed3, ed4;
    Button btn_otp_verify;
    /**
     * Filled from intent extras in onCreate; otp holds the expected code that the typed digits are
     * compared with.
     */
    String mo_no,full_name,DOB,city_id,password,otp,Refer_code;
    TextView txt_mo_no;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    GPSTracker gpsTracker;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverify);
        gpsTracker = new GPSTracker(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading...");
        ed1 = findViewById(R.id.ed1);
        ed2 = findViewById(R.id.ed2);
        ed3 = findViewById(R.id.ed3);
        ed4 = findViewById(R.id.ed4);
        tvresendotp = findViewById(R.id.tvresendotp);
        btn_otp_verify = findViewById(R.id.btn_otp_verify);
        txt_mo_no = findViewById(R.id.txt_mo_no);

        otp=getIntent().getStringExtra("otp");
        mo_no=getIntent().getStringExtra("etmobile");
        full_name=getIntent().getStringExtra("etname");
        password=getIntent().getStringExtra("etpass");
        Refer_code= getIntent().getStringExtra("refer_code");
        DOB=getIntent().getStringExtra("DOB");

        // The number is shown with a +91 prefix, but mo_no itself is stored and forwarded without
        // it.
        txt_mo_no.setText("Sent to +91"+ mo_no);
        ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A filled box hands focus to the next one. ed1 has no earlier box, so emptying it
                // only clears focus.
                if (s.length() == 1) {
                    ed2.requestFocus();
                } else if (s.length() == 0) {
                    ed1.clearFocus();
                }
            }
        });


        ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying this box, for example with backspace, sends focus back to the previous
                // box.
                if (s.length() == 1) {
                    ed3.requestFocus();
                } else if (s.length() == 0) {
                    ed1.requestFocus();
                }
            }
        });

        ed3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    ed4.requestFocus();
                } else if (s.length() == 0) {
                    ed2.requestFocus();
                }
            }
        });

        ed4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has nowhere to advance to, so filling it sets an IME action label
                // instead of moving focus.
                if (s.length() == 1) {
                    ed4.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                } else if (s.length() == 0) {
                    ed3.requestFocus();
                }
            }
        });

        btn_otp_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Concatenates whatever the four boxes hold, so partial input is not rejected
                // here. For example, boxes "1", "2", empty and "4" give "124", which goes on to
                // the comparison below.
                String enteredOtp = ed1.getText().toString() + ed2.getText().toString() + ed3.getText().toString() + ed4.getText().toString();
                // Only all-empty input gets the "Please Enter OTP" prompt.
                if (enteredOtp.length() == 0) {
                    Toast.makeText(OTPVerify.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                } else if (otp.equalsIgnoreCase(enteredOtp)) {
                    // The fields are forwarded under different keys than they arrived with; for
                    // example, the "etname" extra becomes "name".
                    Intent intent = new Intent(OTPVerify.this, Register2.class);
                    intent.putExtra("name", full_name);
                    intent.putExtra("mo_no", mo_no);
                    intent.putExtra("password", password);
                    intent.putExtra("Refer_code",Refer_code);
                    intent.putExtra("DOB",DOB);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(),"OTP is incorrect",Toast.LENGTH_LONG).show();
                }
            }
        });

        tvresendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the otp received at start rather than a new one. The toast appears at
                // once and does not wait for the request to finish.
                smsoutstation(mo_no,otp);
                Toast.makeText(OTPVerify.this, "Resend", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Builds the GET URL by string concatenation, embedding the mobile number and the OTP message,
     * and fires it asynchronously. Every handler is empty, so neither success nor failure changes
     * the UI.
     */
    public void smsoutstation(String mobile, String otp)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://temp.91bulksms.com/submitsms.jsp?user=demo_user&key=YOUR_API_KEY&mobile="+ mobile +"&message=Your otp is "+otp+"&senderid=INFOTP&accusage=1", null, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the enter/exit animation pair after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
