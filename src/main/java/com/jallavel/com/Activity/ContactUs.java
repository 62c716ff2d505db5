/*
 * Shows the app's contact details. On creation it fetches a contact record with Retrofit from the
 * configured base URL and fills in the phone, email and messaging-number views. Only after that
 * does it attach click handlers that open the dialer, an email composer or a chat link. The
 * progress dialog is shown before the request and dismissed from the callback, so the views stay
 * blank and unclickable until a reply with status 200 and success "1" arrives.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.AboutUs_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactUs extends AppCompatActivity {
    /**
     * These views stay empty and have no listeners until getContact's callback fills them, so
     * tapping them before that does nothing.
     */
    TextView txt_email, txt_call, txt_what_call;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // The dialog must exist before getContact runs, because getContact shows it straight away.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        txt_email = findViewById(R.id.txt_email);
        txt_call = findViewById(R.id.txt_call);
        txt_what_call = findViewById(R.id.txt_what_call);
        // This call comes last in onCreate so all three views are already bound when the
        // asynchronous callback writes to them.
        getContact();
    }

    /**
     * The layout refers to this method by name rather than wiring it here; it behaves like the
     * system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    public void getContact() {
        dialog.show();
        // Each call builds a new Retrofit instance; the base URL comes from a string resource, and
        // Gson maps the JSON reply into AboutUs_model.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<AboutUs_model> call = apiInterface.getcontectus();
        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, which is why the views can be updated directly inside them.
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, final Response<AboutUs_model> response) {
                // A status other than 200, or a success flag other than "1", leaves the views and
                // their listeners untouched.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        txt_call.setText(response.body().getMo_no());
                        txt_email.setText(response.body().getEmail());
                        txt_what_call.setText(response.body().getWhatsapp_mo_no());

                        txt_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The number is read from the captured response when the view is
                                // clicked. ACTION_VIEW with a tel: URI opens the dialer with the
                                // number filled in rather than placing the call.
                                String mob_no = response.body().getMo_no();
                                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                callIntent.setData(Uri.parse("tel:" + mob_no));
                                startActivity(callIntent);
                            }
                        });

                        txt_email.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                // The message body is just two line breaks.
                                StringBuilder builder = new StringBuilder("").append('\n').append('\n');
                                // The message/rfc822 type targets apps that handle email;
                                // EXTRA_EMAIL takes an array, here holding the single address from
                                // the response.
                                emailIntent.setType("message/rfc822");
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{response.body().getEmail()});
                                emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                                emailIntent.setType("message/rfc822");
                                startActivity(emailIntent);
                            }
                        });

                        txt_what_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The fixed "+91 " text, including its space, is put before the
                                // stored number; for example, a stored 12345 gives the link ending
                                // in phone=+91 12345.
                                String mob = "+91 " + response.body().getWhatsapp_mo_no();
                                String url = "https://api.whatsapp.com/send?phone=" + mob;
                                try {
                                    // getPackageInfo serves only as a presence check: it throws
                                    // NameNotFoundException when the com.whatsapp package is
                                    // absent, which jumps to the toast instead of opening the
                                    // link.
                                    PackageManager pm = getApplicationContext().getPackageManager();
                                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                } catch (PackageManager.NameNotFoundException e) {
                                    Toast.makeText(ContactUs.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT)
                                            .show();
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                // On a network or conversion failure the dialog is closed and the views stay
                // blank, with no message shown.
                dialog.dismiss();
            }
        });
    }
}
