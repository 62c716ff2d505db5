/*
 * Lists the products of one category in one store, identified by the "Store_id" and "cat_id"
 * intent extras. The user can filter the products by typed text and change quantities, and a
 * checkout footer shows the cart's item count and total. GetAllProduct fetches the products on a
 * background thread and seeds each quantity from the cart held by utils.con. It then installs
 * Product_ListAdapter on the UI thread. plus_minusQty writes quantity changes into that cart, and
 * manageCheckoutFooter recomputes the footer from it after each change and on every resume. The
 * footer's checkout button opens ReviewOrder.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Adapter.Product_ListAdapter;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.ExpandableHeightGridView;
import com.jallavel.com.Util.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AllProductList extends AppCompatActivity {

    /**
     * Holds the products from the latest response. It is cleared before each request and passed to
     * Product_ListAdapter.
     */
    ArrayList<M_Product> alTopProduct = new ArrayList<>();
    ProgressDialog dialog;
    ExpandableHeightGridView gv;
    /**
     * Stays null until the first load with success "1". The search watcher depends on it to
     * filter.
     */
    Product_ListAdapter adapt;
    RecyclerView top_product_Gridview;
    Utils utils;
    EditText tvSearchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_list);
        utils = new Utils(this);
        gv = findViewById(R.id.ProductGridviewId);
        top_product_Gridview = findViewById(R.id.top_product_Gridview);
        tvSearchId = findViewById(R.id.tvSearchId);
        dialog = new ProgressDialog(AllProductList.this);
        dialog.setMessage("Loading...");
        tvSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapt is set only after the first successful load; typing before then filters
                // nothing.
                if (s != null && adapt != null) {
                    adapt.filter(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Products load once per creation, while the footer is refreshed on every resume.
        new GetAllProduct().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the footer from the cart store each time the screen comes back to the
        // foreground.
        manageCheckoutFooter();
    }

    //region Cart Update
    public void plus_minusQty(M_Product item) {
        if (item.getQty() == 0) {
            utils.con.uncheckItem(item.getId());
        } else {
            utils.con.addRemoveProduct(item);
        }
        manageCheckoutFooter();
    }

    /**
     * Hides the footer first and shows it again only when the cart holds at least one item. The
     * total is the sum of qty × selling_price. Example: 2 × "45.50" plus 1 × "10" gives 101.0,
     * shown as "₹ 101.00".
     */
    void manageCheckoutFooter() {
        try {
            ArrayList<M_Product> checkedItem = utils.con.getCheckedItem();
            LinearLayout llCheckoutId = findViewById(R.id.llCheckoutId);
            TextView tvTotalItemId = findViewById(R.id.tvTotalItemId);
            TextView tvTotalPriceId = findViewById(R.id.tvTotalPriceId);

            llCheckoutId.setVisibility(View.GONE);

            if (checkedItem.size() > 0) {
                llCheckoutId.setVisibility(View.VISIBLE);
                // This counts distinct cart items, not units. Two of one product and one of
                // another shows "2 Items".
                tvTotalItemId.setText(checkedItem.size() + " Items");
                double price = 0.0;
                for (int i = 0; i < checkedItem.size(); i++) {
                    // A non-numeric selling_price throws NumberFormatException into the empty
                    // catch. The footer then stays visible with the count set and the total text
                    // unchanged.
                    price += checkedItem.get(i).getQty() * Double.parseDouble(checkedItem.get(i).getSelling_price());
                }
                tvTotalPriceId.setText("\u20B9 " + new DecimalFormat("0.00").format(price));
            }

            // The listener is set again on every call, replacing the previous one.
            findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllProductList.this, ReviewOrder.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        } catch (Exception e) {
        }
    }
    //endregion


    @Override
    protected void onDestroy() {
        // A load still running must not leave its dialog attached to the closed screen.
        dialog.dismiss();
        super.onDestroy();
    }

    public void back(View view) {
        onBackPressed();
    }


    private class GetAllProduct extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            alTopProduct.clear();
            HttpClient httpclient = new DefaultHttpClient();
            // Store and category ids come from intent extras. A missing extra is concatenated into
            // the URL as "null".
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) + "get_product_category.php?store_id="+getIntent().getStringExtra("Store_id")+"&cat_id="+getIntent().getStringExtra("cat_id"));
            try {
                final HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    Log.e("response11", response.toString());
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject j1 = new JSONObject(responseString);
                    JSONObject j2;
                    final String success = j1.getString("success");
                    M_Product m;
                    // Entries are keyed "1" to "n" beside "success". Example: "success" plus three
                    // products gives length 4, so i runs 0 to 2 and reads keys "1" to "3".
                    for (int i = 0; i < j1.length() - 1; i++) {
                        j2 = j1.getJSONObject("" + (i + 1));
                        m = new M_Product();
                        m.setId(j2.getString("id"));
                        m.setStore_id(j2.getString("store_id"));
                        m.setVender_type(j2.getString("vender_type"));
                        m.setCat_id(j2.getString("cat_id"));
                        m.setName(j2.getString("name"));
                        m.setIs_vag(j2.getString("is_vag"));
                        m.setStatus(j2.getString("status"));
                        m.setStock(j2.getString("stock"));
                        m.setMrp(j2.getString("mrp"));
                        m.setDs_point(j2.getString("ds_point"));
                        m.setSelling_price(j2.getString("selling_price"));
                        m.setDiscount(j2.getString("discount"));
                        m.setDescription(j2.getString("description"));
                        m.setImage(j2.getString("image"));
                        m.setGst(j2.getString("gst"));
                        // The product_weight field is stored as the product's unit.
                        m.setUnit(j2.getString("product_weight"));
                        m.setColor_name("");
                        // A product already in the cart keeps its chosen quantity; any other
                        // product starts at 0.
                        M_Product oldItem = utils.con.getCheckedItem(m.getId());
                        m.setQty(oldItem != null ? oldItem.getQty() : 0);
                        alTopProduct.add(m);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success.equals("1")) {
                                Log.e("dtaa", "" + alTopProduct);
                                LinearLayout llCheckoutId = findViewById(R.id.llCheckoutId);
                                // The footer is shown here, but manageCheckoutFooter hides it
                                // again if the cart is empty, so the cart decides its final state.
                                if (alTopProduct.size() > 0) {
                                    llCheckoutId.setVisibility(View.VISIBLE);
                                    manageCheckoutFooter();
                                } else {
                                    llCheckoutId.setVisibility(View.GONE);
                                }

                                // Assigning adapt here is what makes the search box filter. Each
                                // successful load replaces it with a fresh adapter over the
                                // refilled list.
                                adapt = new Product_ListAdapter(AllProductList.this, alTopProduct);
                                // A span count of 1 lays the products out in a single column.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(AllProductList.this, 1);
                                top_product_Gridview.setLayoutManager(gridLayoutManager);
                                top_product_Gridview.setAdapter(adapt);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }


                        }
                    });

                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This closes the dialog on the non-200 and exception paths, where no update was
            // posted to the UI thread.
            dialog.dismiss();
        }
    }

}
