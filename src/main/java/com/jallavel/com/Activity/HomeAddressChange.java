/*
 * Lets the user edit the latitude and longitude stored in the default preferences. The fields
 * start with the saved values. Save stores them only if both parse as doubles, then restarts Home
 * in a new task.
 */
package com.jallavel.com.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;

/**
 * Changes the "latitude"/"longitude" default preferences the store tab uses for nearby stores.
 * StoreFragment loads them only when created, so saving reopens Home.
 */
public class HomeAddressChange extends AppCompatActivity {
    EditText et_latitude, et_longitude;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_address_change);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        et_latitude = findViewById(R.id.et_latitude);
        et_longitude = findViewById(R.id.et_longitude);
        et_latitude.setText(sp.getString("latitude", ""));
        et_longitude.setText(sp.getString("longitude", ""));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing serves only as a format check; the trimmed text itself is what gets
                // stored, so " 12.5 " is saved as "12.5".
                String lat = et_latitude.getText().toString().trim(), lng = et_longitude.getText().toString().trim();
                try {
                    Double.parseDouble(lat);
                    Double.parseDouble(lng);
                } catch (NumberFormatException e) {
                    Toast.makeText(HomeAddressChange.this, "Please enter a valid latitude and longitude", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so both values are stored before the new Home
                // starts and reads them.
                sp.edit().putString("latitude", lat).putString("longitude", lng).commit();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, before the fresh Home starts.
                startActivity(new Intent(HomeAddressChange.this, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
