package com.jallavel.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;

/**
 * Shown after a recharge request is submitted, with the order id RechargeSummary passes under
 * "Success"; Home and Back both return to a fresh Home.
 */
public class Success extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ((TextView) findViewById(R.id.tv_order_id)).setText("Order ID: " + getIntent().getStringExtra("Success"));
    }

    public void home(View view) {
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the recharge
        // summary; a missing order id shows "Order ID: null".
        startActivity(new Intent(this, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        home(null);
    }
}
