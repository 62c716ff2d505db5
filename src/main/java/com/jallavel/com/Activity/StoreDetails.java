/*
 * Builds a store's page from intent extras and a server call. onCreate fills the header from the
 * extras and wires dialing, map directions and search, then getstorecategory fetches the category
 * grid through Retrofit. The search box filters only after that response has created adap.
 * plus_minusQty and manageCheckoutFooter keep the cart in utils.con and the footer in step: each
 * quantity change updates the cart and then recomputes the footer. onResume recomputes the footer
 * whenever the screen comes back.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Shop_Sub_Category;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.ExpandableHeightGridView;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A grocery store's page: header from the extras Nearest_GroceryStore_Adapter passes, the store's
 * category grid (get_store_category_pro.php), call and directions, and the cart footer.
 */
public class StoreDetails extends AppCompatActivity {
    ProgressDialog dialog;
    ImageView coverPhoto;
    CircleImageView profileImg;
    /**
     * data_found is the empty-state label, shown when the category request does not report
     * success.
     */
    TextView txt_store_name, txt_cat_name, txt_location, txt_review, txt_contact, data_found;
    GPSTracker gpsTracker;
    Adapter_Shop_Sub_Category adap;
    ExpandableHeightGridView CategoryGridview;
    Utils utils;
    EditText tvSearchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        gpsTracker = new GPSTracker(this);
        utils = new Utils(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");

        coverPhoto = findViewById(R.id.coverPhoto);
        profileImg = findViewById(R.id.profileImg);
        txt_store_name = findViewById(R.id.txt_store_name);
        txt_cat_name = findViewById(R.id.txt_cat_name);
        txt_location = findViewById(R.id.txt_location);
        txt_review = findViewById(R.id.txt_review);
        txt_contact = findViewById(R.id.txt_contact);
        data_found = findViewById(R.id.data_found);
        tvSearchId = findViewById(R.id.tvSearchId);
        CategoryGridview = findViewById(R.id.CategoryGridview);

        txt_store_name.setText("" + getIntent().getStringExtra("name"));
        txt_cat_name.setText("" + getIntent().getStringExtra("cat_name"));
        // The distance extra is shown exactly as passed, followed by " KM".
        txt_location.setText("Location " + getIntent().getStringExtra("dist") + " KM");
        txt_review.setText("" + getIntent().getStringExtra("review"));
        txt_contact.setText("" + getIntent().getStringExtra("contact"));

        // The cover and the round profile image both load the same "image" URL, with the store
        // logo shown while loading and on error.
        Picasso.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.d_store_logo).error(R.drawable.d_store_logo).into(coverPhoto);
        Picasso.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.d_store_logo).error(R.drawable.d_store_logo).into(profileImg);

        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("contact"))));
            }
        });
        findViewById(R.id.txt_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point is the current GPS position and the destination the store's
                // "lat"/"lng" extras; whichever app handles the maps URL opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + gpsTracker.getLatitude() + "," + gpsTracker.getLongitude() + "&daddr=" + getIntent().getStringExtra("lat") + "," + getIntent().getStringExtra("lng"))));
            }
        });
        tvSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the category response arrives does nothing, because adap is
                // still null.
                if (adap != null) {
                    adap.filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getstorecategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manageCheckoutFooter();
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Requests the categories of the "store_id" extra. HTTP 200 with success "1" (any case) fills
     * the grid and hides the empty label; any other answer shows the label.
     */
    public void getstorecategory() {
        dialog.show();
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        apiInterface.getsubCategory("" + getIntent().getStringExtra("store_id")).enqueue(new Callback<Store_Cat_Model>() {
            @Override
            public void onResponse(Call<Store_Cat_Model> call, Response<Store_Cat_Model> response) {
                try {
                    Log.e("daatatata", response.toString());
                    if (response.code() == 200 && response.body().getSuccess().equalsIgnoreCase("1")) {
                        adap = new Adapter_Shop_Sub_Category(StoreDetails.this, response.body().getStore_category(), getIntent().getStringExtra("store_id"));
                        CategoryGridview.setAdapter(adap);
                        // Expanding makes the grid take the full height of all its rows.
                        CategoryGridview.setExpanded(true);
                        data_found.setVisibility(View.GONE);
                    } else {
                        data_found.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                // The dismiss sits after the try, so the dialog closes even when reading the
                // response throws, for example on a null body.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Store_Cat_Model> call, Throwable t) {
                // On a network failure only the dialog closes; the empty label keeps its current
                // visibility.
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives a product whose quantity was already changed; zero removes it from the cart by id,
     * and any other quantity is passed to addRemoveProduct.
     */
    public void plus_minusQty(M_Product model) {
        if (model.getQty() == 0)
            utils.con.uncheckItem(model.getId());
        else
            utils.con.addRemoveProduct(model);
        // Recomputing after every change keeps the footer's count and total current.
        manageCheckoutFooter();
    }

    /**
     * Shows the footer with the cart's item count and total (qty × selling_price) when the cart
     * has items; its Checkout opens ReviewOrder.
     */
    void manageCheckoutFooter() {
        try {
            ArrayList<M_Product> checkedList = utils.con.getCheckedItem();
            // The footer is hidden while the cart is empty.
            findViewById(R.id.llCheckoutId).setVisibility(checkedList.size() > 0 ? View.VISIBLE : View.GONE);
            double totalPrice = 0;
            for (int i = 0; i < checkedList.size(); i++) {
                // Example: cart rows of qty 2 at "10.50" and qty 1 at "5" give 26.00, shown as "₹
                // 26.00" and "2 Items", since the count is of rows, not of units. A price that
                // does not parse ends the method in the empty catch.
                totalPrice += checkedList.get(i).getQty() * Double.parseDouble(checkedList.get(i).getSelling_price());
            }
            ((TextView) findViewById(R.id.tvTotalItemId)).setText(checkedList.size() + " Items");
            ((TextView) findViewById(R.id.tvTotalPriceId)).setText("\u20B9 " + new DecimalFormat("0.00").format(totalPrice));
            // The listener is set again on each refresh, replacing the earlier one.
            findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(StoreDetails.this, ReviewOrder.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        } catch (Exception e) {
        }
    }
}
