/*
 * Shows the subscription plans in a RecyclerView and runs the purchase flow for them. Each row's
 * label and tap action come from the plan's id, status and buy-again flag. Plans that can be
 * bought open a purchase dialog, active plans open the course site in a browser, and a separate
 * info view opens a read-only detail dialog. The purchase dialog sets the payment type, coupon
 * state and amounts in adapter fields, and the coupon request and UPI callbacks read those fields
 * later. Wallet, coupon and successful UPI payments all end in getPackageActive, which on a
 * success response sends a confirmation SMS and opens Home.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.Home;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.Package_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Const;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also acts as the UPI status listener for pay, so the transaction callbacks below run on this
 * adapter and rely on the fields set by the last purchase dialog.
 */
public class Package_Adapter extends RecyclerView.Adapter<Package_Adapter.ViewHolder> implements
        PaymentStatusListener {
    Activity context;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;
    /**
     * Payment_Type codes used across the dialog and the server call are "1" wallet, "2" UPI and
     * "3" coupon. CouponStatus becomes "1" only after getapplycode gets a success response.
     */
    String Payment_Type = "2", transactionId, CouponStatus = "0";
    /**
     * Holds position + 1 of the most recently bound row whose status is "1". It stays 0 until such
     * a row is bound.
     */
    int pos;
    /**
     * Points at the applied-coupon label of the most recently opened purchase dialog, so the
     * coupon callback can show it.
     */
    TextView txtapplytext;
    private ArrayList<Package_Model> values;
    /**
     * Amount and TDS_charge_amount are computed only when the wallet option is clicked.
     * Package_amt and Package_ID are set on confirm and read again by onTransactionSuccess after
     * UPI returns.
     */
    Double Amount,Main_Wallet_Balance,TDS_charge_amount,Final_Amount,Package_amt;
    String Package_ID;
    double final_amt=0;

    public Package_Adapter(Activity _context, ArrayList<Package_Model> values) {
        this.values = values;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup adViewGroup, int viewType) {
        View v = LayoutInflater.from(adViewGroup.getContext())
                .inflate(R.layout.subcription_item, adViewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        // Preferences, the shared progress dialog and the transaction id are reassigned every time
        // a row view is inflated. RecyclerView creates a holder before binding it, so sp is set
        // before onBindViewHolder reads it.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        // The id is TID followed by the current millisecond clock. It is refreshed only when a new
        // holder is inflated, so later UPI payments reuse the latest one.
        transactionId = "TID" + System.currentTimeMillis();
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.plan_name.setText(values.get(position).getTitle());
        // Label rules, checked in order: id "1" with status "0" gives Buy; status "0" or the
        // literal text "null" gives Upgrade; id "5" with buy_again "1" gives Buy Again; anything
        // else gives Visit Courses. For example, id "3" with status "null" shows Upgrade.
        if (values.get(position).getId().equalsIgnoreCase("1") && values.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.tvstatus.setText("Buy");
        } else if (values.get(position).getStatus().equalsIgnoreCase("null") || values.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.tvstatus.setText("Upgrade");
        } else {
            if (values.get(position).getId().equalsIgnoreCase("5") && values.get(position).getBuy_again().equalsIgnoreCase("1")){
                holder.tvstatus.setText("Buy Again");
            }else {
                holder.tvstatus.setText("Visit Courses");
            }
        }
        holder.price.setText("Rs. " + values.get(position).getMrp());
        holder.tveranamt.setText("Get Rs. " + values.get(position).getDirect_income_value());
        // The row background must be an AnimationDrawable or this cast throws ClassCastException.
        // The fade timings cross-fade its frames once started.
        AnimationDrawable backgroundAnimation = (AnimationDrawable) holder.liner_color.getBackground();
        backgroundAnimation.setEnterFadeDuration(2500);
        backgroundAnimation.setExitFadeDuration(5000);
        backgroundAnimation.start();
        // The plan right after an active one is the only one that may be upgraded to
        if (values.get(position).getStatus().equalsIgnoreCase("1")) {
            {
                // For example, an active plan bound at position 1 sets pos to 2, so only the plan
                // at position 2 passes the upgrade check in the confirm handler.
                pos = position + 1;
                Log.e("abcde", position + ":" + pos);
            }

        }
        // These branches mirror the label rules above. Buy, Upgrade and Buy Again rows open the
        // purchase dialog with their position, while Visit Courses rows open the browser.
        if (values.get(position).getId().equalsIgnoreCase("1") && values.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    packagepopup11(values.get(position).getTitle(), values.get(position).getMrp(), values.get(position).getDirect_income_value(), values.get(position).getDescription(), position);
                }
            });
        } else if (values.get(position).getStatus().equalsIgnoreCase("null") || values.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    packagepopup11(values.get(position).getTitle(), values.get(position).getMrp(), values.get(position).getDirect_income_value(), values.get(position).getDescription(), position);
                }
            });
        } else {
            if (values.get(position).getId().equalsIgnoreCase("5") && values.get(position).getBuy_again().equalsIgnoreCase("1")) {
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        packagepopup11(values.get(position).getTitle(), values.get(position).getMrp(), values.get(position).getDirect_income_value(), values.get(position).getDescription(), position);
                    }
                });
            }else {
                // A fresh listener is set on every bind because rows are recycled; otherwise a
                // reused view would keep the previous plan's action.
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://courses.example/"));
                            context.startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "No application can handle this request."
                                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
        Log.e("dadadadd", "" + sp.getString("refer_user_id","0"));
        // Unlike the card, the info view's action does not depend on status and always opens the
        // read-only detail popup.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packagepopup(values.get(position).getTitle(), values.get(position).getMrp(), values.get(position).getDirect_income_value(), values.get(position).getDescription());
            }
        });
    }

    /**
     * Activates a plan on the server for the user id saved under "id", with the referral id
     * (default "0"), payment type, amount and coupon code ("0" when none). It uses a local
     * progress dialog, separate from the shared field. Only an HTTP 200 with success "1" triggers
     * the SMS and the jump to Home.
     */
    public void getPackageActive(String package_id, String paymenttype,String amount,String couponcode) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // A new Retrofit client is built per call from the base URL string resource, with Gson
        // parsing the response into Package_Model.
        ApiInterface service = new Retrofit.Builder().baseUrl(context.getString(R.string.Base_Url_New)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Package_Model> call = service.getpackage_active(sp.getString("id",""), package_id,sp.getString("refer_user_id","0"),paymenttype,amount,couponcode);
        call.enqueue(new Callback<Package_Model>() {
            @Override
            public void onResponse(Call<Package_Model> call, Response<Package_Model> response) {
                Log.e("responsecode123", "" + response.toString());
                // The body is read only on HTTP 200. Any other code, or a failure, just closes the
                // progress dialog without telling the user.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        dialog.dismiss();
                        smsoutstation();
                        context.startActivity(new Intent(context, Home.class));
                    } else {
                        dialog.dismiss();
                    }
                }
                // This runs on every response path. Dismissing a dialog that is already closed has
                // no effect, so the earlier dismiss calls do no harm.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Package_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Caches the row's views once per inflation so binding can reuse them without repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView plan_name, price, tvstatus, tveranamt;
        LinearLayout liner_color;
        TextView cardView;
        ImageView imginfo;
        CardView card;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            plan_name = v.findViewById(R.id.plan_name);
            tvstatus = v.findViewById(R.id.tvstatus);
            price = v.findViewById(R.id.price);
            tveranamt = v.findViewById(R.id.tveranamt);
            liner_color = v.findViewById(R.id.liner_color);
            cardView = v.findViewById(R.id.cardView);
            card = v.findViewById(R.id.card);
            imginfo = v.findViewById(R.id.imginfo);
        }
    }

    /**
     * Read-only plan details. Back presses and outside touches are disabled, so the close icon is
     * the only way to dismiss it.
     */
    public void packagepopup(String title, String mrp, String dcountamt, String desc) {

        final Dialog popup = new Dialog(context);
        popup.setContentView(R.layout.dialog_package);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        // The current window attributes are copied first, so only width, height and gravity
        // change; the dialog then fills the screen width and is centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popup.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        popup.getWindow().setAttributes(lp);
        popup.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tv_title = popup.findViewById(R.id.txttitale1);
        TextView tv_mrp = popup.findViewById(R.id.price);
        TextView tv_imcome = popup.findViewById(R.id.tveranamt);
        TextView txtdescription = popup.findViewById(R.id.txtdescription);
        ImageView imclose = popup.findViewById(R.id.imclose);


        tv_title.setText("" + title);
        tv_mrp.setText("Rs. " + mrp);
        tv_imcome.setText("Get Rs. " + dcountamt);
        txtdescription.setText("" + desc);

        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });


        popup.show();


    }
    /**
     * Purchase dialog for the plan at position1. The radio buttons choose the payment path, apply
     * verifies a coupon, and confirm checks upgrade order and balance before paying or activating.
     */
    public void packagepopup11(String title, String mrp, String dcountamt, String desc,int position1) {

        final Dialog popup = new Dialog(context);
        popup.setContentView(R.layout.dialog_package_aa);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popup.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        popup.getWindow().setAttributes(lp);
        popup.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tv_title = (TextView) popup.findViewById(R.id.txttitale1);
        TextView tv_mrp = (TextView) popup.findViewById(R.id.price);
        TextView tv_imcome = (TextView) popup.findViewById(R.id.tveranamt);
        TextView txtdescription = (TextView) popup.findViewById(R.id.txtdescription);
        TextView tvcourseamount = (TextView) popup.findViewById(R.id.tvcourseamount);
        TextView tvtds = (TextView) popup.findViewById(R.id.tvtds);
        TextView tvTotalId = (TextView) popup.findViewById(R.id.tvTotalId);
        ImageView imclose = (ImageView) popup.findViewById(R.id.imclose);
        Button Btn_cancle = (Button) popup.findViewById(R.id.Btn_cancle);
        Button Btn_ok = (Button) popup.findViewById(R.id.Btn_ok);
        Button btnApply = (Button) popup.findViewById(R.id.btnApply);
        RadioButton rbonline = (RadioButton) popup.findViewById(R.id.rbonline);
        RadioButton rbwallet = (RadioButton) popup.findViewById(R.id.rbwallet);
        RadioButton rbcoupon = (RadioButton) popup.findViewById(R.id.rbcoupon);
        LinearLayout llamount = (LinearLayout) popup.findViewById(R.id.llamount);
        LinearLayout llcouponcode = (LinearLayout) popup.findViewById(R.id.llcouponcode);
        EditText etPromocode = (EditText) popup.findViewById(R.id.etPromocode);
        // Reassigning the shared field here means a coupon response always updates the dialog
        // opened most recently.
        txtapplytext = (TextView) popup.findViewById(R.id.txtapplytext);
        // Each new purchase dialog starts on UPI (type "2"), whatever was chosen in an earlier
        // dialog.
        Payment_Type = "2";


        tv_title.setText("" + title);
        tv_mrp.setText("Rs. " + mrp);
        tv_imcome.setText("Get Rs. " + dcountamt);
        txtdescription.setText("" + desc);

        // Closing clears the verified coupon, both locally and in the shared Const.Coupon_Code, so
        // it cannot carry over to another plan.
        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                CouponStatus = "0";
                Const.Coupon_Code = "";
            }
        });

        Btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                CouponStatus = "0";
                Const.Coupon_Code = "";
            }
        });

        rbonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each payment option resets CouponStatus, so a coupon verified earlier must be
                // applied again after switching options.
                Payment_Type = "2";
                CouponStatus = "0";
                llamount.setVisibility(View.GONE);
                llcouponcode.setVisibility(View.GONE);
                txtapplytext.setVisibility(View.GONE);
            }
        });

        rbcoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Payment_Type = "3";
                CouponStatus = "0";
                llamount.setVisibility(View.GONE);
                llcouponcode.setVisibility(View.VISIBLE);
                txtapplytext.setVisibility(View.GONE);

            }
        });
        rbwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Payment_Type = "1";
                CouponStatus = "0";
                llamount.setVisibility(View.GONE);
                llcouponcode.setVisibility(View.GONE);
                txtapplytext.setVisibility(View.GONE);

                // The TDS rate comes from the "tds" preference as a percentage; an empty or
                // non-numeric value makes Double.valueOf throw NumberFormatException. For example,
                // MRP 1000 at 5 gives TDS 50 and a total of 1050, shown as 1000.00, 50.00 and
                // 1050.00.
                Double tds = Double.valueOf(sp.getString("tds", ""));
                Amount = Double.valueOf(values.get(position1).getMrp());
                TDS_charge_amount = Amount * tds / 100;
                Final_Amount = Amount + TDS_charge_amount;
                DecimalFormat df = new DecimalFormat("0.00");
                tvcourseamount.setText("\u20B9 " + df.format(Amount));
                tvtds.setText("\u20B9 " + df.format(TDS_charge_amount));
                tvTotalId.setText("\u20B9 " +df.format(Final_Amount));
            }
        });

        // An empty code only shows a toast. Otherwise the code is sent with the plan's MRP, and
        // the result comes back through CouponStatus.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (etPromocode.getText().toString().length() == 0){
                        Toast.makeText(context, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
                    }else {
                        getapplycode(etPromocode.getText().toString(),values.get(position1).getMrp());

                    }
            }
        });

        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet balance is read from the "Main_balance" preference on each confirm;
                // like tds, it must parse as a number.
                Main_Wallet_Balance = Double.valueOf(sp.getString("Main_balance",""));
                Package_amt = Double.valueOf(values.get(position1).getMrp());
                // A buy-again plan (id "5", buy_again "1") skips the upgrade-order and
                // already-active checks that other plans go through.
                if (values.get(position1).getId().equalsIgnoreCase("5") && values.get(position1).getBuy_again().equalsIgnoreCase("1")) {
                    Package_ID = values.get(position1).getId();
                    final_amt = Double.parseDouble(String.valueOf(Package_amt));
                    if (Payment_Type.equalsIgnoreCase("")){
                        Toast.makeText(context, "Please select payment type!!", Toast.LENGTH_SHORT).show();
                    }
                    else if (Payment_Type.equalsIgnoreCase("1")){

                        // The wallet needs a balance strictly greater than Amount, the MRP saved
                        // when the wallet option was clicked. For example, a balance of 1000
                        // against 1000 is refused.
                        if (Main_Wallet_Balance>Amount){
                            getPackageActive(values.get(position1).getId(),Payment_Type,String.valueOf(Amount),"0");
                        }else {
                            Toast.makeText(context, "Main Wallet Balance is Insufficient Please add balance", Toast.LENGTH_SHORT).show();
                        }
                    }else if (Payment_Type.equalsIgnoreCase("2")){
                        // UPI activation is deferred: Package_ID and Package_amt set above are
                        // used by onTransactionSuccess once the payment app reports back.
                        pay(Package_amt);
                    }else if (Payment_Type.equalsIgnoreCase("3")){
                        if (CouponStatus.equalsIgnoreCase("0")){
                            Toast.makeText(context, "Sorry Can't Apply Coupon Code!!", Toast.LENGTH_SHORT).show();
                        }else {
                            // Coupon activation sends the full MRP together with the code the
                            // server returned, not the text the user typed.
                            getPackageActive(values.get(position1).getId(),Payment_Type,values.get(position1).getMrp(),Const.Coupon_Code);
                        }

                    }

                } else {
                    // Statuses "0" and "null" mean the plan is not active. Any other status falls
                    // to the already-active toast.
                    if (values.get(position1).getStatus().equalsIgnoreCase("null") || values.get(position1).getStatus().equalsIgnoreCase("0")){
                        // Only the plan directly after the last bound active plan may be bought.
                        // For example, with an active plan at position 1, tapping position 2
                        // proceeds and tapping position 3 shows the cannot-upgrade toast. If no
                        // active row was bound, pos stays 0, so only position 0 passes.
                        if (pos == position1) {
                            Package_ID = values.get(position1).getId();
                            final_amt = Double.parseDouble(String.valueOf(Package_amt));
                            if (Payment_Type.equalsIgnoreCase("")){
                                Toast.makeText(context, "Please select payment type!!", Toast.LENGTH_SHORT).show();
                            }else  if (Payment_Type.equalsIgnoreCase("1")){
                                if (Main_Wallet_Balance>Amount){
                                    getPackageActive(values.get(position1).getId(),Payment_Type,String.valueOf(Amount),"0");
                                }else {
                                    Toast.makeText(context, "Main Wallet Balance is Insufficient Please add balance", Toast.LENGTH_SHORT).show();
                                }
                            }else if (Payment_Type.equalsIgnoreCase("2")){
                                pay(Package_amt);
                            }else if (Payment_Type.equalsIgnoreCase("3")){
                                if (CouponStatus.equalsIgnoreCase("0")){
                                    Toast.makeText(context, "Sorry Can't Apply Coupon Code!!", Toast.LENGTH_SHORT).show();
                                }else {
                                    getPackageActive(values.get(position1).getId(),Payment_Type,values.get(position1).getMrp(),Const.Coupon_Code);
                                }

                            }
                        }else {
                            Toast.makeText(context, "Sorry, can't plan upgrade", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "This plan Already Active!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        popup.show();
    }

    /**
     * Checks a coupon against the plan amount using the shared progress dialog. On success "1" it
     * stores the server's code in Const.Coupon_Code and shows the applied label; any other answer
     * clears both and shows a toast.
     */
    public void getapplycode(String coupon_code,String coupon_Amout) {
        dialog.show();
        ApiInterface service = new Retrofit.Builder().baseUrl(context.getString(R.string.Base_Url_New)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Login_Model> call = service.verify_coupan(coupon_code,coupon_Amout);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("dadadadadadda", "" + response.toString());
                if (response.code() == 200) {
                    // The body is read only on HTTP 200. Other codes and network failures leave
                    // CouponStatus as it was.
                    if (response.body().getSuccess().equals("1")) {
                        CouponStatus = "1";
                        Const.Coupon_Code = response.body().getCode();
                        txtapplytext.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    } else {
                        CouponStatus = "0";
                        Const.Coupon_Code = "";
                        Toast.makeText(context, "Invalid Coupon Code!! ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                Log.e("afafaffafafafa", "" + t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a UPI payment request whose transaction id and reference id are both the shared
     * transactionId. The amount is String.valueOf of the Double, so 1000 is sent as "1000.0". The
     * result arrives through the listener methods below.
     */
    private void pay(Double Amount) {
        EasyUpiPayment easyUpiPayment;
        easyUpiPayment = new EasyUpiPayment.Builder()
                .with(context)
                .setPayeeVpa("YOUR_PAYEE_VPA")
                .setPayeeName("payeeName")
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionId)
                .setDescription("CourseHub")
                .setAmount(String.valueOf(Amount))
                .build();
        easyUpiPayment.setPaymentStatusListener(this);
        easyUpiPayment.setDefaultPaymentApp(PaymentApp.NONE);
        boolean isInstalled = easyUpiPayment.isDefaultAppExist();
        if (isInstalled) {
            onAppNotFound();
            return;
        } else {
            easyUpiPayment.startPayment();
        }
    }

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Transaction Completed
        Log.d("TransactionDetails", transactionDetails.toString());
    }

    /**
     * Activates the plan chosen in the last confirm as a UPI purchase (type "2") with no coupon
     * ("0"). The success toast is shown before the server responds.
     */
    @Override
    public void onTransactionSuccess() {
        // Payment Success
        Log.e("datatatat", "" + Package_ID);
        getPackageActive(Package_ID, "2", String.valueOf(Package_amt),"0");
        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
    }

    /**
     * A pending or submitted payment only shows a toast and does not activate the plan.
     */
    @Override
    public void onTransactionSubmitted() {
        // Payment Pending
        Toast.makeText(context, "Pending | Submitted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Failure, cancellation and a missing payment app only log the pending plan id and show a
     * toast; nothing is sent to the server.
     */
    @Override
    public void onTransactionFailed() {
        // Payment Failed
        Log.e("datatatat", "" + Package_ID);
        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        Log.e("datatatat", "" + Package_ID);
        Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAppNotFound() {
        // No Payment App Found
        Log.e("datatatat", "" + Package_ID);
        Toast.makeText(context, "App Not Found", Toast.LENGTH_SHORT).show();
    }
    /**
     * Sends the purchase confirmation text to the "contact" number saved in preferences through an
     * SMS gateway, using an HTTP GET. It is called only after a successful activation. The
     * response handlers are empty, so both the result and any failure are ignored.
     */
    public void smsoutstation() {
        AsyncHttpClient client = new AsyncHttpClient();
        new RequestParams();
        client.get("http://temp.91bulksms.com/submitsms.jsp?user=SMS_USER&key=YOUR_SMS_API_KEY&mobile=" + sp.getString("contact","") + "&message=Thank you for Buying our Online Education Course. You can access your course throgh https://courses.example with your CourseHub app. user id and password.&senderid=INFOTP&accusage=1", null, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject object) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            }
        });
    }
}
