/*
 * Shows the detail screen for one store. The header views are filled from the launching Intent's
 * extras, and a Retrofit request then loads that store's categories into a grid. Tapping the
 * contact opens the dialer, and the direction icon opens a maps route from the device's current
 * GPS position to the store's lat/lng extras. plus_minusQty writes a quantity change through
 * utils.con and then rebuilds the checkout footer from the checked items held there.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Ecommerce_Shop_Sub_Category;
import com.jallavel.com.Adapter.Adapter_TopProduct;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.ExpandableHeightGridView;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.thekhaeng.pushdownanim.PushDownAnim.MODE_SCALE;

public class ECommerceStoreDetails extends AppCompatActivity {
    ProgressDialog dialog;
    ImageView coverPhoto, ivdiaction, data_found;
    CircleImageView profileImg;
    TextView txt_store_name, txt_location, txt_review, txt_contact;
    GPSTracker gpsTracker;
    LinearLayout ll;
    /**
     * Each successful load replaces this list with the one from the response.
     */
    ArrayList<Store_Cat_Model> storeCategories;
    Adapter_Ecommerce_Shop_Sub_Category adap;
    Adapter_TopProduct adapTop;

    ExpandableHeightGridView CategoryGridview;
    Utils utils;

    EditText tvSearchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce_store_details);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        gpsTracker = new GPSTracker(this);

        coverPhoto = findViewById(R.id.coverPhoto);
        profileImg = findViewById(R.id.profileImg);
        txt_store_name = findViewById(R.id.txt_store_name);
        txt_location = findViewById(R.id.txt_location);
        txt_review = findViewById(R.id.txt_review);
        txt_contact = findViewById(R.id.txt_contact);
        ivdiaction = findViewById(R.id.ivdiaction);

        tvSearchId      = findViewById(R.id.tvSearchId);
        data_found      = findViewById(R.id.data_found);

        CategoryGridview =findViewById(R.id.CategoryGridview);

        // The empty-string prefix turns a missing extra into the text "null" instead of passing
        // null to setText.
        txt_store_name.setText("" + getIntent().getStringExtra("name"));
        // The distance is shown as given; for example, an extra of "2.5" reads "Location 2.5 KM".
        txt_location.setText("Location " + getIntent().getStringExtra("dist") + " KM");
        txt_review.setText("" + getIntent().getStringExtra("review"));
        txt_contact.setText("" + getIntent().getStringExtra("contact"));

        // The same image extra feeds both the cover photo and the round profile image, and each
        // falls back to the store logo while loading or on error.
        Picasso.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(getResources().getDrawable(R.drawable.d_store_logo))
                .error(getResources().getDrawable(R.drawable.d_store_logo))
                .into(coverPhoto);

        Picasso.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(getResources().getDrawable(R.drawable.d_store_logo))
                .error(getResources().getDrawable(R.drawable.d_store_logo))
                .into(profileImg);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        // utils must exist before plus_minusQty or manageCheckoutFooter run, since both go through
        // utils.con.
        utils=new Utils(this);

        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // This dials the contact extra itself, not the TextView text; ACTION_VIEW opens
                // the dialer rather than placing the call.
                callIntent.setData(Uri.parse("tel:" + getIntent().getStringExtra("contact")));
                startActivity(callIntent);
            }
        });

        // While pressed, the icon shrinks to 0.89 of its size, and the click is passed to the
        // listener below.
        PushDownAnim.setPushDownAnimTo(ivdiaction)
                .setScale(MODE_SCALE, 0.89f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // saddr is the current GPS fix and daddr is the store's lat/lng extras,
                        // for example saddr=12.1,77.5&daddr=12.3,77.6. Opening the URL with
                        // ACTION_VIEW lets any app that handles it show the route.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + gpsTracker.getLatitude() + "," + gpsTracker.getLongitude() + "&daddr=" + getIntent().getStringExtra("lat") + "," + getIntent().getStringExtra("lng")));
                        startActivity(intent);
                    }
                });
        getstorecategory();
    }
    public void getstorecategory() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // store_id is sent as a string, so a missing extra is sent as "null".
        Call<Store_Cat_Model> call = apiInterface.getEcomercesubCategory(""+getIntent().getStringExtra("store_id"));
        call.enqueue(new Callback<Store_Cat_Model>() {
            @Override
            public void onResponse(Call<Store_Cat_Model> call, final Response<Store_Cat_Model> response) {
                try
                {
                    if (response.code() == 200) {
                        Log.e("daatatata", response.toString());
                        // The flag is compared ignoring case; any other value shows data_found,
                        // which this screen uses as the no-data marker.
                        if (response.body().getSuccess().equalsIgnoreCase("1"))
                        {
                            storeCategories= response.body().getStore_category();
                            adap=new Adapter_Ecommerce_Shop_Sub_Category(ECommerceStoreDetails.this,storeCategories,getIntent().getStringExtra("store_id"));
                            CategoryGridview.setAdapter(adap);
                            CategoryGridview.setExpanded(true);
                            data_found.setVisibility(View.GONE);

                        } else {
                            data_found.setVisibility(View.VISIBLE);
                        }
                    }
                    // This line is reached for every status code, so replies other than 200 also
                    // close the dialog.
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                }

            }
            @Override
            public void onFailure(Call<Store_Cat_Model> call, Throwable t) {
                // A network or conversion failure closes the dialog and leaves the grid empty.
                dialog.dismiss();


            }
        });
    }

    /**
     * A quantity of 0 unchecks the item by its id; any other quantity passes the whole model to
     * addRemoveProduct. The footer is then recomputed from the stored checked items.
     */
    public void plus_minusQty(M_Product model){
        if(model.getQty()==0)
            utils.con.uncheckItem(model.getId());
        else
            utils.con.addRemoveProduct(model);
        manageCheckoutFooter();

    }

    void manageCheckoutFooter() {
        try
        {
            ArrayList<M_Product> checkedList = utils.con.getCheckedItem();
            final LinearLayout llCheckout =findViewById(R.id.llCheckoutId);
            TextView tvTotalItem = findViewById(R.id.tvTotalItemId);
            TextView tvTotalPrice = findViewById(R.id.tvTotalPriceId);

            // The footer is hidden first and shown only when at least one item is checked, so an
            // empty selection ends with the footer gone.
            llCheckout.setVisibility(View.GONE);
            if (checkedList.size() > 0)
            {
                llCheckout.setVisibility(View.VISIBLE);

                double totalPrice = 0;
                // This counts distinct checked products, not units; two of one product and one of
                // another reads "2 Items".
                tvTotalItem.setText(checkedList.size() + " Items");
                for (int i = 0; i < checkedList.size(); i++)
                {
                    int qnt=checkedList.get(i).getQty();
                    // Prices arrive as strings. For example, qty 2 at "50.5" plus qty 1 at "20"
                    // gives 121.0, shown after the escaped currency sign as "121.0". A price that
                    // does not parse throws, and the outer catch then leaves the total text and
                    // the checkout listener as they were.
                    double price = Double.parseDouble(checkedList.get(i).getSelling_price());
                    totalPrice = totalPrice + qnt*price;
                }
                tvTotalPrice.setText("\u20B9 "+totalPrice);
            }
            try
            {
                // The listener is set again on every call, replacing the old one; tapping
                // tvCheckout opens ReviewOrder with flags that ask to clear the activities above
                // it and the task.
                findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ECommerceStoreDetails.this, ReviewOrder.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });
            }
            catch (Exception e)
            {
            }
        }
        catch (Exception e){}
    }
}
