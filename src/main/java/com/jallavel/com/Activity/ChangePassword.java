/*
 * Lets the signed-in user change their password. The button checks that both fields are non-empty,
 * then getchangepassword sends the stored user id with the old and new passwords through a
 * Retrofit ApiInterface call. A success code "1" stores the returned new password in default
 * SharedPreferences under "password" and opens Home; "2" reports a wrong old password. A
 * non-cancelable ProgressDialog covers the screen from sending until a response or failure
 * arrives.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePassword extends AppCompatActivity {
    EditText old_password, new_password;
    ProgressDialog dialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        // The user cannot dismiss the dialog while the request is pending; both callbacks close
        // it.
        dialog.setCancelable(false);
        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        btnChangePassId = findViewById(R.id.btnChangePassId);
        btnChangePassId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is rejected; whitespace-only passwords pass through to the
                // server.
                if (old_password.getText().toString().length() == 0) {
                    Toast.makeText(ChangePassword.this, "Enter Old Password", Toast.LENGTH_SHORT).show();
                } else if (new_password.getText().toString().length() == 0) {
                    Toast.makeText(ChangePassword.this, "Enter New Password", Toast.LENGTH_SHORT).show();
                } else {
                    getchangepassword(old_password.getText().toString(), new_password.getText().toString());
                }
            }
        });

    }

    Button btnChangePassId;

    public void getchangepassword(String old_password, String new_password) {
        dialog.show();
        // Retrofit is built anew on each call from Base_Url, with Gson converting the reply into
        // Login_Model.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface api = retrofit.create(ApiInterface.class);

        // "id" comes from preferences and is an empty string if none was saved.
        Call<Login_Model> call = api.getchangepassword(sp.getString("id", ""), old_password, new_password);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("dadadadadadda", response.toString());
                dialog.dismiss();
                // Any other HTTP code only closes the dialog; a 200 reply is read through body()
                // without a null check.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // Saves the value the server returns, not the text typed; commit writes
                        // synchronously before Home opens.
                        ed.putString("password", response.body().getNew_pass());
                        ed.commit();
                        Intent intent = new Intent(ChangePassword.this, Home.class);
                        startActivity(intent);
                        ChangePassword.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        Toast.makeText(ChangePassword.this, "Your password changed successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (response.body().getSuccess().equals("2")) {
                        Toast.makeText(ChangePassword.this, "Your Old Password Invalid!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                // A network or conversion failure only logs and closes the dialog, without telling
                // the user.
                Log.e("afafaffafafafa", t.toString());
                dialog.dismiss();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
