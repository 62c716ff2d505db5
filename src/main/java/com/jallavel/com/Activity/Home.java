/*
 * Runs the app's main screen: a three-tab bottom bar that swaps store, order-history and profile
 * fragments, plus a startup chain of server checks. Startup calls go in this order: a service
 * notice check, then a time-status check, then a version check, then a fetch of charges and
 * account data, with each network callback starting the next step. Values fetched from the server
 * are cached in the default SharedPreferences through the shared sp/ed pair. If the account has no
 * booked package, a purchase popup offers a UPI payment. A successful payment reports the
 * activation to the server, sends an SMS request and restarts this screen.
 */
package com.jallavel.com.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.jallavel.com.Fonts.TextView_Medium;
import com.jallavel.com.Fragment.OrderHistoryFragment;
import com.jallavel.com.Fragment.ProfileFragment;
import com.jallavel.com.Fragment.StoreFragment;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.Package_Model;
import com.jallavel.com.Model.Wallet_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.GPSTracker;
import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements PaymentStatusListener so that the UPI library delivers payment results to the
 * on-Transaction callbacks of this activity.
 */
public class Home extends AppCompatActivity implements PaymentStatusListener {

    MeowBottomNavigation bottomNavigation;
    FrameLayout bottom_fram;
    GPSTracker gpsTracker;
    /**
     * Of these strings, only version and verCode are assigned in this class; verCode holds the
     * installed versionCode as text for comparison with the server value.
     */
    String from_address, Package_ID, verCode, version, to_address, order_id, d_title, d_status;
    /**
     * Static, so every Home instance shares one preferences handle; each onCreate assigns it again
     * before any network call reads it.
     */
    static SharedPreferences sp;
    /**
     * Single editor used by both preference-writing callbacks; each batch of puts is written by
     * its own commit().
     */
    SharedPreferences.Editor ed;
    /**
     * Created in onCreate but never shown; getversion's callback dismisses it. The popup methods
     * declare their own local Dialog, which hides this field inside them.
     */
    Dialog dialog;
    ImageView ivOn;
    int status = 0;
    private Calendar calendar;

    /**
     * Sent as both the transaction id and the reference id for every payment started from this
     * activity instance.
     */
    String transactionId;
    /**
     * Set from the package price in Package_active and sent to the server in getPackageActive, so
     * a popup must run before activation.
     */
    double Amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        gpsTracker = new GPSTracker(Home.this);
        // Must be assigned before the network methods at the end of onCreate, because their
        // requests read the user id from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();


        // Built from the current epoch millis: a clock reading of 1234567 gives "TID1234567". A
        // new id is made only when the activity is created again.
        transactionId = "TID" + System.currentTimeMillis();
        dialog = new Dialog(this);

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottom_fram = findViewById(R.id.bottom_fram);


        // The ids 1, 2 and 3 are the keys the click listener below checks to pick a fragment.
        bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.store_icon_a));
        bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.order_history_icon));
        bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.user_icon_a));


        // Selects tab 1 so that the highlighted icon matches the StoreFragment loaded just below.
        bottomNavigation.show(1, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.bottom_fram, new StoreFragment());
        // Every tab switch pushes a back-stack entry. onBackPressed is overridden, so the back key
        // shows the exit prompt and does not pop these entries.
        transaction.addToBackStack(null);
        transaction.commit();

        bottomNavigation.setOnClickMenuListener(new Function1<MeowBottomNavigation.Model, Unit>() {
            @Override
            public Unit invoke(MeowBottomNavigation.Model model) {
                // Ids 1 and 2 are matched directly; any other id, which here means 3, falls
                // through to the profile tab.
                if (model.getId() == 1) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.bottom_fram, new StoreFragment());
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else if (model.getId() == 2) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.bottom_fram, new OrderHistoryFragment());
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.bottom_fram, new ProfileFragment());
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                return null;
            }
        });

        //version check

        try {

            // Reads this app's own package info with flags 0; versionCode is an int, and it is
            // turned into a string so it can be compared with the string the server returns.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);

            version = pInfo.versionName;

            verCode = String.valueOf(pInfo.versionCode);

            Log.e("versionname=", "" + version);

            Log.e("verCode=", "" + verCode);

        } catch (PackageManager.NameNotFoundException e) {

            // If the lookup fails, verCode stays null. The later equalsIgnoreCase(null) returns
            // false, so getversion then shows the update popup.
            e.printStackTrace();

            Log.e("Error", e.toString());

        }

        // Both requests are asynchronous and start together with no order between them. The
        // permission check begins the screen's gating chain, while the wallet fetch only refreshes
        // cached balances.
        getservice_permission();
        GetWallet();

    }


    /**
     * Third step of the startup chain, reached only when the time-status check succeeds. A
     * matching version moves on to loading charges; any other version blocks the app with the
     * update popup.
     */
    public void getversion() {

        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.Base_Url))
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Login_Model> call = apiService.getuser_version();
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                Log.e("responsecode123", response.toString());

                // A non-200 response, or a body whose success flag is not "1", ends the chain
                // without a popup, and the dismiss below still runs.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {

                        // A string comparison of codes: an installed versionCode 42 becomes "42"
                        // and matches a server "42", while a server "43" leads to appupdate().
                        if (response.body().getVersion_code().equalsIgnoreCase(verCode)) {
                            GetAdminAndTDSCharge();
                        } else {
                            appupdate();
                        }

                    }

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
            }
        });

    }

    /**
     * Builds a blocking, full-width, centred update dialog. The user can only open the store
     * listing or leave the app.
     */
    public void appupdate() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_update);
        // With both cancel paths off, the back key and outside taps cannot close it; only the two
        // buttons act.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button btnupdate = dialog.findViewById(R.id.btnupdate);
        Button btnexit = dialog.findViewById(R.id.btnexit);

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this package's store listing. The dialog is not dismissed, so on returning
                // to the app it is still blocking.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);


            }
        });

        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Finishes this activity and the activities below it in the task, which exits the
                // app from this screen.
                finishAffinity();

            }
        });

        dialog.show();
    }


    /**
     * Writes the store logo into the external cache directory, then shares that file together with
     * a text line through a FileProvider URI. The URI lets the receiving app read a file that is
     * private to this app.
     */
    public void shareImage() {
        Bitmap icon = BitmapFactory.decodeResource(Home.this.getResources(), R.drawable.d_store_logo);

        String root = Home.this.getExternalCacheDir() + "/hello.png";
        File imageFile = new File(root);
        OutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // Quality 100 is the highest compression quality Bitmap.compress accepts.
            icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The authority is the package name plus ".provider". FileProvider requires a matching
        // provider declared in the manifest, or it throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(
                Home.this.getBaseContext(),
                Home.this.getApplicationContext()
                        .getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(shareIntent);

    }


    /**
     * Fetches the wallet totals for the user id stored under "id", and caches them as two-decimal
     * strings for other screens to read.
     */
    public void GetWallet() {
        ApiInterface apiService = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        // With no stored id, an empty string is sent as the user id.
        Call<Wallet_model> userCall = apiService.getwalletpurchaes(sp.getString("id", ""));
        userCall.enqueue(new Callback<Wallet_model>() {
            @Override
            public void onResponse(Call<Wallet_model> call, Response<Wallet_model> response) {
                try {

                    if (response.code() == 200) {

                        // Double.valueOf throws on a null or non-numeric amount. The empty catch
                        // below swallows that, leaving the previously cached balances unchanged.
                        Double purchase_amount = Double.valueOf(response.body().getPurchase_amount());
                        Double total_amount = Double.valueOf(response.body().getTotal_amount());
                        // DecimalFormat("0.00") always gives two decimals: 7 becomes "7.00" and
                        // 1234.5678 becomes "1234.57".
                        ed.putString("Main_balance", new DecimalFormat("0.00").format(total_amount));
                        ed.putString("shopping_balance", new DecimalFormat("0.00").format(purchase_amount));
                        // commit() writes synchronously, so the balances are on disk before this
                        // callback returns.
                        ed.commit();


                    }

                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(Call<Wallet_model> call, Throwable t) {
            }
        });
    }

    /**
     * Fourth step of the startup chain. It caches charges, plan, KYC, bank and limit data, then
     * offers a package purchase if the account has none booked.
     */
    public void GetAdminAndTDSCharge() {
        ApiInterface apiService = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Wallet_model> userCall = apiService.getadminandTDScharge(sp.getString("id", ""));
        userCall.enqueue(new Callback<Wallet_model>() {
            @Override
            public void onResponse(Call<Wallet_model> call, Response<Wallet_model> response) {
                try {

                    if (response.code() == 200) {

                        Log.e("datatattata", "" + response.toString());

                        // Parsing happens before any put. An unparsable admin or TDS charge jumps
                        // to the catch, so none of the values in this response are saved and no
                        // popup appears.
                        Double admin_charge = Double.valueOf(response.body().getAdmin_charge());

                        Double TDS = Double.valueOf(response.body().getTds());

                        ed.putString("admin_charge", "" + new DecimalFormat("0.00").format(admin_charge));
                        ed.putString("tds", "" + new DecimalFormat("0.00").format(TDS));
                        // The "" + prefix turns a null field into the literal string "null", so
                        // these keys are always written.
                        ed.putString("is_pancard", "" + response.body().getIs_pancard());
                        ed.putString("cuurent_plan", "" + response.body().getCurrent_package());
                        ed.putString("nextplan", "" + response.body().getNext_package());
                        ed.putString("nextplan", "" + response.body().getNext_package());
                        ed.putString("main_amount", "" + response.body().getAmount());
                        ed.putString("shpping_amount", "" + response.body().getPurchase_amount());
                        ed.putString("total_members", "" + response.body().getRefer_count());
                        ed.putString("withdrawal_limit", "" + response.body().getWithdrawal_limit());
                        ed.putString("package_book", "" + response.body().getPackage_book());
                        ed.putString("Total_Amount", "" + response.body().getTotal_amount());
                        ed.putString("Withdrawal_Amount", "" + response.body().getWithdrawal_request_amt());
                        ed.putString("is_kyc", "" + response.body().getIs_kyc());
                        ed.putString("transfer_limit", "" + response.body().getTransfer_limit());
                        ed.putString("min_amount", "" + response.body().getMin_amount());
                        ed.putString("reject_reason", "" + response.body().getReject_reason());
                        // These fields are stored without a prefix. A null value passed to
                        // putString removes the key rather than storing text.
                        ed.putString("benificiary_name", response.body().getBeneficiary_name());
                        ed.putString("bank_name", response.body().getBank_name());
                        ed.putString("branch_name", response.body().getBranch_name());
                        ed.putString("account_number", response.body().getAccount_number());
                        ed.putString("ifsc_code", response.body().getIfsc_code());
                        ed.putString("reject_reason_pancard", response.body().getReject_reason_pancard());
                        ed.putString("recharge_amount", response.body().getRecharge_amount());
                        ed.putString("recharge_dp",response.body().getRecharge_dp());
                        ed.commit();

                        // Any value other than "1" opens the purchase popup. A null package_book
                        // throws here, after the commit, so the data is saved but the popup is
                        // silently skipped.
                        if (!response.body().getPackage_book().equalsIgnoreCase("1")) {
                            Package_active(response.body().getDescription(), response.body().getMrp());
                        }

                    }

                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(Call<Wallet_model> call, Throwable t) {
            }
        });
    }


    /**
     * First step of the startup chain. If the server reports an active notice, it shows a blocking
     * message whose close button exits the app; otherwise it moves on to the time-status check.
     */
    public void getservice_permission() {

        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.Base_Url))
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Login_Model> call = apiService.getservicepermission();
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                Log.e("responsecode123", response.toString());

                if (response.code() == 200) {
                    // Both flags must be "1" to show the notice. If either flag differs, the chain
                    // continues through gettime_status.
                    if (response.body().getSuccess().equalsIgnoreCase("1")
                            && response.body().getStatus().equalsIgnoreCase("1")) {
                             // A local dialog that shadows the field of the same name, so
                             // dismissing it leaves the field untouched.
                             final Dialog dialog = new Dialog(Home.this);
                             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                             dialog.setContentView(R.layout.pop_service);
                             WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                             wmlp.copyFrom(dialog.getWindow().getAttributes());
                             wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                             wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                             wmlp.gravity = Gravity.CENTER;
                             // Non-cancelable, so the only way past the notice is the exit icon,
                             // which closes the app.
                             dialog.setCancelable(false);
                             dialog.getWindow().setAttributes(wmlp);
                             dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                             dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                             dialog.show();

                             TextView_Medium description = dialog.findViewById(R.id.description);
                             ImageView btnexit = dialog.findViewById(R.id.btnexit);

                             btnexit.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {

                                     dialog.dismiss();

                                     finishAffinity();
                                 }
                             });
                             // The notice text is rendered as HTML, so server markup such as bold
                             // tags or line breaks shows up formatted.
                             description.setText(Html.fromHtml(response.body().getDescription()));

                    }else
                    {
                        gettime_status();
                    }

                }

            }

            // A failed request stops the chain, so the later checks never run on this launch.
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
            }
        });
    }

    /**
     * Second step of the startup chain. A success flag of "1" moves on to the version check, and
     * any other flag shows the closing popup.
     */
    public void gettime_status() {

        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.Base_Url))
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Call<Login_Model> call = apiService.gettime_status();
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {

                Log.e("responsecode123", response.toString());

                // A non-200 response does nothing, which ends the chain with no popup.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {

                        getversion();

                    } else {
                        Appservicepopup();

                    }

                }

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
            }
        });
    }


    /**
     * Blocking popup with a single button that dismisses it and exits the app. It is shown when
     * the time-status check does not report success.
     */
    public void Appservicepopup() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_app_service);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button Btn_ok = dialog.findViewById(R.id.Btn_ok);

        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                finishAffinity();

            }
        });

        dialog.show();
    }

    /**
     * Shows the package purchase offer with the server's description and price. Buying starts a
     * UPI payment for that price, while cancel and close only dismiss the popup.
     */
    public void Package_active(String Des, String PRice) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_package_book_or_not);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The price is shown after "Rs. ", so a server value "499" displays as "Rs. 499".
        TextView price = dialog.findViewById(R.id.price);
        TextView txtdescription = dialog.findViewById(R.id.txtdescription);
        // Concatenating with "" shows a null description as the text "null" instead of throwing.
        txtdescription.setText("" + Des);
        price.setText("Rs. " + PRice);

        Button Btn_cancle = dialog.findViewById(R.id.Btn_cancle);
        Button Btn_buy = dialog.findViewById(R.id.Btn_buy);
        ImageView imclose = dialog.findViewById(R.id.imclose);

        // Stores the price for getPackageActive: "499" parses to 499.0. A null or non-numeric
        // price throws before show(), and the caller's catch then hides that failure, so no popup
        // appears.
        Amount = Double.parseDouble(String.valueOf(PRice));
        Btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The price string is parsed again here for the payment amount. "499" gives 499.0,
                // which pay sends as "499.0".
                pay(Double.valueOf(PRice));

            }
        });

        Btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });

        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a UPI payment request using this activity's transaction id and the given amount,
     * registers this activity for the status callbacks, and hands off to a UPI app on the device.
     */
    private void pay(Double PRice) {
        EasyUpiPayment easyUpiPayment = new EasyUpiPayment.Builder()
                .with(this)
                .setPayeeVpa("payee@upi")
                .setPayeeName("payeeName")
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionId)
                .setDescription("D-store")
                .setAmount(String.valueOf(PRice))
                .build();
        // Register Listener for Events
        easyUpiPayment.setPaymentStatusListener(this);

        easyUpiPayment.setDefaultPaymentApp(PaymentApp.NONE);
        if (easyUpiPayment.isDefaultAppExist()) {
            onAppNotFound();
            return;
        }
        // Launches the UPI app chooser. The outcome arrives asynchronously through the callbacks
        // below rather than as a return value.
        easyUpiPayment.startPayment();

    }

    /**
     * Receives the full transaction details and only logs them; the status-specific callbacks
     * below drive the follow-up behaviour.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
    }

    @Override
    public void onTransactionSuccess() {
        // Success is the only outcome that activates a package on the server. It passes package id
        // "1" and relies on Amount having been set by Package_active.
        getPackageActive("1");
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onTransactionSubmitted() {
        // Payment Pending
        Toast.makeText(this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionFailed() {
        // Payment Failed
        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAppNotFound() {
        // No UPI App Found on Device to make Payment
        Toast.makeText(this, "App Not Found", Toast.LENGTH_SHORT).show();
    }


    /**
     * Replaces the default back action, so the back key never pops fragments. "Yes" exits through
     * finishAffinity, and "No" closes only the prompt.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Reports a paid package to the server, showing a blocking progress dialog while the call
     * runs. On success it sends the SMS request and opens a fresh Home.
     */
    public void getPackageActive(String package_id) {
        ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.Base_Url_New))
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);


        // Sends the user id, the package id, the referrer id (default "0"), the fixed values "2"
        // and "0", and Amount as text. For example, 499.0 is sent as "499.0".
        Call<Package_Model> call = apiService.getpackage_active(sp.getString("id", ""), package_id, sp.getString("refer_user_id", "0"), "2", String.valueOf(Amount), "0");
        call.enqueue(new Callback<Package_Model>() {

            @Override
            public void onResponse(Call<Package_Model> call, Response<Package_Model> response) {
                Log.e("responsecode123", response.toString());

                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        mProgressDialog.dismiss();

                        // A separate request whose result is ignored, so activation counts as
                        // complete whether or not the SMS goes out.
                        smsoutstation();

                        // Starts a new Home on top, which runs onCreate and the whole startup
                        // chain again, so freshly cached values and the package state are
                        // reloaded.
                        Intent intent = new Intent(Home.this, Home.class);
                        startActivity(intent);

                    } else {

                        mProgressDialog.dismiss();

                    }

                }
                // The progress dialog is dismissed on every response path, including non-200
                // codes.
                mProgressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Package_Model> call, Throwable t) {

                // On a network failure only the progress dialog is closed. The payment has gone
                // through, but the server has not recorded the activation.
                mProgressDialog.dismiss();
            }
        });
    }


    /**
     * Sends a GET request to a bulk-SMS endpoint carrying the contact number stored under
     * "contact". Every handler is empty, so neither the outcome nor any error reaches the user.
     */
    public void smsoutstation() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get("http://temp.91bulksms.com/submitsms.jsp?user=YOUR_USER&key=YOUR_API_KEY&mobile=" + sp.getString("contact", "") + "&message=Thank you for Buying our Online Education Course. You can access your course throgh https://courses.example with your D-Store app. user id and password.&senderid=YOUR_SENDER_ID&accusage=1", null, new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        // called before request is started

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

                    }

                }

        );

    }


}
