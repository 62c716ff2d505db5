/*
 * Collects the registration details, checks them in a fixed order, and asks the server whether the
 * mobile number and refer code are acceptable. On acceptance it sends a four-digit OTP by SMS and
 * opens OTPVerify, passing along the entered values. The date-of-birth picker writes display text
 * into etdob and also stores the date in year1/monthOfYear1/dayOfMonth1. When register is tapped,
 * getAge reads those fields to set the age field used by the 18+ check. The shared ProgressDialog
 * is shown when the server check starts and dismissed on every response and failure branch.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registration screen; getchecknumberandrefercode runs only after every input check in the
 * register button handler passes.
 */
public class Register extends AppCompatActivity {
    EditText etfirstname,etmiddlename, etlastname, etmobile, etpass, etdob,etrefer_code;
    Button btn_register;
    /**
     * date holds the picked date as year-month-day without padding; date1 holds the day-month-year
     * text shown in etdob.
     */
    String date, date1;
    /**
     * Set by getAge each time register is tapped, then compared against 18.
     */
    int age;
    /**
     * otp is the code sent by SMS and forwarded to OTPVerify; Full_Name is first, middle and last
     * name joined with spaces.
     */
    String otp, Full_Name;
    ProgressDialog dialog;
    TextView tvTerms;
    CheckBox cbTerms;

    /**
     * Last picked date with a 1-based month, which is the form getAge expects.
     */
    int  year1, monthOfYear1,dayOfMonth1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Not cancelable, so it stays up until the server callback dismisses it.
        dialog = new ProgressDialog(Register.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        etfirstname = findViewById(R.id.etfirstname);
        etmiddlename = findViewById(R.id.etmiddlename);
        etlastname = findViewById(R.id.etlastname);
        etmobile = findViewById(R.id.etmobile);
        etpass = findViewById(R.id.etpass);
        etdob = findViewById(R.id.etdob);
        etrefer_code = findViewById(R.id.etrefer_code);
        btn_register = findViewById(R.id.btn_register);
        tvTerms = findViewById(R.id.tvTerms);
        cbTerms = findViewById(R.id.cbTerms);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Register.this, Login.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Register.this,TermsAndConditions.class);
                startActivity(i);
            }
        });

        etdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePickerDialog view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Day and month below 10 get a leading zero in date1, while date
                                // is never padded; for example, picking the 15th with monthOfYear
                                // 2 (March) reaches the monthOfYear < 9 else-branch and shows
                                // 15-03 followed by the year.
                                if (dayOfMonth < 10) {
                                    if(monthOfYear < 9) {
                                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                        date1 = " 0" + dayOfMonth + "-0" + (monthOfYear + 1) + "-" + year;
                                        etdob.setText(date1);

                                        // Month is stored 1-based here because getAge subtracts 1
                                        // before setting the Calendar.
                                        year1 = year;
                                        monthOfYear1 = monthOfYear + 1;
                                        dayOfMonth1 = dayOfMonth;
                                    }
                                    else {
                                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                        date1 = "0" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                        etdob.setText(date1);

                                        year1 = year;
                                        monthOfYear1 = monthOfYear + 1;
                                        dayOfMonth1 = dayOfMonth;

                                    }
                                }
                                else if(monthOfYear < 9) {
                                    if (dayOfMonth < 10) {
                                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                        date1 = " 0" + dayOfMonth + "-0" + (monthOfYear + 1) + "-" + year;
                                        etdob.setText(date1);

                                        year1 = year;
                                        monthOfYear1 = monthOfYear + 1;
                                        dayOfMonth1 = dayOfMonth;


                                    } else {
                                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                        date1 = dayOfMonth + "-0" + (monthOfYear + 1) + "-" + year;
                                        etdob.setText(date1);

                                        year1 = year;
                                        monthOfYear1 = monthOfYear + 1;
                                        dayOfMonth1 = dayOfMonth;

                                    }
                                }
                                else {
                                    date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    date1 = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                    etdob.setText(date1);

                                    year1 = year;
                                    monthOfYear1 = monthOfYear + 1;
                                    dayOfMonth1 = dayOfMonth;

                                }
                            }

                        }
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH)
                        , calendar.get(Calendar.DAY_OF_MONTH));
                // The picker opens on today and refuses later dates.
                dpd.setMaxDate(calendar);

                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Age is recomputed from the stored picker values before the checks, so the 18+
                // test sees the latest pick.
                getAge(year1,monthOfYear1,dayOfMonth1);
                // An empty middle name leaves two spaces between the first and last names.
                Full_Name = etfirstname.getText().toString() +" "+ etmiddlename.getText().toString() +" "+ etlastname.getText().toString();
                // Checks stop at the first failure, which gets the error and focus; the middle
                // name is never checked.
                if (etfirstname.getText().toString().length() == 0) {
                    etfirstname.setError("Enter your First Name");
                    etfirstname.requestFocus();
                }  else if (etlastname.getText().toString().length() == 0) {
                    etlastname.setError("Enter your SurName");
                    etlastname.requestFocus();
                }
                else if (etmobile.getText().toString() == null || etmobile.getText().length() < 10) {
                    etmobile.setError("Please Enter Valid mobile number");
                    etmobile.requestFocus();
                }
                else if (etpass.getText().toString().length() == 0) {
                    etpass.setError("Please Enter Password");
                    etpass.requestFocus();
                }
                else if (etrefer_code.getText().toString() == null || etrefer_code.getText().length() < 10) {
                    etrefer_code.setError("Please Enter Refer Code");
                    etrefer_code.requestFocus();
                }

                else if (etdob.getText().toString().length() == 0) {
                    etdob.setError("Please Enter Date of birth");
                    etdob.requestFocus();
                }

                else if(age < 18) {
                    etdob.setError("You are not eligible to register.Minimum age for registration is 18+");
                    etdob.requestFocus();
                }
                else if (!cbTerms.isChecked()){
                    Toast.makeText(Register.this, "Please check Terms & Conditions", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reached only when every field is valid and the terms box is ticked.
                    getchecknumberandrefercode(etrefer_code.getText().toString(), etmobile.getText().toString());
                }
            }
        });
    }

    public void getchecknumberandrefercode(String referCode, String mo_no) {
        dialog.show();
        // A new Retrofit client is built per check, using the base URL from resources, with Gson
        // mapping the reply into Login_Model.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = apiInterface.getcheckmo_noandrefrecode( referCode,mo_no);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                // The body is read only for HTTP 200; any other status just closes the dialog with
                // no message.
                if (response.code() == 200) {
                    Log.e("sadasdasd", response.toString());
                    // For success "0" the number is free, and is_book decides whether the refer
                    // code is usable.
                    if (response.body().getSuccess().equals("0")) {
                        if (response.body().getIs_book().equalsIgnoreCase("0")){
                            Toast.makeText(Register.this, "This Refer Code not active!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                        else{
                            random(4);
                            // Four random digits become the OTP, which is both texted to the user
                            // and passed to OTPVerify under the "otp" extra.
                            otp = random(4);
                            // The SMS call is asynchronous and its outcome is not checked, so the
                            // next screen opens without waiting for it.
                            smsoutstation(etmobile.getText().toString(), otp);
                            Intent i = new Intent(Register.this, OTPVerify.class);
                            i.putExtra("etmobile",etmobile.getText().toString());
                            i.putExtra("etname",Full_Name);
                            i.putExtra("etpass",etpass.getText().toString());
                            i.putExtra("refer_code",etrefer_code.getText().toString());
                            i.putExtra("DOB",etdob.getText().toString());
                            i.putExtra("otp",otp);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            dialog.dismiss();


                        }
                    } else if (response.body().getSuccess().equals("1")) {
                        Toast.makeText(Register.this, "Already registered mobile number!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (response.body().getSuccess().equals("3")) {
                        Toast.makeText(Register.this, "Already registered mobile number!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (response.body().getSuccess().equals("5")) {
                        Toast.makeText(Register.this, "This Refer Code not active!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Register.this, "Invalid Refer Code!! ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                // Network or parsing failures only close the dialog, without a message.
                dialog.dismiss();
            }
        });
    }


    /**
     * Digits are appended as text, so leading zeros are kept and size 4 always yields four
     * characters, for example 0704. If the algorithm is unavailable, the stack trace is printed
     * and the loop never runs.
     */
    public static String random(int size) {
        StringBuilder generatedToken = new StringBuilder();
        try {
            SecureRandom number = SecureRandom.getInstance("SHA1PRNG");
            // one random decimal digit per position
            for (int i = 0; i < size; i++) {
                generatedToken.append(number.nextInt(10));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return generatedToken.toString();
    }

    /**
     * The register handler uses only the side effect on the age field and ignores the returned
     * string.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // month is 1-based here, Calendar expects 0-based
        dob.set(year, month - 1, day);

        // Starts from the difference in calendar years, then subtracts one if this year's birthday
        // is still ahead.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);


        // For example, with a year difference of 18, today at day-of-year 100 and the birthday at
        // day 200, the result drops to 17 and registration is refused.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        this.age = age;
        Log.e("datatatatataat",""+this.age);
        return String.valueOf(this.age);
    }

    /**
     * Sends the mobile number and OTP message as query parameters of a single GET request.
     */
    public void smsoutstation(String mobileno, String otp) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // The extra RequestParams object is unused because null is passed, and the empty handlers
        // ignore both success and failure.
        client.get("http://temp.91bulksms.com/submitsms.jsp?user=demo_user&key=YOUR_API_KEY&mobile=" + mobileno + "&message=Your otp is " + otp + "&senderid=INFOTP&accusage=1", null, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
            }
        });
    }

}
