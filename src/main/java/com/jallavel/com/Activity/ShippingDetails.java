/*
 * Runs the checkout screen for one cart. It totals the checked products, applies an optional promo
 * code, asks the server for the store's delivery terms and splits the grand total between the
 * shopping wallet and a UPI payment. onCreate sums prices and points, then calls calData. calData
 * sets the coupon discount and calls getDeliverycharges, which either prices the order itself or
 * hands over to getKm for distance pricing. Every pricing branch writes g_d_total, Final_Amount
 * and the wallet and online parts, and placing the order reads those fields. getConfirmOrder runs
 * directly, after the coupon is checked again, or from onTransactionSuccess after UPI succeeds,
 * and then posts each line item through getInsertservice.
 */
package com.jallavel.com.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_Offer_SeeAll;
import com.jallavel.com.Adapter.Adapter_ShippingProduct;
import com.jallavel.com.Fonts.EditText_Medium;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.M_Delivery_Char;
import com.jallavel.com.Model.M_Offer;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.NonScrollListView;
import com.jallavel.com.Util.Utils;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the UPI library's PaymentStatusListener so that pay() can register this activity for
 * the payment outcome. onTransactionSuccess is the only callback that goes on to create the order;
 * the others only show a toast or write to the log.
 */
public class ShippingDetails extends AppCompatActivity  implements PaymentStatusListener {
    NonScrollListView lv;
    ListView lvPromocode;
    /**
     * Products being checked out, read once in onCreate and reused by every pricing run. The store
     * id and vendor type for the whole order come from element 0 alone, so the list must not be
     * empty.
     */
    ArrayList<M_Product> alProduct;
    Button btnPlaceOrder;
    TextView tvcashback;
    TextView txt_coupon_dicount;
    TextView tvCouponPer;
    Spinner spPaymentMethodId;
    TextView tvaddress,tvfinalamount,tvtds,tvservice_chsarge,tvWalletamt,deliveryChargesId,deliveryChargeStmt,tvtotaldp,tvrateamount,tvgstamount;
    Utils utils;
    /**
     * Money state shared by all pricing branches. tamount is the item subtotal and does not change
     * after onCreate. gtotal is the subtotal less a percentage discount, and gtotalflat is the
     * subtotal less a flat coupon. g_d_total is the grand total after coupon and delivery, and
     * Final_Amount holds the same figure for the order. half_wallet_amt1 and half_online_amt1 are
     * the two parts of g_d_total that the order request and the UPI request use.
     */
    double tamount = 0, gtotal = 0, Total_Gram = 0, Wight_per_kg = 0, Total_wight_amount = 0, gtotalflat = 0, g_d_total = 0, coupon_discount = 0, TDS_Amount = 0, Admin_charge_amount = 0, Final_Amount = 0,Total_Final_rate_amount12=0,Total_GST_Rate_amount12=0,WalletAmount=0,OnlinePayamounnt=0,WalletPayAmount=0,half_wallet_amt1=0.0,half_online_amt1=0.0,Total_DP=0;
    EditText_Medium etPromocode;
    /**
     * Shared progress dialog. getprocode_used, Check_place_Order_Procode_used and
     * getDeliverycharges each replace it with a new instance. getKm, the offer task and the weight
     * callbacks show or dismiss whichever instance the field holds at that moment.
     */
    ProgressDialog dialog;
    RadioButton rbpickup, rbdelivery;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ArrayList<M_Offer> alOffers;
    TextView coupon_perId, coupon_discountId;
    Dialog dialog_promocode;
    /**
     * payment starts at 0, and every pricing branch that completes sets it to 2, so the
     * place-order button then starts a UPI payment instead of confirming at once. coupon_type
     * records the kind of code applied: 0 none, 1 flat, 2 percentage, 3 flat capped at the
     * subtotal. It is sent with the order.
     */
    int payment = 0, coupon_type = 0, coupon_position;
    TextView tvTAmountId, tvGTotalId, tvHomeId;
    /**
     * Assigned once per screen, so every UPI attempt made from this screen carries the same
     * transaction id, including retries after a failure or a cancel.
     */
    String transactionId;
    /**
     * coupon_per holds the applied percentage as text. order_id and the two OTPs are generated
     * again each time an order is about to be confirmed.
     */
    String success, order_id = null, coupon_per = "0", Pickup_otp = null, Completed_otp = null;
    /**
     * "0" means no promo code. The place-order handler skips the server check when it holds that
     * value, and the close and rejection paths set it back to "0".
     */
    String userEnterCode = "0";
    String api_key;
    String Store_Address;
    /**
     * flat_status chooses how the grand total is formed: "0" (set by calData) subtracts
     * coupon_discount from the subtotal, "2" uses the subtotal with no discount, and any other
     * value, "1" in the shown code, uses gtotalflat. Delivery_Type is "0" for store pickup and "1"
     * for delivery.
     */
    String flat_status,Delivery_Type;
    /**
     * Delivery terms loaded by getDeliverycharges. d_charge is first the server's base charge and
     * then the charge actually applied. d_km is the distance covered by the base charge,
     * per_km_d_charge the rate for each km beyond it, and flat_minAmt the coupon value, which is
     * an amount or a percentage depending on the coupon type.
     */
    double d_charge,flat_minAmt,d_charge_ttl,d_km,per_km_d_charge;
    String Store_Lat;
    String Store_Lng;
    int mins,secs, hours;
    TextView tvWalletpayamt,tvonlinepayamt;
    /**
     * calData keeps this at 0, which is also what the charge row shows.
     */
    int shipping_charge = 0;
    Double parsedDistance=0.00,dist=0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_details);

        utils = new Utils(this);

        // The product list is read only here; later pricing reuses this list and never fetches it
        // again.
        alProduct = utils.con.getCheckedItem();
        // The default dialog, used by the offer download and by getKm until a network method puts
        // its own non-cancelable instance in the field.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");

        // Default preferences supply the user id, shopping_balance, tds and admin_charge. The
        // numeric keys are parsed with Double.valueOf and default to an empty string, so an absent
        // value throws NumberFormatException instead of counting as zero.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        // pay() passes this id as both the transaction id and the reference id of the UPI request.
        transactionId = "TID"+System.currentTimeMillis();

        lv = findViewById(R.id.productlist);
        spPaymentMethodId = findViewById(R.id.spPaymentMethodId);
        tvTAmountId = findViewById(R.id.tvTAmountId);
        coupon_perId = findViewById(R.id.coupon_perId);
        coupon_discountId = findViewById(R.id.coupon_discountId);
        tvGTotalId = findViewById(R.id.tvGTotalId);
        tvHomeId = findViewById(R.id.tvHomeId);
        tvaddress = findViewById(R.id.tvaddress);
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);
        tvcashback = findViewById(R.id.tvCashbackid);
        txt_coupon_dicount = findViewById(R.id.txt_coupon_dicount);
        tvCouponPer = findViewById(R.id.coupon_perId);
        tvfinalamount = findViewById(R.id.tvfinalamount);
        tvtds = findViewById(R.id.tvtds);
        tvservice_chsarge = findViewById(R.id.tvservice_chsarge);
        tvWalletamt = findViewById(R.id.tvWalletamt);
        deliveryChargesId = findViewById(R.id.deliveryChargesId);
        deliveryChargeStmt = findViewById(R.id.deliveryChargeStmt);
        tvtotaldp = findViewById(R.id.tvtotaldp);
        tvrateamount = findViewById(R.id.tvrateamount);
        tvgstamount = findViewById(R.id.tvgstamount);


        rbpickup = findViewById(R.id.rbpickup);
        rbdelivery = findViewById(R.id.rbdelivery);
        tvonlinepayamt=findViewById(R.id.tvonlinepayamt);
        tvWalletpayamt=findViewById(R.id.tvWalletpayamt);

        // Both address extras are joined as given. If either is absent, the text shows the word
        // null, because string concatenation prints a null reference that way.
        tvaddress.setText(getIntent().getStringExtra("gps_address")+" ,"+getIntent().getStringExtra("completed_address"));
        // address_type must be present, because equalsIgnoreCase is called on the extra directly.
        // "0" shows Home, "1" shows WORK, and any other text shows Other.
        if (getIntent().getStringExtra("address_type").equalsIgnoreCase("0")) {
            tvHomeId.setText("Home");
        } else if (getIntent().getStringExtra("address_type").equalsIgnoreCase("1")) {
            tvHomeId.setText("WORK");
        } else  {
            tvHomeId.setText("Other");
        }


        // The adapter receives the same list instance whose totals are computed below.
        Adapter_ShippingProduct adapterProduct = new Adapter_ShippingProduct(ShippingDetails.this, alProduct);
        lv.setAdapter(adapterProduct);

        // Sums line totals and points in one pass. Example: items at "120.50" × 2 and "59" × 1
        // give tamount = gtotal = 300.0. With ds_point "5" and "3", Total_DP = 5×2 + 3×1 = 13.
        // Prices and points are strings, so non-numeric text stops onCreate with
        // NumberFormatException.
        for (int i = 0; i < alProduct.size(); i++) {
            double price = Double.parseDouble(alProduct.get(i).getSelling_price());
            int qty = alProduct.get(i).getQty();
            double total = price * qty;

            double DP = Double.parseDouble(alProduct.get(i).getDs_point());
            int array_qty = alProduct.get(i).getQty();
            double DP_totalamount = DP *array_qty;

            gtotal = gtotal + total;
            tamount = tamount + total;
            Total_DP = Total_DP + DP_totalamount;

        }
        // "##.##" drops trailing zeros and rounds to two places: 300.0 shows as "300", 241.5 as
        // "241.5" and 99.999 as "100".
        tvTAmountId.setText("₹ " + new DecimalFormat("##.##").format(gtotal));

        // Shown without formatting (for example "₹ 300.0") only until the first pricing branch
        // writes the grand total with two decimals.
        tvGTotalId.setText("₹ " + gtotal);
        tvgstamount.setText("₹ " + new DecimalFormat("##.##").format(Total_GST_Rate_amount12));
        tvrateamount.setText("₹ " + new DecimalFormat("##.##").format(Total_Final_rate_amount12));
        tvtotaldp.setText("" + new DecimalFormat("##.##").format(Total_DP));
        // The wallet balance is read once here, and every later split compares against this value.
        // A balance change made elsewhere while the screen is open does not affect the split.
        WalletAmount=Double.valueOf(sp.getString("shopping_balance",""));
        // Starts the first pricing pass with no coupon: calData sets flat_status to "0" and a zero
        // discount, then calls getDeliverycharges.
        calData(Double.valueOf(0));

        // Choosing pickup or delivery reruns the whole pricing chain with the new Delivery_Type.
        // That resets the weight totals and recomputes the charges, the TDS and service amounts
        // and the wallet split.
        rbpickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delivery_Type="0";
                getDeliverycharges();
            }
        });
        rbdelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delivery_Type="1";
                getDeliverycharges();
            }
        });

        // Replaces the type with the value from Const after the first getDeliverycharges call has
        // been queued. Retrofit delivers callbacks on the main thread after onCreate returns, so
        // the first pricing reply already sees this value.
        Delivery_Type=Const.Delivery_Type;
        Log.e("datatata123","" +Delivery_Type);

        // The place-order flow depends on payment: 0 confirms at once, and 2 first collects
        // half_online_amt1 through UPI and confirms only in onTransactionSuccess. With a promo
        // code entered, both paths first go through Check_place_Order_Procode_used, so the code is
        // checked again just before the order is made.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Walletamount = sp.getString("shopping_balance", "");
                double  shaa_amt= Double.valueOf(Walletamount);

                DecimalFormat format = new DecimalFormat("0.00");
                String final_fanal = format.format(Final_Amount);
                Log.e("daatata1", "" + payment+"     "+half_online_amt1+"     "+half_wallet_amt1);

                if (Delivery_Type== "") {
                    Toast.makeText(ShippingDetails.this, "Select Delivery Type", Toast.LENGTH_SHORT).show();

                } else if (payment==0) {
                    if (userEnterCode.equalsIgnoreCase("0")) {
                        // Disables the button before the asynchronous confirmation, so further
                        // taps cannot start a second order for the same cart while the request is
                        // in flight.
                        btnPlaceOrder.setClickable(false);
                        // A new local order id and new OTPs are made for each attempt. The line
                        // items and the success screen receive the order id the server returns,
                        // not this one.
                        order_id = getOrder_Id();
                        Pickup_otp = getpick_otp();
                        Completed_otp =  getcompleted_otp();

                        Date today=new Date();
                        // The order time and the expected delivery date share the pattern
                        // dd-MM-yyyy HH:mm:ss. The delivery date is the current moment plus five
                        // calendar days, so both show the same clock time.
                        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String age=sdf.format(today);

                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_YEAR,5);
                        Date today_delivery=cal.getTime();
                        SimpleDateFormat sdf_delivery=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String ag=sdf_delivery.format(today_delivery);

                        // Final_Amount is formatted with "00.00", which pads to two integer
                        // digits: 5.5 becomes "05.50" and 412.5 becomes "412.50". The TDS and
                        // service-charge doubles are sent as String.valueOf text, so 8.25 goes as
                        // "8.25" and 10 as "10.0".
                        getConfirmOrder(order_id,age,g_d_total, String.valueOf(TDS_Amount), String.valueOf(Admin_charge_amount),new DecimalFormat("00.00").format(Final_Amount),ag, String.valueOf(half_wallet_amt1), String.valueOf(half_online_amt1),Pickup_otp,Completed_otp);
                    } else {
                        // With a code entered, confirmation waits for the server to accept the
                        // code again, and a refusal stops the order here.
                        Check_place_Order_Procode_used(userEnterCode);
                    }

                } else if (payment==2) {
                    if (userEnterCode.equalsIgnoreCase("0")) {
                        // Rounds the online share to two decimals before the UPI request: 123.456
                        // → "123.46" → 123.46. Only this online share is charged through UPI; the
                        // wallet share travels with the order as half_wallet_amt1.
                        DecimalFormat format1 = new DecimalFormat("0.00");
                        String half_online1 = format1.format(half_online_amt1);
                        double half_online = Double.parseDouble(half_online1);
                        pay(half_online);

                    } else {
                        Check_place_Order_Procode_used(userEnterCode);
                    }
                }
            }
        });

        // Removes the applied code. It restores the promo link, resets the code and the type, and
        // reprices through calData with 0 percent. calData also sets flat_status back to "0", so a
        // gtotalflat left from a flat coupon is no longer used.
        findViewById(R.id.ivCloseCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tvPromocode).setVisibility(View.VISIBLE);
                findViewById(R.id.llPromocode).setVisibility(View.GONE);
                userEnterCode = "0";
                coupon_type = 0;
                coupon_per = "0.0";
                findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.GONE);
                calData(Double.parseDouble(coupon_per));
            }
        });

        // Builds a new full-screen dialog on each tap. lvPromocode and etPromocode then point at
        // the views of the newest dialog, which setPromo and the offer task write to.
        findViewById(R.id.tvPromocode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_promocode = new Dialog(ShippingDetails.this);
                dialog_promocode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_promocode.setContentView(R.layout.popup_offer);
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                // Copies the dialog's window attributes, widens them to the full screen and writes
                // them back. The transparent background then lets the popup layout draw its own
                // frame.
                wmlp.copyFrom(dialog_promocode.getWindow().getAttributes());
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.gravity = Gravity.CENTER;
                dialog_promocode.getWindow().setAttributes(wmlp);
                dialog_promocode.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog_promocode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lvPromocode = dialog_promocode.findViewById(R.id.lvPromocode);
                etPromocode = dialog_promocode.findViewById(R.id.etPromocode);
                // Offers load in the background while the dialog is already showing. The list
                // fills in once the task attaches the adapter.
                new getofferpromocode().execute();
                dialog_promocode.findViewById(R.id.icCloseId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_promocode.dismiss();
                    }
                });
                dialog_promocode.findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_promocode.dismiss();
                    }
                });
                // Apply stores the trimmed code, shows it in the summary and checks it on the
                // server. Only empty text is refused here; text made only of spaces passes this
                // check and becomes an empty code after trim.
                dialog_promocode.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("total", "" + gtotal);
                        Log.e("flat_minAmt", "" + flat_minAmt);
                        if (etPromocode.getText().toString()==null || etPromocode.getText().toString().length() == 0) {
                            Toast.makeText(ShippingDetails.this, "Please Enter Promocode", Toast.LENGTH_SHORT).show();
                        } else {
                            userEnterCode =etPromocode.getText().toString().trim();
                            ((TextView) findViewById(R.id.tvCode)).setText(userEnterCode);
                            dialog_promocode.dismiss();
                            // The server decides whether the code stays; on a refusal
                            // getprocode_used sets userEnterCode back to "0".
                            getprocode_used(userEnterCode);
                        }
                    }
                });
                dialog_promocode.show();
            }
        });
    }


    /**
     * Downloads the offer list with the Apache HTTP client on a background thread and fills the
     * promo dialog's list. It shows and hides the activity's shared dialog field for its spinner.
     */
    private class getofferpromocode extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows whatever dialog the shared field holds now, so if a network method has
            // replaced it, the newer instance is the one shown.
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpClient httpClient;
            HttpPost httpPost;
            // A new list is created for each download, so reopening the dialog does not show
            // duplicate offers.
            alOffers = new ArrayList<>();
            httpClient = new DefaultHttpClient();
            String result = null;
            httpPost = new HttpPost(getString(R.string.Base_Url) + "offer_store.php?store_id=");
            try {
                // The client call blocks until the reply arrives, which is allowed only because
                // doInBackground runs off the main thread.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 reply is parsed. Other status codes and I/O errors become a message
                // string, which onPostExecute ignores apart from closing the dialog.
                if (statusCode == 200) {
                    result = EntityUtils.toString(entity);
                    JSONObject objPage = new JSONObject(result);
                    // success is kept in a field so the posted Runnable can read it; only "1"
                    // attaches the adapter.
                    success = objPage.getString("success");
                    // The reply is one object holding "success" plus offers under keys "1", "2"
                    // and so on. The loop stops at length() − 1, so an object with success and
                    // keys "1" to "3" has length 4 and yields three offers. A gap in the numbering
                    // makes getJSONObject throw. That ends in the JSONException handler and leaves
                    // no adapter set.
                    for (int i = 1; i < objPage.length(); i++) {
                        JSONObject obj = objPage.getJSONObject("" + i);
                        M_Offer offer = new M_Offer();
                        offer.setId(obj.getString("id"));
                        offer.setOffer_code(obj.getString("offer_code"));
                        offer.setOffer_percent(obj.getString("offer_percent"));
                        offer.setImage(obj.getString("image"));
                        offer.setDescription(obj.getString("description"));
                        offer.setOffer_type(obj.getString("offer_type"));
                        offer.setTitle(obj.getString("title"));
                        alOffers.add(offer);
                    }
                    // Views may only be changed on the main thread, so the adapter is attached
                    // through runOnUiThread. The dialog is dismissed here and again in
                    // onPostExecute.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success.equals("1")) {
                                dialog.dismiss();
                                Adapter_Offer_SeeAll adapter = new Adapter_Offer_SeeAll(ShippingDetails.this, alOffers);
                                lvPromocode.setAdapter(adapter);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    result = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                result = e.toString();
            } catch (IOException e) {
                result = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
        }

    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs; it leaves
     * the screen the same way the system back button does.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Sends the order header. Many values come from fields instead of parameters (coupon,
     * d_charge, gtotal, payment, Total_DP, Delivery_Type), so it must run after pricing has
     * finished. Callers pass the TDS amount as total_tax and the service charge as
     * deliverycharges.
     */
    public void getConfirmOrder(String orderid, String dateandtime, Double total_txt, String total_tax, String deliverycharges, String grand_total, String delivery_date, String wallet_amt,String online_amt, String otp_pickup, String otp_complete) {
        final ProgressDialog pDialog = new ProgressDialog(ShippingDetails.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // A new Retrofit instance is built for each request, as in every network method of this
        // class. The base URL comes from the Base_Url string resource, and Gson converts the JSON
        // reply.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface cr = retrofit.create(ApiInterface.class);
        // The user id comes from preferences, and the store id and vendor type come from the first
        // product only. The address id, both address texts and address_type are passed on from the
        // intent that opened this screen.
        Call<Login_Model> call = cr.getConformorder(sp.getString("id", ""),   orderid, getIntent().getStringExtra("address_id"),getIntent().getStringExtra("gps_address"),getIntent().getStringExtra("completed_address"), getIntent().getStringExtra("address_type"), dateandtime,userEnterCode, coupon_discount + "",String.valueOf(coupon_type),String.valueOf(d_charge), String.valueOf(gtotal), String.valueOf(total_txt), String.valueOf(payment), alProduct.get(0).getStore_id(), total_tax, deliverycharges, grand_total,String.valueOf(Total_DP), String.valueOf(Total_GST_Rate_amount12), String.valueOf(Total_Final_rate_amount12), delivery_date, wallet_amt, online_amt,Delivery_Type,alProduct.get(0).getVender_type(),otp_pickup,otp_complete);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                // Success "1" posts one line-item request per product, opens SuccessPage with the
                // server's order id and finishes this screen. Any other success value is reported
                // as an order already placed.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        for (int i = 0; i < alProduct.size(); i++) {
                            double total = Double.parseDouble(alProduct.get(i).getSelling_price());
                            int qty = alProduct.get(i).getQty();
                            total = total * qty;
                            // Each line total is computed again from the string price: "99.5" × 3
                            // gives 298.5, sent as "298.5". The line-item requests are only
                            // queued; the screen moves on without waiting for their replies.
                            getInsertservice(response.body().getOrder_id(), alProduct.get(i).getId(),  alProduct.get(i).getStore_id(),alProduct.get(i).getName(),alProduct.get(i).getQty() + "", alProduct.get(i).getSelling_price(), total + "", alProduct.get(i).getImage(),alProduct.get(i).getDs_point(),"",alProduct.get(i).getUnit(),alProduct.get(i).getColor_name());
                        }
                        // NEW_TASK plus CLEAR_TASK empties the back stack, so pressing back on the
                        // success page cannot return to checkout. model_1 is passed on from this
                        // screen's own intent.
                        startActivity(new Intent(ShippingDetails.this, SuccessPage.class).putExtra("Order_id", response.body().getOrder_id()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("model_1", getIntent().getSerializableExtra("model_1")).putExtra("Order_id", response.body().getOrder_id()));
                        finish();
                    } else {
                        Toast.makeText(ShippingDetails.this, "you already placed order", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
                }
                // pDialog is local to this call, so the other requests that replace the shared
                // dialog field do not affect it.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Posts one order line. Its toasts use the application context, which stays valid after
     * getConfirmOrder has finished this activity.
     */
    public void getInsertservice(String orderId, String productId,String storeId, String name, String qty, String price, String total, String image, String dsPoint, String extra, String unit,String color_type) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface cr = retrofit.create(ApiInterface.class);
        // getConfirmOrder always passes an empty string as extra.
        Call<Login_Model> call = cr.getinsertproductOrder(orderId, productId,storeId,name, qty, price, total, image,dsPoint,extra,unit,color_type);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    // A success reply does nothing more; only failures show a toast, one for each
                    // failing line.
                    if (response.body().getSuccess().equals("1")) {
                    } else {
                        Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks a code and applies its discount. flat_minAmt receives Offer_per whatever the type: an
     * amount for types 1 and 3, a percentage for type 2.
     */
    public void getprocode_used(String code) {
        // Replaces the shared dialog with a non-cancelable one, so the user cannot dismiss it
        // while the code is being checked. The field keeps this instance for later dismiss calls.
        dialog = new ProgressDialog(ShippingDetails.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface cr = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = cr.getprocode_used(sp.getString("id", ""), code);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                // The dialog closes before the reply is inspected. A non-200 reply leaves every
                // coupon field as it was and shows no message.
                dialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        flat_minAmt = Double.parseDouble(response.body().getOffer_per());
                        coupon_type =Integer.parseInt(response.body().getCoupan_type());

                        // A code is refused when its value is more than half the subtotal, for
                        // every type, percentages included. With tamount 300 the limit is 150: a
                        // flat 200 is refused, while a flat 100 or a 40 percent code is accepted.
                        // With tamount 100, a 60 percent code is refused.
                        double half_total_ammount = tamount/2;
                        if (flat_minAmt > half_total_ammount) {
                            Toast.makeText(ShippingDetails.this, "Coupon using limit is completed, Please try any other coupon.", Toast.LENGTH_SHORT).show();
                        } else if (coupon_type == 1) {
                            flat_status = "1";
                           coupon_type = 1;

                            // The percentage row is hidden for flat coupons and shown for
                            // percentage coupons.
                            LinearLayout perline = findViewById(R.id.perline);
                            perline.setVisibility(View.GONE);

                            txt_coupon_dicount.setText("Coupon Discount:" );
                            gtotalflat =tamount - flat_minAmt;
                            coupon_discount = flat_minAmt;
                            ((TextView) findViewById(R.id.coupon_discountId)).setText("₹ " + flat_minAmt);

                            getDeliverycharges();
                            findViewById(R.id.tvPromocode).setVisibility(View.GONE);
                            findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
                            findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.GONE);
                        } else if (coupon_type == 2) {
                            coupon_type = 2;

                            LinearLayout perline = findViewById(R.id.perline);
                            perline.setVisibility(View.VISIBLE);

                            txt_coupon_dicount.setText("Coupon Discount:" );
                            coupon_per = new DecimalFormat("##.##").format(flat_minAmt);
                            calData(Double.parseDouble(new DecimalFormat("##.##").format(flat_minAmt)));
                            findViewById(R.id.tvPromocode).setVisibility(View.GONE);
                            findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
                            findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.GONE);

                        } else if (coupon_type == 3) {
                            flat_status = "1";
                           coupon_type = 3;

                            LinearLayout perline = findViewById(R.id.perline);
                            perline.setVisibility(View.GONE);

                            txt_coupon_dicount.setText("Coupon Discount:" );
                            if (tamount > flat_minAmt) {
                                gtotalflat =tamount - flat_minAmt;
                                coupon_discount = flat_minAmt;
                                ((TextView) findViewById(R.id.coupon_discountId)).setText("₹ " + flat_minAmt);
                                getDeliverycharges();
                                findViewById(R.id.tvPromocode).setVisibility(View.GONE);
                                findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
                                findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.GONE);
                            } else {
                                // With gtotalflat at 0, the order total is only the delivery
                                // charge that pricing adds.
                                gtotalflat =  0.0;
                                coupon_discount =  tamount;
                                ((TextView) findViewById(R.id.coupon_discountId)).setText("₹ " + tamount);
                                getDeliverycharges();
                                findViewById(R.id.tvPromocode).setVisibility(View.GONE);
                                findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
                                findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Refused code: the promo view, userEnterCode, coupon_type and coupon_per
                        // go back to the no-code state. The message depends on whether success is
                        // "2" (limit reached) or anything else (invalid code).
                        coupon_per = "0";
                        findViewById(R.id.tvPromocode).setVisibility(View.VISIBLE);
                        findViewById(R.id.llPromocode).setVisibility(View.GONE);
                        userEnterCode = "0";
                        coupon_type = 0;
                        findViewById(R.id.txt_coupon_dicount_txt).setVisibility(View.GONE);
                        Toast.makeText(ShippingDetails.this, response.body().getSuccess().equalsIgnoreCase("2") ? "Coupon using limit is completed, Please try any other coupon." : "Sorry your offer code is invalid!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs at order time when a code is present. It uses the same server check as getprocode_used
     * but only gates the order and changes no price. On success it continues with the payment mode
     * the last pricing run chose.
     */
    public void Check_place_Order_Procode_used(String code) {
        dialog = new ProgressDialog(ShippingDetails.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory
                        .create()).build();
        final ApiInterface cr = retrofit.create(ApiInterface.class);
        Call<Login_Model> call = cr.getprocode_used(sp.getString("id", ""), code);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                dialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // payment 0 places the order at once, and 2 charges the online share
                        // first. Any other value does nothing after a successful check.
                        if (payment==0) {
                            btnPlaceOrder.setClickable(false);
                            order_id = getOrder_Id();
                            Pickup_otp =  getpick_otp();
                            Completed_otp =  getcompleted_otp();

                            Date today = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            String age = sdf.format(today);

                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DAY_OF_YEAR, 5);
                            Date today1 = cal.getTime();
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            String ag = sdf1.format(today1);

                            getConfirmOrder(order_id, age, g_d_total, String.valueOf(TDS_Amount), String.valueOf(Admin_charge_amount), new DecimalFormat("00.00").format(Final_Amount), ag, String.valueOf(half_wallet_amt1), String.valueOf(half_online_amt1),Pickup_otp,Completed_otp);
                        }else if (payment==2) {
                            DecimalFormat format1 = new DecimalFormat("0.00");
                            String half_online1 = format1.format(half_online_amt1);
                            double half_online = Double.parseDouble(half_online1);
                            pay(half_online);
                        }

                    } else {
                        // Any success value other than "1" blocks the order. The button stays
                        // clickable, because this path did not disable it.
                        Toast.makeText(ShippingDetails.this, "Coupon already used!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Fetches the store's delivery terms and prices the order. Status "0" is priced here without
     * distance. Any other status hands over to getKm with the buyer's coordinates from the intent
     * extras latt and lngg.
     */
    public void getDeliverycharges() {
        // Both weight totals are reset, so repeated runs (pickup or delivery taps, coupons) do not
        // add onto the weight charges of an earlier run.
        Total_Gram = 0;
        Total_wight_amount = 0;
        dialog = new ProgressDialog(ShippingDetails.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        final ApiInterface cr = retrofit.create(ApiInterface.class);
        // The store is taken from the first product; an empty product list throws here.
        Call<M_Delivery_Char> call = cr.getDelivery_Charge(alProduct.get(0).getStore_id());
        call.enqueue(new Callback<M_Delivery_Char>() {
            @Override
            public void onResponse(Call<M_Delivery_Char> call, Response<M_Delivery_Char> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // Every number from the server arrives as a string and is parsed with
                        // Double.parseDouble, so a null field or non-numeric text throws inside
                        // this callback. d_charge here is the base charge, which later branches
                        // keep, set to zero or extend.
                        d_charge = Double.parseDouble(response.body().getDelivery_charges_amt());
                        per_km_d_charge = Double.parseDouble(response.body().getPer_km_amt());
                        d_km = Double.parseDouble(response.body().getKm());
                        Store_Address = response.body().getAddress();
                        Store_Lat = response.body().getLat();
                        Store_Lng = response.body().getLng();
                        api_key = response.body().getApi_key();
                        Wight_per_kg = Double.parseDouble(response.body().getWight_per_kg());

                        Log.e("d_charge", "" + d_charge);
                        Log.e("gtotal11", "" + gtotal);
                        LinearLayout llkm = findViewById(R.id.llkm);


                        // Status "0" hides the distance row and the delivery notice row and prices
                        // without any distance.
                        if (response.body().getStatus().equalsIgnoreCase("0")) {
                            dialog.dismiss();

                            llkm.setVisibility(View.GONE);
                            LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                            linedeliveryStmt.setVisibility(View.GONE);
                            if (Delivery_Type=="0") {
                                // Pickup hides the delivery row, and in each flat_status case
                                // below the charge is set to 0. The grand total then depends only
                                // on the subtotal and the coupon.
                                LinearLayout linedelivery = findViewById(R.id.linedelivery);
                                linedelivery.setVisibility(View.GONE);

                                // Store pickup: no service charge or TDS is shown
                                if (flat_status == "0") {
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("" + d_charge);
                                    // Percentage or no coupon: total = subtotal + 0 −
                                    // coupon_discount, for example 300 − 30 = 270.
                                    g_d_total = ((tamount + d_charge) - coupon_discount);
                                    Log.e("g_d_total11212", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    // Splits the total between the wallet and UPI. If the balance
                                    // is more than the total, each side pays half. Example: total
                                    // 400 and balance 1000 give online 200 and wallet 200, and the
                                    // balance row shows 1000 − 200 = 800.
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        // When the balance is above half the total but not above
                                        // the whole, the split is still half and half. Example:
                                        // total 400 and balance 300 give 200 each, with 100 left.
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            // When the balance covers at most half, all of it is
                                            // used and the rest goes online. Example: total 400
                                            // and balance 150 give wallet 150, online 250 and 0
                                            // left. At exactly half (balance 200) this branch
                                            // gives 200 and 200, the same as the other branches.
                                            // In each branch the two parts add up to g_d_total.
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }

                                } else if (flat_status == "2") {
                                    // flat_status "2" ignores coupon_discount entirely, so the
                                    // total equals the subtotal, for example 300.
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("₹ " + d_charge);
                                    g_d_total = (tamount + d_charge);
                                    Log.e("g_d_total11212", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                } else {
                                    // Any other flat_status, which the shown code sets only to "1"
                                    // for a flat coupon, uses gtotalflat. A subtotal of 300 with a
                                    // 100 coupon gives 200.
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("₹ " + d_charge);
                                    g_d_total = (gtotalflat + d_charge);
                                    Log.e("g_d_total1575", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(0L));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                }
                            } else {

                                // Vendor type "1" prices delivery by weight. It sends one
                                // weight-amount request per product, so n products mean n
                                // requests, and neither distance nor the server's base charge is
                                // used.
                                if (alProduct.get(0).getVender_type().equalsIgnoreCase("1")){
                                    LinearLayout linedelivery = findViewById(R.id.linedelivery);
                                    linedelivery.setVisibility(View.VISIBLE);

                                    // Delivery charge is the sum of the weight-based amounts of all products
                                    for (int i = 0; i < alProduct.size(); i++) {
                                        // gram is a per-unit string: 250 × 4 gives 1000.0, sent as
                                        // "1000.0". Total_Gram adds up the whole order's weight,
                                        // but only each product's own weight goes to the server.
                                        double w_ttl = Double.parseDouble(alProduct.get(i).getGram());
                                        int qty = alProduct.get(i).getQty();
                                        w_ttl = w_ttl * qty;
                                        Total_Gram+=w_ttl;

                                        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
                                        final ApiInterface cr1 = retrofit.create(ApiInterface.class);
                                        Call<M_Delivery_Char> call1 = cr1.product_wight_amount(String.valueOf(w_ttl));
                                        call1.enqueue(new Callback<M_Delivery_Char>() {
                                            @Override
                                            public void onResponse(Call<M_Delivery_Char> call, Response<M_Delivery_Char> response) {
                                                Log.e("dadadadadadda", "" + response.toString());
                                                if (response.code() == 200) {
                                                    if (response.body().getSuccess().equals("1")) {
                                                        // Each reply adds its amount to the running total
                                                        // and then reprices the whole order with d_charge
                                                        // equal to that total. The screen therefore shows
                                                        // partial charges until the last reply. Amounts 20
                                                        // and 35 for two products give d_charge 20 and then
                                                        // 55, in whichever order the replies arrive.
                                                        double Weight_Amount = Double.parseDouble(response.body().getWeight_Amount());
                                                        Total_wight_amount = Total_wight_amount + Weight_Amount;
                                                        Log.e("daddadadadadad123456", "" + Total_wight_amount);
                                                        d_charge = Total_wight_amount;
                                                        if (flat_status == "0") {
                                                            deliveryChargesId.setText("" + d_charge);
                                                            g_d_total = ((tamount + d_charge) - coupon_discount);
                                                            Log.e("g_d_total11212", "" + g_d_total);
                                                            ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                            double AMount = g_d_total;
                                                            // TDS and the service charge are percentages of the
                                                            // grand total, taken from preferences. With tds "2"
                                                            // and admin_charge "5", a total of 500 gives 10 and
                                                            // 25. Final_Amount stays equal to the total; the two
                                                            // amounts are shown and sent next to it but not
                                                            // added.
                                                            Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                            Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                            TDS_Amount = (AMount * tdsperc) / 100;
                                                            Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                                            Final_Amount = AMount;
                                                            tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                            tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                            tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                            if (WalletAmount>g_d_total) {
                                                                payment = 2;
                                                                double half_wallet_amt = g_d_total / 2;
                                                                WalletPayAmount=WalletAmount-half_wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                                half_online_amt1=half_wallet_amt;
                                                                half_wallet_amt1=half_wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            }else {
                                                                double wallet_amt = g_d_total / 2;
                                                                if (WalletAmount>wallet_amt) {
                                                                    payment = 2;
                                                                    WalletPayAmount=WalletAmount-wallet_amt;
                                                                    tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                    half_online_amt1=wallet_amt;
                                                                    half_wallet_amt1=wallet_amt;

                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                }else{
                                                                    payment = 2;
                                                                    OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                    tvWalletpayamt.setText("₹ 0");
                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                    half_online_amt1= OnlinePayamounnt;
                                                                    half_wallet_amt1= WalletAmount;
                                                                }
                                                            }
                                                        } else if (flat_status == "2") {
                                                            // flat_status "2" with weight pricing: subtotal plus
                                                            // the weight charge with no discount, for example
                                                            // 300 + 55 = 355.
                                                            deliveryChargesId.setText("₹ " + d_charge);
                                                            g_d_total = (tamount + d_charge);
                                                            Log.e("g_d_total11212", "" + g_d_total);
                                                            ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                            double AMount = g_d_total;
                                                            Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                            Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                            TDS_Amount = (AMount * tdsperc) / 100;
                                                            Admin_charge_amount = (AMount * AdminCharge) / 100;

                                                            Final_Amount = AMount;
                                                            tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                            tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                            tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                            if (WalletAmount>g_d_total) {
                                                                payment = 2;
                                                                double half_wallet_amt = g_d_total / 2;
                                                                WalletPayAmount=WalletAmount-half_wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                                half_online_amt1=half_wallet_amt;
                                                                half_wallet_amt1=half_wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            }else {
                                                                double wallet_amt = g_d_total / 2;
                                                                if (WalletAmount>wallet_amt) {
                                                                    payment = 2;
                                                                    WalletPayAmount=WalletAmount-wallet_amt;
                                                                    tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                    half_online_amt1=wallet_amt;
                                                                    half_wallet_amt1=wallet_amt;

                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                }else{
                                                                    payment = 2;
                                                                    OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                    tvWalletpayamt.setText("₹ 0");
                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                    half_online_amt1= OnlinePayamounnt;
                                                                    half_wallet_amt1= WalletAmount;
                                                                }
                                                            }
                                                        } else {
                                                            // Flat coupon with weight pricing: gtotalflat 200 +
                                                            // 55 = 255.
                                                            deliveryChargesId.setText("₹ " + d_charge);
                                                            g_d_total = (gtotalflat + d_charge);
                                                            Log.e("g_d_total1575", "" + g_d_total);
                                                            ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                            double AMount = g_d_total;
                                                            Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                            Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                            TDS_Amount = (AMount * tdsperc) / 100;
                                                            Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                                            Final_Amount = AMount;
                                                            tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                            tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                            tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                            if (WalletAmount>g_d_total) {
                                                                payment = 2;
                                                                double half_wallet_amt = g_d_total / 2;
                                                                WalletPayAmount=WalletAmount-half_wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                                half_online_amt1=half_wallet_amt;
                                                                half_wallet_amt1=half_wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            }else {
                                                                double wallet_amt = g_d_total / 2;
                                                                if (WalletAmount>wallet_amt) {
                                                                    payment = 2;
                                                                    WalletPayAmount=WalletAmount-wallet_amt;
                                                                    tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                    half_online_amt1=wallet_amt;
                                                                    half_wallet_amt1=wallet_amt;

                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                }else{
                                                                    payment = 2;
                                                                    OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                    tvWalletpayamt.setText("₹ 0");
                                                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                    half_online_amt1= OnlinePayamounnt;
                                                                    half_wallet_amt1= WalletAmount;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<M_Delivery_Char> call, Throwable t) {
                                                Log.e("afafaffafafafa", "" + t.toString());
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }else {
                                    // Other vendor types use the server's base charge as the
                                    // delivery fee. A subtotal of 500, a charge of 40 and a
                                    // discount of 50 give 490.
                                    LinearLayout linedelivery = findViewById(R.id.linedelivery);
                                    linedelivery.setVisibility(View.VISIBLE);
                                    if (flat_status == "0") {
                                        deliveryChargesId.setText("" + d_charge);
                                        g_d_total = ((tamount + d_charge) - coupon_discount);
                                        Log.e("g_d_total11212", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount = (AMount * tdsperc) / 100;
                                        Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        // Total 490 with a balance of 600: the balance is more
                                        // than the total, so 245 goes online and 245 comes from
                                        // the wallet, and 355 is shown as remaining.
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    } else if (flat_status == "2") {
                                        // flat_status "2" with the base charge gives 500 + 40 =
                                        // 540, and 2 % TDS on that is 10.80.
                                        deliveryChargesId.setText("₹ " + d_charge);
                                        g_d_total = (tamount + d_charge);
                                        Log.e("g_d_total11212", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount = (AMount * tdsperc) / 100;
                                        Admin_charge_amount = (AMount * AdminCharge) / 100;

                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        // Total 540 with a balance of 300: that lies between half
                                        // (270) and the whole, so each side pays 270 and 30 is
                                        // left.
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    } else {
                                        // Flat coupon with the base charge: 400 + 40 = 440 when
                                        // gtotalflat is 400.
                                        deliveryChargesId.setText("₹ " + d_charge);
                                        g_d_total = (gtotalflat + d_charge);
                                        Log.e("g_d_total1575", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount = (AMount * tdsperc) / 100;
                                        Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        // Total 440 with a balance of 100: below half, so the
                                        // wallet pays 100 and 340 goes online.
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    }
                                }

                            }
                            // Runs right after any weight requests are queued, so the spinner
                            // closes before their replies arrive.
                            dialog.dismiss();
                        } else {
                            // Distance pricing: the spinner stays up here, and getKm shows the
                            // same dialog again and dismisses it at the end.
                            getKm(getIntent().getStringExtra("latt"), getIntent().getStringExtra("lngg"), alProduct.get(0).getStore_id());
                        }

                    } else {
                        // A success value other than "1" changes no total and keeps the payment
                        // mode from the last pricing run.
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something wrong..!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<M_Delivery_Char> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies a percentage (0 for none) and starts repricing. It sets flat_status to "0", so
     * afterwards the total is subtotal minus coupon_discount, not gtotalflat, until a flat coupon
     * sets it to "1" again.
     */
    public void calData(Double per) {
        flat_status = "0";
        // Shows the percentage with up to two decimals: 12.5 gives "12.5 %" and 0 gives "0 %".
        tvCouponPer.setText(new DecimalFormat("##.##").format(per) + " %");
        // gtotal is rebuilt from the subtotal on every call, so discounts from repeated calls do
        // not stack.
        gtotal = tamount;
        ((TextView) findViewById(R.id.tvTAmountId)).setText("₹ " + new DecimalFormat("##.##").format(gtotal));
        int ship_charge = 0;
        // Compares gtotal with 500 and yields +1, 0 or −1. Both branches give a shipping charge of
        // 0, so this step leaves gtotal unchanged.
        int a = (gtotal > 500 ? 1 : (gtotal == 500 ? 0 : -1));
        if (a < 0) {
            ship_charge = 0;
        } else {
            ship_charge = 0;
        }
        shipping_charge = ship_charge;
        gtotal = gtotal + ship_charge;
        ((TextView) findViewById(R.id.tvChargeId)).setText("₹ " + shipping_charge);
        // The discount is taken on the full subtotal: 250 at 10 % is 25.0, shown without
        // formatting as "₹ 25.0".
        coupon_discount = tamount * per / 100;
        ((TextView) findViewById(R.id.coupon_discountId)).setText("₹ " + coupon_discount);
        gtotal = gtotal - coupon_discount;
        // g_d_total gets a value before delivery is known, so it is set even if getDeliverycharges
        // fails; a successful reply overwrites it.
        g_d_total = gtotal;

        getDeliverycharges();
    }

    /**
     * Fills the promo field and records the chosen position. etPromocode exists only after the
     * promo dialog has been opened, so this must be called while that dialog is showing.
     */
    public void setPromo(String promo_Code, int pos) {
        etPromocode.setText(promo_Code);
        coupon_position = pos;
    }

    /**
     * Returns a random number from 0 to 99,999,998 as text with no padding, so it has up to eight
     * digits, and 4821 comes out as "4821". It uses java.util.Random, and the id the server
     * returns replaces it after confirmation.
     */
    @SuppressLint("DefaultLocale")
    private String getOrder_Id() {
        String orderId = "";
        int min = 0;
        int max = 99999999;
        Random r = new Random();
        int output_8digitnumber = r.nextInt(max - min) + min;
        orderId = output_8digitnumber + "";
        return orderId;
    }

    /**
     * Code for store pickup. SecureRandom nextInt(9999) gives 0 to 9998 with no padding, so 42 is
     * sent as "42" and codes have one to four digits.
     */
    @SuppressLint("DefaultLocale")
    private String getpick_otp() {
        String pick_otp = "";
        int min = 0;
        int max = 9999;
        SecureRandom r = new SecureRandom();
        pick_otp = r.nextInt(max - min) + min + "";
        return pick_otp;
    }
    /**
     * A second code drawn the same way and independently, so the two OTPs can be equal.
     */
    @SuppressLint("DefaultLocale")
    private String getcompleted_otp() {
        String completed_otp = "";
        int min = 0;
        int max = 9999;
        SecureRandom r = new SecureRandom();
        completed_otp = r.nextInt(max - min) + min + "";
        return completed_otp;
    }

    /**
     * Prices by distance. It relies on the fields getDeliverycharges has just set (base d_charge,
     * d_km, per-km rate, reset weight totals), so it must be reached only through that method.
     * Called twice in a row, the delivery branch would add the per-km surcharge onto a d_charge
     * that already includes it.
     */
    public void getKm(String lat, String lng, String store_id) {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        final ApiInterface cr = retrofit.create(ApiInterface.class);
        Call<M_Delivery_Char> call = cr.getdelivery_km(lat, lng, store_id);
        call.enqueue(new Callback<M_Delivery_Char>() {
            @Override
            public void onResponse(Call<M_Delivery_Char> call, Response<M_Delivery_Char> response) {
                Log.e("responsecode123", response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        // Approx_dist is converted through string concatenation and rounded to two
                        // places: 8.2468 → "8.25" → 8.25. That rounded distance drives every
                        // comparison below.
                        String con_km = ""+response.body().getApprox_dist();
                        dist =Double.parseDouble(""+con_km);
                        String dis = new DecimalFormat("##.##").format(dist);
                        double ttl_km1 =Double.parseDouble(dis);
                        LinearLayout llkm = findViewById(R.id.llkm);
                        llkm.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.txt_total_km)).setText("" + new DecimalFormat("0.00").format(ttl_km1));

                        if (Delivery_Type=="0") {

                            // Pickup is never charged for delivery, whatever the distance; the
                            // distance only decides which coupon form applies.
                            LinearLayout linedelivery = findViewById(R.id.linedelivery);
                            linedelivery.setVisibility(View.GONE);
                            // Within the covered distance (d_km strictly greater) the three
                            // flat_status cases apply as in pricing without distance. At or beyond
                            // it, only flat coupons use gtotalflat, and every other case subtracts
                            // coupon_discount.
                            if (d_km>ttl_km1) {
                                LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                linedeliveryStmt.setVisibility(View.GONE);

                                if (flat_status == "0") {
                                    // Inside the covered distance a pickup order still pays
                                    // nothing for delivery. Unlike pickup priced without distance,
                                    // this branch computes and shows TDS and the service charge on
                                    // the total.
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("" + d_charge);
                                    g_d_total = ((tamount + d_charge) - coupon_discount);
                                    Log.e("g_d_total11212", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                    Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                    TDS_Amount =(AMount * tdsperc) / 100;
                                    Admin_charge_amount =(AMount * AdminCharge) / 100;
                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    // With a zero balance, the last branch sends the whole total
                                    // online and records a wallet share of 0.
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                } else if (flat_status == "2") {
                                    // "2" drops the discount again, so the total equals the
                                    // subtotal.
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("₹ " + d_charge);
                                    g_d_total = (tamount + d_charge);
                                    Log.e("g_d_total11212", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                    Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                    TDS_Amount = (AMount * tdsperc) / 100;
                                    Admin_charge_amount = (AMount * AdminCharge) / 100;

                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                } else {
                                    // Flat coupon on pickup: gtotalflat with no delivery charge.
                                    d_charge = 0.00;
                                    deliveryChargesId.setText("₹ " + d_charge);
                                    g_d_total = (gtotalflat + d_charge);
                                    Log.e("g_d_total1575", "" + g_d_total);
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                    Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                    TDS_Amount =  (AMount * tdsperc) / 100;
                                    Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                }
                            } else if (flat_status == "1") {
                                LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                linedeliveryStmt.setVisibility(View.GONE);
                                // Pickup beyond the covered distance with a flat coupon: the
                                // charge is 0 and the total equals gtotalflat.
                                d_charge = 0.00;
                                g_d_total = (gtotalflat + d_charge);
                                deliveryChargesId.setText("₹ " + new DecimalFormat("0.00").format(d_charge));
                                ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                double AMount = g_d_total;
                                Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                TDS_Amount = (AMount * tdsperc) / 100;
                                Admin_charge_amount = (AMount * AdminCharge) / 100;

                                Final_Amount = AMount;
                                tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                // A total of 0, for example pickup with a capped coupon equal to
                                // the subtotal, takes the first branch with any positive balance.
                                // It splits 0 into 0 and 0 and shows the whole balance as
                                // remaining.
                                if (WalletAmount>g_d_total) {
                                    payment = 2;
                                    double half_wallet_amt = g_d_total / 2;
                                    WalletPayAmount=WalletAmount-half_wallet_amt;
                                    tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    half_online_amt1=half_wallet_amt;
                                    half_wallet_amt1=half_wallet_amt;

                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                }else {
                                    double wallet_amt = g_d_total / 2;
                                    if (WalletAmount>wallet_amt) {
                                        payment = 2;
                                        WalletPayAmount=WalletAmount-wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        half_online_amt1=wallet_amt;
                                        half_wallet_amt1=wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                    }else{
                                        payment = 2;
                                        OnlinePayamounnt=(g_d_total- WalletAmount);
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                        tvWalletpayamt.setText("₹ 0");
                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                        half_online_amt1= OnlinePayamounnt;
                                        half_wallet_amt1= WalletAmount;
                                    }
                                }
                            } else {
                                d_charge = 0.00;
                                // Pickup beyond the covered distance with a percentage, no coupon
                                // or "2": coupon_discount is always subtracted here.
                                g_d_total = (tamount + d_charge) - coupon_discount;
                                LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                linedeliveryStmt.setVisibility(View.GONE);
                                deliveryChargesId.setText("₹ " + new DecimalFormat("0.00").format(d_charge));
                                ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                double AMount = g_d_total;
                                Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                TDS_Amount = (AMount * tdsperc) / 100;
                                Admin_charge_amount = (AMount * AdminCharge) / 100;

                                Final_Amount = AMount;
                                tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                if (WalletAmount>g_d_total) {
                                    payment = 2;
                                    double half_wallet_amt = g_d_total / 2;
                                    WalletPayAmount=WalletAmount-half_wallet_amt;
                                    tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                    tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    half_online_amt1=half_wallet_amt;
                                    half_wallet_amt1=half_wallet_amt;

                                    tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                }else {
                                    double wallet_amt = g_d_total / 2;
                                    if (WalletAmount>wallet_amt) {
                                        payment = 2;
                                        WalletPayAmount=WalletAmount-wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        half_online_amt1=wallet_amt;
                                        half_wallet_amt1=wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                    }else{
                                        payment = 2;
                                        OnlinePayamounnt=(g_d_total- WalletAmount);
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                        tvWalletpayamt.setText("₹ 0");
                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                        half_online_amt1= OnlinePayamounnt;
                                        half_wallet_amt1= WalletAmount;
                                    }
                                }
                            }
                        } else {

                            // Weight pricing ignores the measured distance; the kilometre row
                            // stays visible but has no effect on the charge.
                            if (alProduct.get(0).getVender_type().equalsIgnoreCase("1")){
                                LinearLayout linedelivery = findViewById(R.id.linedelivery);
                                linedelivery.setVisibility(View.VISIBLE);

                                // One weight request is queued per product in turn, so with three
                                // products three callbacks each reprice the order.
                                for (int i = 0; i < alProduct.size(); i++) {
                                    double w_ttl = Double.parseDouble(alProduct.get(i).getGram());
                                    int qty = alProduct.get(i).getQty();
                                    w_ttl = w_ttl * qty;
                                    Total_Gram+=w_ttl;

                                    Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
                                    final ApiInterface cr1 = retrofit.create(ApiInterface.class);
                                    Call<M_Delivery_Char> call1 = cr1.product_wight_amount(String.valueOf(w_ttl));
                                    call1.enqueue(new Callback<M_Delivery_Char>() {
                                        @Override
                                        public void onResponse(Call<M_Delivery_Char> call, Response<M_Delivery_Char> response) {
                                            Log.e("dadadadadadda", "" + response.toString());
                                            if (response.code() == 200) {
                                                if (response.body().getSuccess().equals("1")) {
                                                    // Weight_Amount must be numeric text. A reply
                                                    // without it throws in this callback and leaves the
                                                    // earlier partial total on the screen.
                                                    double Weight_Amount = Double.parseDouble(response.body().getWeight_Amount());
                                                    Total_wight_amount = Total_wight_amount + Weight_Amount;
                                                    Log.e("daddadadadadad123456", "" + Total_wight_amount);
                                                    d_charge = Total_wight_amount;
                                                    if (flat_status == "0") {
                                                        deliveryChargesId.setText("" + d_charge);
                                                        g_d_total = ((tamount + d_charge) - coupon_discount);
                                                        Log.e("g_d_total11212", "" + g_d_total);
                                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                        double AMount = g_d_total;
                                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                        TDS_Amount = (AMount * tdsperc) / 100;
                                                        Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                                        Final_Amount = AMount;
                                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                        if (WalletAmount>g_d_total) {
                                                            payment = 2;
                                                            double half_wallet_amt = g_d_total / 2;
                                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            half_online_amt1=half_wallet_amt;
                                                            half_wallet_amt1=half_wallet_amt;

                                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                        }else {
                                                            double wallet_amt = g_d_total / 2;
                                                            if (WalletAmount>wallet_amt) {
                                                                payment = 2;
                                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                half_online_amt1=wallet_amt;
                                                                half_wallet_amt1=wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                            }else{
                                                                payment = 2;
                                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                tvWalletpayamt.setText("₹ 0");
                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                half_online_amt1= OnlinePayamounnt;
                                                                half_wallet_amt1= WalletAmount;
                                                            }
                                                        }
                                                    } else if (flat_status == "2") {
                                                        deliveryChargesId.setText("₹ " + d_charge);
                                                        g_d_total = (tamount + d_charge);
                                                        Log.e("g_d_total11212", "" + g_d_total);
                                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                        double AMount = g_d_total;
                                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                        TDS_Amount = (AMount * tdsperc) / 100;
                                                        Admin_charge_amount = (AMount * AdminCharge) / 100;

                                                        Final_Amount = AMount;
                                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                        if (WalletAmount>g_d_total) {
                                                            payment = 2;
                                                            double half_wallet_amt = g_d_total / 2;
                                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            half_online_amt1=half_wallet_amt;
                                                            half_wallet_amt1=half_wallet_amt;

                                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                        }else {
                                                            double wallet_amt = g_d_total / 2;
                                                            if (WalletAmount>wallet_amt) {
                                                                payment = 2;
                                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                half_online_amt1=wallet_amt;
                                                                half_wallet_amt1=wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                            }else{
                                                                payment = 2;
                                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                tvWalletpayamt.setText("₹ 0");
                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                half_online_amt1= OnlinePayamounnt;
                                                                half_wallet_amt1= WalletAmount;
                                                            }
                                                        }
                                                    } else {
                                                        deliveryChargesId.setText("₹ " + d_charge);
                                                        g_d_total = (gtotalflat + d_charge);
                                                        Log.e("g_d_total1575", "" + g_d_total);
                                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                                        double AMount = g_d_total;
                                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                                        TDS_Amount = (AMount * tdsperc) / 100;
                                                        Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                                        Final_Amount = AMount;
                                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                                        if (WalletAmount>g_d_total) {
                                                            payment = 2;
                                                            double half_wallet_amt = g_d_total / 2;
                                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                            half_online_amt1=half_wallet_amt;
                                                            half_wallet_amt1=half_wallet_amt;

                                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                                        }else {
                                                            double wallet_amt = g_d_total / 2;
                                                            if (WalletAmount>wallet_amt) {
                                                                payment = 2;
                                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                                half_online_amt1=wallet_amt;
                                                                half_wallet_amt1=wallet_amt;

                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                            }else{
                                                                payment = 2;
                                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                                tvWalletpayamt.setText("₹ 0");
                                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                                half_online_amt1= OnlinePayamounnt;
                                                                half_wallet_amt1= WalletAmount;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Closes the spinner on each 200 reply; the dismiss
                                                // at the end of getKm's own callback usually closes
                                                // it first.
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<M_Delivery_Char> call, Throwable t) {
                                            Log.e("afafaffafafafa", "" + t.toString());
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }else {
                                // Other vendors inside the covered distance pay only the base
                                // charge d_charge.
                                LinearLayout linedelivery = findViewById(R.id.linedelivery);
                                linedelivery.setVisibility(View.VISIBLE);
                                // The comparison is strict: at exactly d_km the order falls into
                                // the per-km branches with zero extra kilometres, which gives the
                                // same base charge.
                                if (d_km>ttl_km1) {
                                    LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                    linedeliveryStmt.setVisibility(View.GONE);
                                    // Base charge with a percentage or no coupon: 500 + 40 − 50 =
                                    // 490.
                                    if (flat_status == "0") {
                                        deliveryChargesId.setText("" + d_charge);
                                        g_d_total = ((tamount + d_charge) - coupon_discount);
                                        Log.e("g_d_total11212", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount =(AMount * tdsperc) / 100;
                                        Admin_charge_amount =(AMount * AdminCharge) / 100;
                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    } else if (flat_status == "2") {
                                        // Base charge with no discount: 500 + 40 = 540.
                                        deliveryChargesId.setText("₹ " + d_charge);
                                        g_d_total = (tamount + d_charge);
                                        Log.e("g_d_total11212", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount = (AMount * tdsperc) / 100;
                                        Admin_charge_amount = (AMount * AdminCharge) / 100;

                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    } else {
                                        // Base charge with a flat coupon: 400 + 40 = 440 when
                                        // gtotalflat is 400.
                                        deliveryChargesId.setText("₹ " + d_charge);
                                        g_d_total = (gtotalflat + d_charge);
                                        Log.e("g_d_total1575", "" + g_d_total);
                                        ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                        double AMount = g_d_total;
                                        Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                        Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                        TDS_Amount = (AMount * tdsperc) / 100;
                                        Admin_charge_amount =  (AMount * AdminCharge) / 100;

                                        Final_Amount = AMount;
                                        tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                        tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                        tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                        if (WalletAmount>g_d_total) {
                                            payment = 2;
                                            double half_wallet_amt = g_d_total / 2;
                                            WalletPayAmount=WalletAmount-half_wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                            half_online_amt1=half_wallet_amt;
                                            half_wallet_amt1=half_wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        }else {
                                            double wallet_amt = g_d_total / 2;
                                            if (WalletAmount>wallet_amt) {
                                                payment = 2;
                                                WalletPayAmount=WalletAmount-wallet_amt;
                                                tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                                half_online_amt1=wallet_amt;
                                                half_wallet_amt1=wallet_amt;

                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            }else{
                                                payment = 2;
                                                OnlinePayamounnt=(g_d_total- WalletAmount);
                                                tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                                tvWalletpayamt.setText("₹ 0");
                                                tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                                half_online_amt1= OnlinePayamounnt;
                                                half_wallet_amt1= WalletAmount;
                                            }
                                        }
                                    }
                                } else if (flat_status == "1") {
                                    // Beyond the covered distance the delivery notice row is
                                    // hidden as well.
                                    LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                    linedeliveryStmt.setVisibility(View.GONE);
                                    // Kilometres beyond the free distance are charged per km
                                    double waived_km = ttl_km1-d_km;
                                    // d_charge itself is extended. Base 30, d_km 5, distance 8.25
                                    // and rate 10 give 30 + 3.25 × 10 = 62.5. With gtotalflat 350
                                    // the total is then 412.5.
                                    d_charge = d_charge + ((waived_km) * per_km_d_charge);
                                    g_d_total = (gtotalflat + d_charge);
                                    deliveryChargesId.setText("₹ " + new DecimalFormat("0.00").format(d_charge));
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                    Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                    TDS_Amount = (AMount * tdsperc) / 100;
                                    Admin_charge_amount = (AMount * AdminCharge) / 100;

                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    // Total 412.5 with a balance of 1000: 206.25 goes online and
                                    // 206.25 comes from the wallet, with 793.75 shown as
                                    // remaining. pay() then charges 206.25 through UPI.
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                } else {
                                    double waived_km = ttl_km1-d_km;
                                    d_charge = d_charge + ((waived_km) * per_km_d_charge);
                                    // Without a flat coupon the same surcharge applies and
                                    // coupon_discount is subtracted: subtotal 500, discount 50 and
                                    // charge 62.5 give 512.5.
                                    g_d_total = (tamount + d_charge) - coupon_discount;
                                    LinearLayout linedeliveryStmt = findViewById(R.id.linedeliveryStmt);
                                    linedeliveryStmt.setVisibility(View.GONE);
                                    deliveryChargesId.setText("₹ " + new DecimalFormat("0.00").format(d_charge));
                                    ((TextView) findViewById(R.id.tvGTotalId)).setText("₹ " + new DecimalFormat("0.00").format(g_d_total));
                                    double AMount = g_d_total;
                                    Double tdsperc = Double.valueOf(sp.getString("tds", ""));
                                    Double AdminCharge = Double.valueOf(sp.getString("admin_charge", ""));
                                    TDS_Amount = (AMount * tdsperc) / 100;
                                    Admin_charge_amount = (AMount * AdminCharge) / 100;

                                    Final_Amount = AMount;
                                    tvservice_chsarge.setText("₹ " + new DecimalFormat("0.00").format(Admin_charge_amount));
                                    tvtds.setText("₹ " + new DecimalFormat("0.00").format(TDS_Amount));
                                    tvfinalamount.setText("₹ " + new DecimalFormat("0.00").format(Final_Amount));
                                    // Total 512.5 with a balance of 256.25: the balance is not
                                    // more than half, so the last branch takes 256.25 from the
                                    // wallet and 256.25 online.
                                    if (WalletAmount>g_d_total) {
                                        payment = 2;
                                        double half_wallet_amt = g_d_total / 2;
                                        WalletPayAmount=WalletAmount-half_wallet_amt;
                                        tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                        tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                        half_online_amt1=half_wallet_amt;
                                        half_wallet_amt1=half_wallet_amt;

                                        tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(half_wallet_amt));
                                    }else {
                                        double wallet_amt = g_d_total / 2;
                                        if (WalletAmount>wallet_amt) {
                                            payment = 2;
                                            WalletPayAmount=WalletAmount-wallet_amt;
                                            tvWalletpayamt.setText("₹ " + new DecimalFormat("0.00").format(WalletPayAmount));
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                            half_online_amt1=wallet_amt;
                                            half_wallet_amt1=wallet_amt;

                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(wallet_amt));
                                        }else{
                                            payment = 2;
                                            OnlinePayamounnt=(g_d_total- WalletAmount);
                                            tvonlinepayamt.setText("₹ " + new DecimalFormat("0.00").format(OnlinePayamounnt));
                                            tvWalletpayamt.setText("₹ 0");
                                            tvWalletamt.setText("- ₹ " + new DecimalFormat("0.00").format(WalletAmount));
                                            half_online_amt1= OnlinePayamounnt;
                                            half_wallet_amt1= WalletAmount;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                // Closes the spinner on any HTTP reply, non-200 included, while weight requests
                // may still be running.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<M_Delivery_Char> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests the UPI payment for the online share only. The amount text is String.valueOf of the
     * double, so 123.46 is sent as "123.46" and 200 as "200.0".
     */
    private void pay(Double half_online) {
        EasyUpiPayment easyUpiPayment = new EasyUpiPayment.Builder()
                .with(this)
                .setPayeeVpa("example-merchant@okbizaxis")
                .setPayeeName("payeeName")
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionId)
                .setDescription("D-store")
                .setAmount(String.valueOf(half_online))
                .build();
        // Results come back through the PaymentStatusListener methods of this activity.
        easyUpiPayment.setPaymentStatusListener(this);
        easyUpiPayment.setDefaultPaymentApp(PaymentApp.NONE);
        // When isDefaultAppExist returns true, the method reports that no app was found and
        // returns without starting a payment; otherwise startPayment opens the UPI flow.
        if (easyUpiPayment.isDefaultAppExist()) {
            onAppNotFound();
            return;
        }
        easyUpiPayment.startPayment();
    }

    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        // Only logs the details; order creation happens in onTransactionSuccess.
        Log.d("TransactionDetails", transactionDetails.toString());
    }

    @Override
    public void onTransactionSuccess() {
        // Creates the order after a successful UPI payment, with the same id, OTP and date steps
        // as the direct path. It reads the totals and both parts from fields, so pricing run again
        // between paying and this callback would change what is recorded.
        btnPlaceOrder.setClickable(false);
        order_id = getOrder_Id();
        Pickup_otp = getpick_otp();
        Completed_otp =  getcompleted_otp();

        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String age = sdf.format(today);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 5);
        Date today1 = cal.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String ag = sdf1.format(today1);

        // g_d_total goes out as the total parameter and, formatted with "00.00", as Final_Amount.
        // The wallet share is recorded here, while UPI has collected only the online share.
        getConfirmOrder(order_id, age, g_d_total, String.valueOf(TDS_Amount), String.valueOf(Admin_charge_amount), new DecimalFormat("00.00").format(Final_Amount), ag, String.valueOf(half_wallet_amt1), String.valueOf(half_online_amt1),Pickup_otp,Completed_otp);

        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionSubmitted() {
        Toast.makeText(this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionFailed() {
        // Failure, cancel and submitted states only show a toast. The button stays usable, and a
        // retry reuses the same transaction id.
        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionCancelled() {
        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAppNotFound() {
        Toast.makeText(this, "App Not Found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one weight amount to Total_wight_amount and closes the dialog. Unlike the weight
     * callbacks inside the pricing methods, it does not reprice the order or update any view.
     */
    public void product_wight_amount(String total_w_ttl) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        final ApiInterface cr = retrofit.create(ApiInterface.class);
        Call<M_Delivery_Char> call = cr.product_wight_amount(total_w_ttl);
        call.enqueue(new Callback<M_Delivery_Char>() {
            @Override
            public void onResponse(Call<M_Delivery_Char> call, Response<M_Delivery_Char> response) {
                Log.e("dadadadadadda", "" + response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        double Weight_Amount = Double.parseDouble(response.body().getWeight_Amount());
                        Total_wight_amount = Total_wight_amount + Weight_Amount;
                        Log.e("daddadadadadad123456", "" + Total_wight_amount);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<M_Delivery_Char> call, Throwable t) {
                Log.e("afafaffafafafa", "" + t.toString());
                dialog.dismiss();
            }
        });
    }

}
