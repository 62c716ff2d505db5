package com.jallavel.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;

/**
 * Shown when the user cancels a recharge; Home and Back both return to a fresh Home.
 */
public class Failure extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure);
    }

    public void home(View view) {
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from Home cannot reach the
        // recharge screens again.
        startActivity(new Intent(this, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        home(null);
    }
}
