/*
 * Shows the full detail of one order passed in through the intent, and lets the user cancel it,
 * rate it, track it on a map or open its invoice. onCreate reads the mPlaceorder_detail and copies
 * its product lines into M_Product rows for the list. It then fills the price, coupon, address,
 * driver and store views, and uses the numeric status to decide which controls appear. Network
 * work goes through Retrofit against the Base_Url string: a cancel call, a check of whether the
 * order was already reviewed, and a review submit. Each call shows a spinner held in the shared
 * dialog field. Tracking geocodes an address into Latt and Lonn, then builds a maps link that
 * starts from the driver's position.
 */
package com.jallavel.com.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_ShippingProduct;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.mPlaceorder_detail;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.NonScrollListView;
import com.jallavel.com.Util.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ViewOrder extends AppCompatActivity {
    /**
     * The order being shown, read once in onCreate from the "order" extra; every view and every
     * network call on this screen reads from it.
     */
    mPlaceorder_detail mPOrder;
    Button btn, btndownloadpdf;
    Utils utils;
    /**
     * One spinner field shared by all three network calls; getRateReview and
     * getcheck_review_rating replace it with a new instance, so later calls show and dismiss
     * whichever instance was assigned last.
     */
    ProgressDialog dialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView tvschedule_timeId, tvexpressdata, tvfinalamount, tvtds, tvservice_chsarge;
    TextView tvaddressId, txt_coupon_dicount;
    LinearLayout liner_schedule_time, liner_express_delivey;
    ImageView trackstore;

    LinearLayout liner_shipping_charge;
    TextView tvDeliveredtype;

    File file;
    private DownloadManager downloadManager;
    /**
     * Id that DownloadManager returns for the last download enqueued by download_file.
     */
    private long refid;
    /**
     * Latt and Lonn hold the text form of the latest geocoded latitude and longitude;
     * getLocationFromAddress writes them and the tracking click handlers read them straight after.
     */
    String Latt;
    String Lonn;
    LinearLayout deliveryman_info;
    CircleImageView driver_profile, store_logo;
    TextView txt_store_name,txt_store_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);

        utils = new Utils(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        // The caller must put a serializable mPlaceorder_detail under "order"; without it every
        // later call on mPOrder throws and onCreate stops.
        mPOrder = (mPlaceorder_detail) getIntent().getSerializableExtra("order");
        NonScrollListView lvId = findViewById(R.id.lvId);


        liner_shipping_charge = findViewById(R.id.liner_shipping_charge);
        liner_schedule_time = findViewById(R.id.liner_schedule_time);
        liner_express_delivey = findViewById(R.id.liner_express_delivey);

        txt_coupon_dicount = findViewById(R.id.txt_coupon_dicount);
        tvschedule_timeId = findViewById(R.id.tvschedule_timeId);
        tvexpressdata = findViewById(R.id.tvexpressdata);
        trackstore = findViewById(R.id.trackstore);
        tvDeliveredtype = findViewById(R.id.tvDeliveredtype);
        driver_profile = findViewById(R.id.driver_profile);
        deliveryman_info = findViewById(R.id.deliveryman_info);
        txt_store_name = findViewById(R.id.txt_store_name);
        txt_store_address = findViewById(R.id.txt_store_address);
        store_logo = findViewById(R.id.store_logo);
        btndownloadpdf = findViewById(R.id.btndownloadpdf);


        // Each ordered line is mapped field by field into an M_Product so Adapter_ShippingProduct
        // can render it like a catalogue product.
        final ArrayList<M_Product> al = new ArrayList<M_Product>();
        for (int i = 0; i < mPOrder.getAlOrderProducts().size(); i++) {
            M_Product product = new M_Product();
            product.setId(mPOrder.getAlOrderProducts().get(i).getId());
            product.setName(mPOrder.getAlOrderProducts().get(i).getProd_name());
            // Quantity arrives as text; a value that is not a whole number throws
            // NumberFormatException here and the screen never opens.
            product.setQty(Integer.parseInt(mPOrder.getAlOrderProducts().get(i).getProd_qty()));
            product.setSelling_price(mPOrder.getAlOrderProducts().get(i).getProd_perPrice());
            product.setImage(mPOrder.getAlOrderProducts().get(i).getProd_img());
            product.setDs_point(mPOrder.getAlOrderProducts().get(i).getTotal_product_per_bv());
            product.setGst(mPOrder.getAlOrderProducts().get(i).getGst_percent());
            product.setUnit(mPOrder.getAlOrderProducts().get(i).getProduct_unit());
            product.setColor_name(mPOrder.getAlOrderProducts().get(i).getProduct_color());
            al.add(product);
        }
        Adapter_ShippingProduct adapter = new Adapter_ShippingProduct(this, al);
        lvId.setAdapter(adapter);
        // Only the exact strings "0" and "0.0" hide the shipping row; any other text keeps it
        // visible.
        if (mPOrder.getDelivery_charge().equalsIgnoreCase("0") || mPOrder.getDelivery_charge().equalsIgnoreCase("0.0")) {
            liner_shipping_charge.setVisibility(View.GONE);
        }else{
            liner_shipping_charge.setVisibility(View.VISIBLE);
        }


        ((TextView) findViewById(R.id.tvOrderId)).setText("Order ID -: " + mPOrder.getOrder_id());

        ((TextView) findViewById(R.id.tvOrderDateId)).setText("" + mPOrder.getOrderDate());
        // Parsed to a Double and concatenated, so "100" displays as "₹ 100.0", unlike the
        // DecimalFormat totals below.
        Double basic_amount=Double.parseDouble(mPOrder.getBasic_amount());
        ((TextView) findViewById(R.id.tvTAmountId)).setText("\u20B9 " + basic_amount);

        // When either coupon field holds the text "null", both coupon rows show zero instead of
        // the raw values.
        if(!mPOrder.getCoupon_amount().equalsIgnoreCase("null") && !mPOrder.getCoupon_per().equalsIgnoreCase("null")) {
            ((TextView) findViewById(R.id.coupon_discountId)).setText("\u20B9 " + mPOrder.getCoupon_amount());
            ((TextView) findViewById(R.id.coupon_perId)).setText("" + mPOrder.getCoupon_per() + " %");
        }else{
            ((TextView) findViewById(R.id.coupon_discountId)).setText("\u20B9 " + "0");
            ((TextView) findViewById(R.id.coupon_perId)).setText("" + "0" + " %");
        }
        ((TextView) findViewById(R.id.tvTotalId)).setText("\u20B9 " + new DecimalFormat("##.##").format(Double.parseDouble(mPOrder.getGrand_total())));

        ((TextView) findViewById(R.id.tvrateamount)).setText("\u20B9 " + new DecimalFormat("##.##").format(Double.parseDouble(mPOrder.getRate_amount())));

        ((TextView) findViewById(R.id.tvgstamount)).setText("\u20B9 " + new DecimalFormat("##.##").format(Double.parseDouble(mPOrder.getGst_amount())));


        ((TextView) findViewById(R.id.tvGTotalId)).setText("\u20B9 " + new DecimalFormat("##.##").format(Double.parseDouble(mPOrder.getGrand_total())));
        ((TextView) findViewById(R.id.tvChargeId)).setText("\u20B9 " + new DecimalFormat("##.##").format(Double.parseDouble(mPOrder.getDelivery_charge())));

        ((TextView) findViewById(R.id.tvfinalamount)).setText("\u20B9 " + mPOrder.getFinal_amount());

        ((TextView) findViewById(R.id.tvtds)).setText("\u20B9 " + mPOrder.getTds());
        ((TextView) findViewById(R.id.tvservice_chsarge)).setText("\u20B9 " + mPOrder.getAdmin_charge());

        ((TextView) findViewById(R.id.txt_driver_name)).setText("" + mPOrder.getDriver_name());
        ((TextView) findViewById(R.id.txt_driver_mo_no)).setText("" + mPOrder.getDriver_mo_no());
        ((TextView) findViewById(R.id.txt_driver_email_id)).setText("" + mPOrder.getDriver_email());
        ((TextView) findViewById(R.id.txt_emergency_no)).setText("" + mPOrder.getDriver_emergency_no());

        ((TextView) findViewById(R.id.tvaddressId)).setText("" + mPOrder.getShipping_address());
        ((TextView) findViewById(R.id.tvtoaldp)).setText("" + mPOrder.getTotal_bv());
        // Prefixing with "" makes a null store name show the text "null" rather than throwing.
        txt_store_name.setText("" + mPOrder.getStore_name());
        txt_store_address.setText("" + mPOrder.getStore_address());

        // Address type "0" is shown as HOME and "1" as WORK; any other value, including the text
        // "null", falls to Other.
        if (mPOrder.getAddress_type().equalsIgnoreCase("0"))
        {
            ((TextView) findViewById(R.id.tvaddresstype)).setText("HOME");

        } else if (mPOrder.getAddress_type().equalsIgnoreCase("1"))
        {

            ((TextView) findViewById(R.id.tvaddresstype)).setText("WORK");

        } else
        {
            ((TextView) findViewById(R.id.tvaddresstype)).setText("Other");

        }

        // Any exception from starting an image load, for example a blank path, is swallowed so the
        // rest of the screen still fills in.
        try {
            Picasso.with(this).load(mPOrder.getDriver_profile_pic()).into(driver_profile);
            Picasso.with(this).load(mPOrder.getStore_image()).into(store_logo);
        } catch (Exception e) {
        }


        // Trimmed before use; the reason is only displayed when the status is 2.
        String cancelReason = mPOrder.getCancel_reason().trim();


        // The label set here is what the click handler compares against before offering
        // cancellation.
        btn = findViewById(R.id.btnCancelOrderId);
        btn.setText("Cancel Order");


        // The status text must be a whole number or onCreate throws; this int drives every
        // visibility choice below.
        int status = Integer.parseInt(mPOrder.getStatus());

        Log.e("fdsagagdshhdaghg", "" + status);

        // Cancelling is offered only when the status is outside 1 to 4, for example 0 or 5.
        if (status == 1 || status == 2 || status == 3 || status == 4)
            btn.setVisibility(View.GONE);
        else
            btn.setVisibility(View.VISIBLE);


        // With any status other than 2, the cancel text view keeps whatever its layout gives it.
        if (status == 2)
            ((TextView) findViewById(R.id.tvCancelId)).setText("Cancel Reason : " + cancelReason);

        // Delivery type "1" and the text "null" both show Delivery; every other value shows
        // Pickup.
        if (mPOrder.getDelivery_type().equalsIgnoreCase("1") || mPOrder.getDelivery_type().equalsIgnoreCase("null"))
        {
            tvDeliveredtype.setText("Delivery");


        } else
        {
            tvDeliveredtype.setText("Pickup");

        }
        // Payment status "0" shows wallet only; any other value, including "null", shows wallet
        // plus online.
        if (mPOrder.getPayment_status().equalsIgnoreCase("0"))
        {
            ((TextView) findViewById(R.id.tvPaymentTypeId)).setText("Shopping Wallet");

        } else
        {
            ((TextView) findViewById(R.id.tvPaymentTypeId)).setText("Shopping Wallet + Online");


        }


        ((TextView) findViewById(R.id.tvDeliveredDateId)).setText(mPOrder.getDelivery_date());

        // The back area in the layout returns to the previous screen, the same as the system back
        // key.
        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Store type "1" hides the driver panel whatever the status; otherwise the panel shows for
        // statuses 1, 3 and 4.
        if (mPOrder.getStore_type().equalsIgnoreCase("1")) {
            deliveryman_info.setVisibility(View.GONE);
        } else {
            if (status == 1 || status == 3 || status == 4) {
                deliveryman_info.setVisibility(View.VISIBLE);
            } else {
                deliveryman_info.setVisibility(View.GONE);
            }
        }

        // Status 3 routes from the driver to the store address and status 4 to the shipping
        // address; for every other status the tracking icon is hidden.
        if(status==3){
            PushDownAnim.setPushDownAnimTo(trackstore)
                    .setScale(0, 0.89f)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Geocoding runs synchronously inside the click, so Latt and Lonn are
                            // filled before the link is built; if no match is found they keep
                            // their earlier values, which are null on the first tap.
                            getLocationFromAddress(mPOrder.getStore_address());
                            // With driver "12.97","77.59" and a geocoded store at 13.0, 77.6, the
                            // link becomes ...saddr=12.97,77.59&daddr=13.0,77.6, which the system
                            // hands to a maps app or browser.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + mPOrder.getDriver_lat() + "," + mPOrder.getDriver_lng() + "&daddr=" + Latt + "," + Lonn));
                            startActivity(intent);
                        }
                    });

        }else if(status==4){
            PushDownAnim.setPushDownAnimTo(trackstore)
                    .setScale(0, 0.89f)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLocationFromAddress(mPOrder.getShipping_address());
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + mPOrder.getDriver_lat() + "," + mPOrder.getDriver_lng() + "&daddr=" + Latt + "," + Lonn));
                            startActivity(intent);
                        }
                    });

        }else {
            trackstore.setVisibility(View.GONE);

        }



        // The invoice button and the review check both appear only for status 1.
        if(status==1){
            btndownloadpdf.setVisibility(View.VISIBLE);
        }else{
            btndownloadpdf.setVisibility(View.GONE);
        }

        if (status == 1) {
            getcheck_review_rating(mPOrder.getOrder_id());
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCreate sets exactly this label, so in the shown flow the check passes on every
                // tap.
                if (btn.getText().toString().trim().equalsIgnoreCase("Cancel Order")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewOrder.this);

                    builder.setMessage("Are you sure you want to Cancel Order??");
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing YES does not cancel yet; it opens a second dialog that asks
                            // for a reason.
                            showDialog_Cancel(mPOrder.getOrder_id());
                        }
                    });

                    builder.show();
                }
            }
        });

        PushDownAnim.setPushDownAnimTo(btndownloadpdf)
                .setScale(0, 0.89f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the invoice page for this order id in whatever app handles the
                            // link; a device with no such app gets a toast instead of a crash.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example//AndroidClass/invoice.php?order_id=" + mPOrder.getOrder_id()));
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(ViewOrder.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            anfe.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Looks up at most five matches for the address and keeps only the first; an empty or null
     * result leaves Latt and Lonn unchanged.
     */
    public void getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng p1 = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return;
            }
            Address location = address.get(0);
            p1 = new LatLng(location.getLatitude(), location.getLongitude());
            Latt = String.valueOf(location.getLatitude());
            Lonn = String.valueOf(location.getLongitude());
            Log.e("datata", "" + p1);

        } catch (IOException ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Inside this method the local dialog shadows the spinner field, so the dismiss below closes
     * the reason dialog, not the spinner.
     */
    public void showDialog_Cancel(String booking_id) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final EditText detail = dialog.findViewById(R.id.detail);
        final TextView tv = dialog.findViewById(R.id.yes);

        tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; a reason made only of spaces is sent as typed.
                if (detail.getText().toString().length() == 0) {
                    Toast.makeText(ViewOrder.this, "Please enter reason", Toast.LENGTH_SHORT).show();
                } else {
                    getcancelorder(booking_id, detail.getText().toString());

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void getcancelorder(String order_id, String reason) {
        // Uses whichever spinner the dialog field currently holds, which getcheck_review_rating
        // may already have replaced.
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        // The order id and the reason go to the cancel endpoint declared in ApiInterface; the
        // reply is parsed into Login_Model through Gson.
        Call<Login_Model> call = service.getcancleorder(order_id, reason);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                // A 200 reply with no body throws.
                if (response.code() == 200) {
                    // Only a success of "1" moves to Home with a toast; any other value just
                    // closes the spinner and leaves the user here with no message.
                    if (response.body().getSuccess().equals("1")) {
                        Intent i = new Intent(ViewOrder.this, Home.class);
                        startActivity(i);
                        Toast.makeText(ViewOrder.this, "Your Order as Cancel!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached after every HTTP response, so the spinner closes whether or not the
                // cancel succeeded.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    /**
     * The user id comes from the "id" preference and falls back to an empty string when it was
     * never saved.
     */
    public void getRateReview(String order_id, String shop_id, String review, String rate) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = service.getReviewRating(sp.getString("id", ""), order_id, shop_id, review, rate);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("daataata", response.toString());

                // Any HTTP response, whatever its code or body, goes to Home with the thank-you
                // toast; only a failed transport keeps the user on this screen.
                Intent i = new Intent(ViewOrder.this, Home.class);
                startActivity(i);
                Toast.makeText(ViewOrder.this, "Thank You for Review & Rating...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Runs once from onCreate for status 1 orders, so the rating prompt can appear as soon as the
     * order opens.
     */
    public void getcheck_review_rating(String order_id) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = service.getcheck_review_rating(order_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                Log.e("datatatatatat", response.toString());

                // Any code other than 200, or a success value other than "0", just closes the
                // spinner.
                if (response.code() == 200) {
                    // "0" means the order has not been reviewed yet
                    if (response.body().getSuccess().equals("0")) {
                        showDialog_Review_Rating(order_id);

                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }

                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Full-screen rating dialog that cannot be cancelled, so only a confirm with a non-empty
     * review closes it.
     */
    public void showDialog_Review_Rating(final String booking_id) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ratraview);
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);

        // Set after setAttributes and on the window's live attributes, so this animation is
        // applied on top of the size and gravity above.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView name = dialog.findViewById(R.id.name);
        TextView tv_confim = dialog.findViewById(R.id.tv_confim);
        final EditText review = dialog.findViewById(R.id.tv_amount);

        final RatingBar rating = dialog.findViewById(R.id.rating);
        ImageView profile = dialog.findViewById(R.id.profile);

        name.setText(mPOrder.getStore_name());

        try {
            // A store image that fails to load falls back to the bundled store logo; an exception
            // while starting the load is swallowed.
            Picasso.with(this).load(mPOrder.getStore_image()).error(R.drawable.d_store_logo).into(profile);
        } catch (Exception e) {
        }

        tv_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (review.getText().toString().length() == 0) {
                    Toast.makeText(ViewOrder.this, "Please Enter Review", Toast.LENGTH_LONG).show();
                } else {
                    // The rating is sent as text from a float, so three stars give "3.0" and three
                    // and a half give "3.5".
                    getRateReview(booking_id, mPOrder.getStore_id(), review.getText().toString(), String.valueOf(rating.getRating()));

                    dialog.dismiss();
                }


            }
        });


    }

    /**
     * Saves the file under the public Downloads folder in a D-store subfolder, named by file_name
     * followed by ext; for example "invoice_12" and ".pdf" give D-store//invoice_12.pdf.
     */
    public void download_file(String url, String file_name, String ext) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Toast.makeText(this, "download Start...", Toast.LENGTH_LONG).show();

        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Restrict the types of networks over which this download may proceed.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //Set whether this download may proceed over a roaming connection.
        request.setAllowedOverRoaming(false);
        //Set the title of this download, to be displayed in notifications (if enabled).
        request.setTitle(file_name);
        //Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription("Downloading...");
        request.setVisibleInDownloadsUi(true);
        //Save the file in the public Downloads directory
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/D-store//" + file_name + ext);

        // Queues the download with the system service and returns at once; the id kept in refid
        // identifies this download to DownloadManager.
        refid = downloadManager.enqueue(request);
    }


}
