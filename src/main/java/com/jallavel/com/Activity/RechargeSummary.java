/*
 * Shows the summary of a mobile recharge built from intent extras and stored preferences, lets the
 * user apply one offer, and on confirmation sends the recharge request and records it. Amounts
 * flow from the "Amount" extra into sum, final_amt and the price-breakup views, and getcode
 * changes final_amt and the discount fields when an offer is picked. Confirming stores the number,
 * amount, operator and a random order id in fields, then starts a background HTTP request that
 * reads them. At the same time it calls the wallet debit endpoint, whose success chains into the
 * endpoint that stores the full recharge record and then opens the success screen. A
 * status-polling task can feed a finished recharge back into the same wallet call, and the
 * activity also listens for UPI payment results.
 */
package com.jallavel.com.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Offer_Adapter;
import com.jallavel.com.Model.OfferModel;
import com.jallavel.com.Model.Recharge_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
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

public class RechargeSummary extends AppCompatActivity implements PaymentStatusListener {
    /**
     * Default preferences supply the user id and name sent to both endpoints, the wallet balance
     * and the two recharge_dp settings.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;
    Utils utils;
    ListView lvPromocode;
    TextView tvTotalAmt, tvAmount, tvDiscountAmt, tvDiscountPer, tvSeePrice, tvTerms;
    Dialog dialog_terms;
    /**
     * Set to 1 while an offer is applied and 0 otherwise, and sent to the record endpoint as a
     * string.
     */
    int isofferselect = 0;
    ArrayList<OfferModel> alo = new ArrayList<>();
    /**
     * The three offer strings are empty when no offer is applied; ivCancel and a rejected offer
     * clear them together.
     */
    String offer_type = "", discount = "", offer_code = "";
    /**
     * Rupee discount actually subtracted from sum; stays 0.0 for cashback offers.
     */
    Double dis_amt = 0.00;
    /**
     * sum is the undiscounted recharge amount, Shopping_amount the wallet balance, and
     * Final_Recharge_DP the recharge_dp value scaled to this amount.
     */
    double sum = 0, dis = 0, Shopping_amount = 0.0, Amount11 = 0.0, Recharge_DP = 0.0, Recharge_Amount = 0.0, Final_Recharge_DP = 0.0;
    /**
     * Written on confirmation just before getcallapi starts, and read from its background thread
     * to build the request URL.
     */
    String mo_no, amount_new, opid_new, state_code_new, order_id_new;
    /**
     * final_amt is the amount after any discount and is the value sent to the wallet debit and the
     * recharge record.
     */
    double Amount, final_amt = 0;
    /**
     * Index of the chosen spinner entry; with the single "Wallet Payment" entry it can only be 0.
     */
    int payment_type;
    String[] payment = {"Wallet Payment"};
    AwesomeSpinner spPayment;
    /**
     * Used as both the transaction id and the reference id of the UPI request built in pay.
     */
    String transactionId;
    TextView txtrechargedp;
    /**
     * Set to 1 once the user confirms the recharge.
     */
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_summary);
        utils = new Utils(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        // The balance is stored as a string; parseDouble throws NumberFormatException on the empty
        // default, so the preference must hold a number before this screen opens.
        Shopping_amount = Double.parseDouble(sp.getString("shpping_amount", ""));
        // Amount and Amount11 parse the same extra: Amount goes into the recharge URL and Amount11
        // into the balance check.
        Amount = Double.parseDouble(getIntent().getStringExtra("Amount"));
        Amount11 = Double.parseDouble(getIntent().getStringExtra("Amount"));

        // "TID" followed by the current epoch milliseconds, fixed for the life of this activity.
        transactionId = "TID" + System.currentTimeMillis();
        spPayment = findViewById(R.id.spPayment);
        findViewById(R.id.back_rechargeSumm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Log.e("oplog", getIntent().getStringExtra("OptrId"));
        dialog_terms = new Dialog(this);
        dialog_terms.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_terms.setContentView(R.layout.popup_terms);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_terms.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog_terms.getWindow().setAttributes(lp);
        // Color.alpha(8) evaluates to 0, so the popup window gets a fully transparent background.
        dialog_terms.getWindow().setBackgroundDrawable(new ColorDrawable(Color.alpha(8)));
        dialog_terms.setCancelable(true);
        tvTerms = dialog_terms.findViewById(R.id.tvTerms);
        dialog_terms.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_terms.dismiss();
            }
        });

        lvPromocode = findViewById(R.id.lvPromocode);
        tvSeePrice = findViewById(R.id.tvSeePrice);
        tvAmount = findViewById(R.id.tvAmount);
        tvDiscountPer = findViewById(R.id.tvDiscountPer);
        tvDiscountAmt = findViewById(R.id.tvDiscountAmt);
        tvTotalAmt = findViewById(R.id.tvTotalAmt);
        txtrechargedp = findViewById(R.id.txtrechargedp);
        ((TextView) findViewById(R.id.tvOptr)).setText("Recharge of " + getIntent().getStringExtra("Operator") + " Mobile");
        ((TextView) findViewById(R.id.tvAmt)).setText("₹ " + getIntent().getStringExtra("Amount"));
        tvAmount.setText("₹ " + getIntent().getStringExtra("Amount"));
        tvTotalAmt.setText("₹ " + getIntent().getStringExtra("Amount"));
        tvDiscountAmt.setText("₹ " + discount);
        ((TextView) findViewById(R.id.tvMobile)).setText(getIntent().getStringExtra("Mobile"));
        ((Button) findViewById(R.id.btnRecharge)).setText("Proceed to Pay ₹ " + getIntent().getStringExtra("Amount"));
        // sum keeps the base amount for discount maths, and final_amt starts equal to it until an
        // offer is applied.
        sum = Double.parseDouble(getIntent().getStringExtra("Amount"));


        // Like the wallet balance, both settings must be numeric strings or parseDouble throws
        // here.
        Recharge_DP = Double.parseDouble(sp.getString("recharge_dp", ""));
        Recharge_Amount = Double.parseDouble(sp.getString("recharge_amount", ""));
        final_amt = Double.parseDouble(getIntent().getStringExtra("Amount"));

        getdata();
        findViewById(R.id.tvTermsCon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RechargeSummary.this, TermsAndConditions.class));
            }
        });

        // Scales recharge_dp in proportion to the amount, e.g. sum 199, recharge_dp 2 and
        // recharge_amount 100 give 199 * 2 / 100 = 3.98.
        Final_Recharge_DP = ((sum * Recharge_DP) / (Recharge_Amount));
        Log.e("dtatata", Final_Recharge_DP + "   " + sum + "  " + Recharge_DP + "  " + Recharge_Amount);
        // "##.##" keeps at most two decimals and drops trailing zeros, so 3.98 shows as "3.98" and
        // 4.0 as "4".
        txtrechargedp.setText(new DecimalFormat("##.##").format(Final_Recharge_DP) + "");

        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.llPromocode).setVisibility(View.GONE);
                findViewById(R.id.vPromocode).setVisibility(View.GONE);
                findViewById(R.id.llDiscount).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tvCode)).setText("");
                // Removing the offer resets every offer field so the record endpoint receives
                // empty strings and zero discount again.
                discount = offer_code = offer_type = "";
                isofferselect = 0;
                dis_amt = 0.0;
                final_amt = sum;
                // The amount is re-parsed before display, so an extra of "199" now shows as "₹
                // 199.0" instead of the initial "₹ 199".
                tvTotalAmt.setText("₹ " + Double.parseDouble(getIntent().getStringExtra("Amount")));
            }
        });

        // The adapter holds just one entry, so any selection sets payment_type to 0.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, payment);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPayment.setAdapter(aa);
        spPayment.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String s) {
                payment_type = i;
                Log.e("afhAFDFHDAa", payment_type + "");
            }
        });

        tvSeePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label toggles first, and the arrow is then chosen from the new label: "Close
                // Price Breakup" gets the up arrow and "SEE PRICE BREAKUP" gets the down arrow.
                tvSeePrice.setText(tvSeePrice.getText().toString().equalsIgnoreCase("SEE PRICE BREAKUP")
                        ? "Close Price Breakup" : "SEE PRICE BREAKUP");
                if (tvSeePrice.getText().toString().equalsIgnoreCase("SEE PRICE BREAKUP"))
                    tvSeePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                else
                    tvSeePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow, 0);
                // The pricing panel's visibility flips on each tap, in step with the label.
                findViewById(R.id.llPricing).setVisibility(findViewById(R.id.llPricing).getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            }
        });

        findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (payment type, terms, balance), and only the first failure
                // is shown; the balance check uses the undiscounted Amount11, so a discount does
                // not lower the balance needed.
                if (!spPayment.isSelected())
                    utils.showToast("Please select payment type");
                else if (!((CheckBox) findViewById(R.id.cbTerms)).isChecked())
                    utils.showToast("Please accept terms & conditions");
                else if (Shopping_amount < Amount11)
                    utils.showToast("Wallet Balance is Insufficient Please Enter Valid Amount ");
                else {
                    new AlertDialog.Builder(RechargeSummary.this)
                            .setMessage("Sure you want to Confirm this Recharge?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Six-digit numeric order id
                                    String alphabet = "0123456789";
                                    // Builds a six-character order id from random digits, e.g.
                                    // "047311"; it stays a string, so leading zeros are kept.
                                    StringBuilder sb = new StringBuilder();
                                    Random random = new Random();
                                    for (int j = 0; j < 6; j++)
                                        sb.append(alphabet.toCharArray()[random.nextInt(alphabet.length())]);
                                    String api_key = Const.api_key;
                                    String con_no = getIntent().getStringExtra("ConNumber");
                                    String optr_id = getIntent().getStringExtra("OptrId");
                                    String order_id = sb.toString();

                                    // Spaces are removed from the contact number, so "98765 43210"
                                    // becomes "9876543210".
                                    String nw = con_no.replace(" ", "");
                                    mo_no = nw.trim();
                                    // String.valueOf on a double always adds a decimal part, so an
                                    // extra of "199" is sent as "199.0".
                                    amount_new = String.valueOf(Amount);
                                    opid_new = optr_id;
                                    state_code_new = "0";
                                    order_id_new = order_id;
                                    // The fields above must be assigned before execute, because
                                    // doInBackground reads them on another thread.
                                    new getcallapi().execute();
                                    status = 1;
                                    // The wallet debit starts at once with status "PENDING" and an
                                    // empty operator reference and balance; it does not wait for
                                    // the getcallapi request to finish.
                                    getWalletcutAmountRechargeApi(order_id_new, String.valueOf(final_amt), "", "", "PENDING");
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();

                }
            }
        });

        findViewById(R.id.ivCancelRechage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(RechargeSummary.this)
                        .setMessage("Sure you want to Cancel Recharge?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens the failure screen; this activity stays on the back stack.
                                startActivity(new Intent(RechargeSummary.this, Failure.class));
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Reads the offer list from the "model" extra. The extra must be present, because a null list
     * would throw at size(); an empty list shows the nodata view instead.
     */
    private void getdata() {
        alo = (ArrayList<OfferModel>) getIntent().getSerializableExtra("model");
        if (alo.size() > 0) {
            findViewById(R.id.nodata).setVisibility(View.GONE);
            Offer_Adapter adp_in = new Offer_Adapter(this, alo, 1);
            lvPromocode.setAdapter(adp_in);
        } else {
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the picked offer. Type "1" is a flat rupee discount (200 with 50 gives 150), and
     * type "2" is a percentage of sum (200 at 10 gives 20 off, so 180). Any other type is
     * cashback: it is described in the offer text, but nothing is subtracted.
     */
    public void getcode(String code, String dis_data, String type, String discount_amt) {
        findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
        findViewById(R.id.vPromocode).setVisibility(View.VISIBLE);
        findViewById(R.id.llDiscount).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvCode)).setText(code);
        isofferselect = 1;
        offer_type = type;
        discount = discount_amt;
        offer_code = code;
        // discount_amt must be numeric, or parseDouble throws before any offer field is displayed.
        dis = Double.parseDouble(discount);
        tvDiscountAmt.setText("₹ " + discount);
        if (offer_type.equalsIgnoreCase("1")) {
            dis_amt = (dis);
            ((TextView) findViewById(R.id.tvOfferdata)).setText(dis_data);
            tvDiscountPer.setText("Discount Amount ( ₹ " + discount + ")");
        } else if (offer_type.equalsIgnoreCase("2")) {
            dis_amt = ((sum * dis) / 100);
            ((TextView) findViewById(R.id.tvOfferdata)).setText(dis_data);
            tvDiscountPer.setText("Discount Amount ( " + discount + "% )");
        } else {
            dis_amt = 0.0;
            ((TextView) findViewById(R.id.tvOfferdata)).setText(
                    dis_data + " Cashback will credited to your " + getString(R.string.app_name) + " wallet.");
            tvDiscountPer.setText("Discount Amount ( ₹ " + discount + " )");
        }
        // An offer whose discount reaches or passes the amount is rejected and fully undone, e.g.
        // a flat 250 on 200, or 100% on any amount, since dis_amt then equals sum.
        if (sum <= dis_amt) {
            utils.showToast("Invalid Promocode. Please Select Other Offer");
            findViewById(R.id.llPromocode).setVisibility(View.GONE);
            findViewById(R.id.vPromocode).setVisibility(View.GONE);
            findViewById(R.id.llDiscount).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvCode)).setText("");
            discount = offer_code = offer_type = "";
            isofferselect = 0;
            dis_amt = 0.0;
            // Assigns final_amt back to sum inside the concatenation, so the display and the
            // stored amount cannot disagree.
            tvTotalAmt.setText("₹ " + (final_amt = sum));
        } else {
            tvAmount.setText("₹ " + sum);
            tvDiscountAmt.setText("₹ " + dis_amt);
            // The total shown here is the same value stored in final_amt, for example "₹ 180.0"
            // for 200 minus 20.
            tvTotalAmt.setText("₹ " + (final_amt = sum - dis_amt));
        }
    }

    /**
     * Debits the wallet for order_id and new_amount, using the user id and name from preferences.
     * Only HTTP 200 with success "1" goes on to store the record; any other outcome, including an
     * exception from a null body, just closes the loading dialog.
     */
    public void getWalletcutAmountRechargeApi(String order_id, String new_amount, String opr_id, String clobal_balance, String status) {

        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Recharge_Model> call = apiInterface.getwalletrecharge(
                sp.getString("id", ""),
                sp.getString("name", ""),
                order_id,
                new_amount);

        call.enqueue(new Callback<Recharge_Model>() {
            @Override
            public void onResponse(Call<Recharge_Model> call, Response<Recharge_Model> response) {
                try {
                    Log.e("addadaaa123", "" + response.toString());
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {

                            // Passes status, operator reference and closing balance through
                            // unchanged to the record endpoint.
                            getInsertRechargeDataApi(order_id, status, opr_id, clobal_balance);
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
                // Runs on every response path, so the loading dialog closes whether or not the
                // debit succeeded.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Recharge_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores the full recharge record. The arguments are positional and must stay in the order
     * ApiInterface.getrechrageinsertdata declares them; numeric values are converted to strings,
     * and the offer fields carry whatever getcode or ivCancel last set.
     */
    public void getInsertRechargeDataApi(String order_id, String status, String opr_id, String clobal_balance) {

        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The Const.plan_* values are concatenated with "" so that each one, of whatever type, is
        // sent as a string.
        Call<Recharge_Model> call = apiInterface.getrechrageinsertdata(
                order_id,
                sp.getString("id", ""),
                sp.getString("name", ""),
                getIntent().getStringExtra("ConNumber"),
                getIntent().getStringExtra("ConName"),
                getIntent().getStringExtra("OptrId"),
                getIntent().getStringExtra("OptrName"),
                getIntent().getStringExtra("StateCode"),
                getIntent().getStringExtra("StateName"),
                getIntent().getStringExtra("isplanselect"),
                Const.plan_amt + "",
                Const.plan_type + "",
                Const.plan_detail + "",
                Const.plan_talktime + "",
                Const.plan_validity + "",
                getIntent().getStringExtra("Amount"),
                String.valueOf(isofferselect),
                offer_code,
                offer_type,
                discount,
                String.valueOf(dis_amt),
                String.valueOf(final_amt),
                String.valueOf(payment_type),
                status,
                getIntent().getStringExtra("Customer_ID"),
                getIntent().getStringExtra("Recharge_Type"),
                opr_id,
                clobal_balance,
                String.valueOf(Final_Recharge_DP));

        call.enqueue(new Callback<Recharge_Model>() {
            @Override
            public void onResponse(Call<Recharge_Model> call, Response<Recharge_Model> response) {
                try {
                    if (response.code() == 200)
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            utils.showToast("Your Recharge Request Submitted Successfully");
                            // Opens the success screen with the order id in the "Success" extra;
                            // the toast and navigation happen only when success is "1".
                            startActivity(new Intent(RechargeSummary.this, Success.class).putExtra("Success", order_id));
                            dialog.dismiss();
                        }
                } catch (Exception e) {

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Recharge_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds a UPI payment request for am, using transactionId for both ids; the amount goes
     * through String.valueOf, so 199.0 is sent as "199.0".
     */
    private void pay(Double am) {
        EasyUpiPayment easyUpiPayment = new EasyUpiPayment.Builder()
                .with(this)
                .setPayeeVpa("payee@okbizaxis")
                .setPayeeName("payeeName")
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionId)
                .setDescription("Mobile Recharge")
                .setAmount(String.valueOf(am))
                .build();

        // Results come back through the PaymentStatusListener methods of this activity.
        easyUpiPayment.setPaymentStatusListener(RechargeSummary.this);
        easyUpiPayment.setDefaultPaymentApp(PaymentApp.NONE);
        if (easyUpiPayment.isDefaultAppExist()) {
            onAppNotFound();
            return;
        }
        // Launches the payment flow; its outcome arrives asynchronously through the callbacks
        // below.
        easyUpiPayment.startPayment();
    }

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Logs the full transaction details the payment library returns.
        Log.d("TransactionDetails", transactionDetails.toString());
    }

    @Override
    public void onTransactionSuccess() {
        // The status callbacks below only show a short toast and do not change the recharge or
        // wallet state.
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionSubmitted() {
        Toast.makeText(this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionFailed() {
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
     * Sends the recharge request off the main thread; its result is only logged and nothing reads
     * the returned string.
     */
    private class getcallapi extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            // The query string is built from the fields set on confirmation, so it carries the
            // same order id that the wallet debit uses.
            String url = "http://recharge.example//MyappApi/new_recharge.php?number=" + mo_no
                    + "&amount=" + amount_new + "&opid=" + opid_new + "&state_code=" + state_code_new + "&order_id=" + order_id_new;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // responseString is assigned before parsing, so a body that is not JSON is still
                // returned as-is; network errors return the exception's text instead.
                responseString = EntityUtils.toString(r_entity);
                JSONObject jsonObj = new JSONObject(responseString);
                Log.e("response1134", responseString + "");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Created while the activity is constructed on the main thread; the status polling uses it
     * only to clear pending messages once polling stops.
     */
    Handler handler = new Handler();

    // Checks the recharge status and keeps polling while it is pending
    private class getstatus extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loading dialog before each status request.
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            // Needs order_id_new, so it only makes sense after a recharge has been confirmed.
            String url = "https://www.kwikapi.com/api/v2/status.php?api_key=YOUR_API_KEY&order_id=" + order_id_new;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                responseString = EntityUtils.toString(r_entity);
                JSONObject jsonObj = new JSONObject(responseString);
                Log.e("response11341", jsonObj.getJSONObject("response").get("status") + "");

                // The parsed response is handled on the UI thread, because the wallet call shows a
                // dialog and touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("response113412", jsonObj.getJSONObject("response").get("status") + "");
                            // Status is matched exactly as "SUCCESS", "PENDING" or "FAILED"; any
                            // other value ends polling without action.
                            if (jsonObj.getJSONObject("response").get("status").equals("SUCCESS")) {

                                handler.removeCallbacksAndMessages(null);
                                // A successful recharge debits the wallet using the server's
                                // order_id, operator_ref, closing_balance and status, together
                                // with the local final_amt.
                                getWalletcutAmountRechargeApi(
                                        jsonObj.getJSONObject("response").get("order_id") + "",
                                        String.valueOf(final_amt),
                                        jsonObj.getJSONObject("response").get("operator_ref") + "",
                                        jsonObj.getJSONObject("response").get("closing_balance") + "",
                                        jsonObj.getJSONObject("response").get("status") + "");

                            } else if (jsonObj.getJSONObject("response").get("status").equals("PENDING")) {

                                // Pending status starts a fresh task at once with no delay, so
                                // polling repeats one request after another until the status
                                // changes.
                                new getstatus().execute();

                            } else if (jsonObj.getJSONObject("response").get("status").equals("FAILED")) {
                                handler.removeCallbacksAndMessages(null);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Like getcallapi, returns the body or the exception text, and onPostExecute does
            // nothing with it.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
