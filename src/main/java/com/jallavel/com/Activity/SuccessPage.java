package com.jallavel.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;

/**
 * Order confirmation for product orders (ShippingDetails) and service orders (Adapter_Service),
 * both of which pass "Order_id" and clear the task; Home and Back open a fresh Home.
 */
public class SuccessPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_page);
        ((TextView) findViewById(R.id.tv_order_id)).setText("Order ID: " + getIntent().getStringExtra("Order_id"));
        // Only ShippingDetails (a product order) puts "model_1", so only then is the signed-in
        // user's cart emptied; a service order leaves the cart alone.
        if (savedInstanceState == null && getIntent().hasExtra("model_1")) {
            // savedInstanceState is null only on first creation, so a rotation does not empty the
            // cart a second time.
            new Utils(this).con.placeOrder();
        }
    }

    public void home(View view) {
        // Clearing the task drops the checkout screens from the back stack.
        startActivity(new Intent(this, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        home(null);
    }
}
