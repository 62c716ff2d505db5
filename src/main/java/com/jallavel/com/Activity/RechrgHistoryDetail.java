/*
 * Shows the details of one recharge, passed in through the launching Intent as a serializable
 * model, by filling amounts, operator, payment type, promo pricing and status into the layout.
 * When the stored status is PENDING, a background task queries a remote status endpoint by order
 * id. On the UI thread it then rewrites the status views and reports the new status to the app's
 * own server through a Retrofit call that also sends the user id kept in default shared
 * preferences. A download button captures the main layout as a bitmap, writes it to external
 * storage under the order id, and restarts the screen. The model field is read by every later
 * step, so onCreate must set it first.
 */
package com.jallavel.com.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.RechargeHistory_Model;
import com.jallavel.com.Model.Recharge_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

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

public class RechrgHistoryDetail extends AppCompatActivity {

    /**
     * Recharge record taken from the "model" Intent extra; nothing checks it for null, so the
     * launching screen must supply it.
     */
    RechargeHistory_Model model;
    Handler handler=new Handler();


    /**
     * The "id" entry here is sent as the user id in the status update, falling back to an empty
     * string when absent.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechrg_history_detail);

        sp = PreferenceManager.getDefaultSharedPreferences(RechrgHistoryDetail.this);
        ed = sp.edit();


        findViewById(R.id.back_rechargedetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra leaves model null and every getter call below throws; an extra of
        // another type fails this cast with ClassCastException.
        model = (RechargeHistory_Model) getIntent().getSerializableExtra("model");

        ((TextView) findViewById(R.id.tvAmt)).setText("\u20B9 " + model.getAmt());

        // A blank or whitespace-only name shows just the creation time; otherwise the text reads
        // "to <name>", with the time on a second line through the HTML break.
        if (model.getName() == null || model.getName().trim().length() == 0) {
            ((TextView) findViewById(R.id.tvDate)).setText(Html.fromHtml(model.getCreated()));
        } else {
            ((TextView) findViewById(R.id.tvDate)).setText(Html.fromHtml("to " + model.getName() + " <br/> " + model.getCreated()));
        }

        ((TextView) findViewById(R.id.tvOptrMob)).setText(model.getOperator_name() + " - " + model.getMobile_no() + model.getCustomer_id());

        // A pay_type of "0" is shown as Wallet, and any other value, including an unexpected one,
        // as Online; a null pay_type throws here.
        if (model.getPay_type().equalsIgnoreCase("0")) {
            ((TextView) findViewById(R.id.tvPayType)).setText("Wallet");
        } else {
            ((TextView) findViewById(R.id.tvPayType)).setText("Online");
        }

        ((TextView) findViewById(R.id.tvAmt1)).setText("\u20B9 " + model.getAmt());
        ((TextView) findViewById(R.id.tvOrderId)).setText("Order Id: "+ model.getOrder_id());


        ((TextView) findViewById(R.id.tvrechargedp)).setText(new DecimalFormat("##.##").format(Double.parseDouble(model.getRecharge_dp())));

        // Offer_selected "0" means no promo, so the pricing breakdown, promocode row and code line
        // are all hidden; otherwise the breakdown is filled in.
        if (model.getOffer_selected().equalsIgnoreCase("0")) {
            findViewById(R.id.llPricing).setVisibility(View.GONE);
            findViewById(R.id.llPromocode).setVisibility(View.GONE);
            findViewById(R.id.tvCode).setVisibility(View.GONE);
        } else {
            // tvCode is hidden but still gets its text below, so the download handler can reveal
            // it without filling it again.
            findViewById(R.id.tvCode).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvAmount)).setText("\u20B9 " + Double.parseDouble(model.getAmt()));
            ((TextView) findViewById(R.id.tvDiscountAmt)).setText("\u20B9 " + model.getDiscount_amt());
            ((TextView) findViewById(R.id.tvTotalAmt)).setText("\u20B9 " + model.getFinal_amt());
            ((TextView) findViewById(R.id.tvCode)).setText(Html.fromHtml("<b>" + model.getOffer_code() + "</b>" + "    " + "Promocode added to your Order"));
            ((TextView) findViewById(R.id.tvCode1)).setText(model.getOffer_code());
        }

        ((TextView) findViewById(R.id.txt_pay_status)).setText(model.getPay_status());

        ((TextView) findViewById(R.id.tvQuery)).setText(Html.fromHtml("If you have any query regarding recharge,please contact <br/>" + model.getOperator_name() + " customer care."));

        // Before capturing, the pricing and promocode rows are hidden and the code line is shown
        // only when an offer was applied, so the saved image carries the code as a single line
        // instead of the breakdown.
        findViewById(R.id.llDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    findViewById(R.id.llPricing).setVisibility(View.GONE);
                    findViewById(R.id.llPromocode).setVisibility(View.GONE);

                    if (model.getOffer_selected().equalsIgnoreCase("0")) {
                        findViewById(R.id.tvCode).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tvCode).setVisibility(View.VISIBLE);
                    }

                    // A null bitmap and a failed write both lead to the same error toast, and the
                    // visibility changes above are left as they are on that path.
                    Bitmap bitmap = getScreenBitmap();
                    if (bitmap == null || !saveBitmap(bitmap)) {
                        Toast.makeText(RechrgHistoryDetail.this, "Error in file save", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechrgHistoryDetail.this, "file saved", Toast.LENGTH_SHORT).show();
                        // reopen the screen so the hidden sections are shown again
                        startActivity(new Intent(RechrgHistoryDetail.this,RechrgHistoryDetail.class).putExtra("model",model));
                        // Closing this instance leaves only the freshly started copy, rebuilt from
                        // the same model; if the model still says PENDING, that copy runs the
                        // status query again.
                        finish();
                    }
            }
        });

        // The comparison ignores case; only PENDING starts the remote query, SUCCESS shows the
        // success icon, and every other value, even an empty string, is shown as failed with the
        // refund amount visible. A null status throws.
        if (model.getPay_status().equalsIgnoreCase("PENDING")) {
            ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Pending");
            findViewById(R.id.iblogo).setVisibility(View.GONE);
            findViewById(R.id.impending).setVisibility(View.VISIBLE);
            findViewById(R.id.tvrefundamount).setVisibility(View.GONE);
            // The query runs off the main thread and applies its result later through
            // runOnUiThread, so the screen shows the pending state until then.
            new getstatus().execute();
        }else if (model.getPay_status().equalsIgnoreCase("SUCCESS")) {
            ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Successful");
            findViewById(R.id.iblogo).setVisibility(View.VISIBLE);
            findViewById(R.id.impending).setVisibility(View.GONE);
            findViewById(R.id.tvrefundamount).setVisibility(View.GONE);

        } else {
            ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Failed");
            findViewById(R.id.iblogo).setVisibility(View.VISIBLE);
            findViewById(R.id.impending).setVisibility(View.GONE);
            findViewById(R.id.tvrefundamount).setVisibility(View.VISIBLE);

        }
    }


    /**
     * Measures llMain with UNSPECIFIED specs so it takes the full size of its content rather than
     * the window, then lays it out at that size so the drawing cache covers all of it.
     */
    public Bitmap getScreenBitmap() {
        View v1 = findViewById(R.id.llMain);
        v1.setDrawingCacheEnabled(true);
        v1.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());
        v1.buildDrawingCache(true);
        if (v1.getDrawingCache() != null) {
            // The cache is copied because disabling the cache on the next line releases the cached
            // bitmap.
            Bitmap b = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            return b;
        }
        Bitmap b = loadLargeBitmapFromView(v1);
        v1.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Allocates an ARGB_8888 bitmap sized to the view's current width and height without drawing
     * the view into it; a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap loadLargeBitmapFromView(View v) {
        return Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes to the root of external storage under the order id; any IOException, such as a file
     * that can't be opened for writing, returns false so the caller shows the error toast.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/" + model.getOrder_id() + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }



    /**
     * Builds a Retrofit client on each call from the Base_Url string resource and sends the
     * provider's result for this order to the app's server asynchronously; nothing on screen
     * depends on the reply.
     */
    public void getUpdateRechargeDataApi(String orderid,String status,String operatorref,String closing_balance,String wallet_id,String finalamount,String recharge_dp) {

        ApiInterface mainInterface = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);

        // The interface takes its arguments in a different order from this method: the user id is
        // placed second, and closing balance comes before operator reference.
        mainInterface.update_recharge_status(orderid, sp.getString("id",""), wallet_id,status,closing_balance,operatorref,finalamount,recharge_dp).enqueue(new Callback<Recharge_Model>() {
            @Override
            public void onResponse(Call<Recharge_Model> call, Response<Recharge_Model> response) {

                try {

                    Log.e("ddadadada", "" + response.toString());
                    // A null body or a null success field throws inside the try, and the catch
                    // swallows it.
                    if (response.code() == 200) {

                        if (response.body().getSuccess().equalsIgnoreCase("1")) {


                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Recharge_Model> call, Throwable t) {

            }
        });

    }


    /**
     * Single-use AsyncTask that fetches the provider's status for the model's order id; its string
     * result, the raw body or the exception text, reaches onPostExecute, which does nothing with
     * it.
     */
    private class getstatus extends AsyncTask<Void, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString1 = null;
            // Blocking POST on the background thread with the order id as a query parameter; the
            // body is parsed as JSON with a "response" object holding status, operator_ref and
            // closing_balance.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://www.kwikapi.com/api/v2/status.php?api_key=YOUR_API_KEY&order_id=" + model.getOrder_id());
            try {
                HttpResponse response = httpclient.execute(httppost);
                responseString1 = EntityUtils.toString(response.getEntity());
                final JSONObject jsonObj = new JSONObject(responseString1);

                Log.e("response11341", jsonObj.getJSONObject("response").get("status") + "");
                // Views can only be changed on the main thread, so the parsed object is passed
                // there through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Log.e("response113412", jsonObj.getJSONObject("response").get("status") + "");
                            // equals here compares the Object from get() with a String, so the
                            // match is exact and case-sensitive, unlike the checks in onCreate;
                            // "success" in lower case would fall to the last branch and be shown
                            // as failed.
                            if (jsonObj.getJSONObject("response").get("status").equals("SUCCESS")) {

                                ((TextView) findViewById(R.id.txt_pay_status)).setText("" + jsonObj.getJSONObject("response").get("status"));
                                ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Successful");

                                // The model's id is passed as wallet_id, and the final amount and
                                // recharge_dp come from the stored model rather than the response.
                                // If operator_ref or closing_balance is missing, get throws before
                                // the icons below change, and the catch only logs it.
                                getUpdateRechargeDataApi(model.getOrder_id(),jsonObj.getJSONObject("response").get("status") + "",
                                        jsonObj.getJSONObject("response").get("operator_ref") + "",
                                        jsonObj.getJSONObject("response").get("closing_balance") + "",
                                        model.getId(),
                                        model.getFinal_amt(),
                                        model.getRecharge_dp());


                                findViewById(R.id.iblogo).setVisibility(View.VISIBLE);
                                findViewById(R.id.impending).setVisibility(View.GONE);
                                findViewById(R.id.tvrefundamount).setVisibility(View.GONE);


                            } else if (jsonObj.getJSONObject("response").get("status").equals("PENDING")) {
                                // still pending: leave the screen as it is

                            } else if (jsonObj.getJSONObject("response").get("status").equals("FAILED")) {

                                // A failure is reported to the server before the screen changes; a
                                // missing field stops the branch before the text and icons are
                                // updated.
                                getUpdateRechargeDataApi(model.getOrder_id(),jsonObj.getJSONObject("response").get("status") + "",
                                        jsonObj.getJSONObject("response").get("operator_ref") + "",
                                        jsonObj.getJSONObject("response").get("closing_balance") + "",
                                        model.getId(),
                                        model.getFinal_amt(),
                                        model.getRecharge_dp());

                                ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Failed");
                                ((TextView) findViewById(R.id.txt_pay_status)).setText("" + jsonObj.getJSONObject("response").get("status"));


                                findViewById(R.id.iblogo).setVisibility(View.VISIBLE);
                                findViewById(R.id.impending).setVisibility(View.GONE);
                                findViewById(R.id.tvrefundamount).setVisibility(View.VISIBLE);

                            } else {

                                // Any status other than SUCCESS, PENDING or FAILED is reported as
                                // it stands and shown as a failure, with the raw status text on
                                // screen.
                                getUpdateRechargeDataApi(model.getOrder_id(),jsonObj.getJSONObject("response").get("status") + "",
                                        jsonObj.getJSONObject("response").get("operator_ref") + "",
                                        jsonObj.getJSONObject("response").get("closing_balance") + "",
                                        model.getId(),
                                        model.getFinal_amt(),
                                        model.getRecharge_dp());


                                ((TextView) findViewById(R.id.txtsuccess)).setText("Recharge Failed");
                                ((TextView) findViewById(R.id.txt_pay_status)).setText("" + jsonObj.getJSONObject("response").get("status"));

                                findViewById(R.id.iblogo).setVisibility(View.VISIBLE);
                                findViewById(R.id.impending).setVisibility(View.GONE);
                                findViewById(R.id.tvrefundamount).setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (ClientProtocolException e) {
                // Network and protocol errors make the exception text the result and change
                // nothing on screen, so the pending view stays.
                responseString1 = e.toString();
            } catch (IOException e) {
                responseString1 = e.toString();
            } catch (JSONException e) {
                // Malformed JSON, or a body without a "response" object, is only logged; the
                // result still holds the raw body.
                e.printStackTrace();
            }

            return responseString1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }
}
