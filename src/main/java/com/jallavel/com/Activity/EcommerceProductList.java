/*
 * Shows the products of one store and category fetched from the server, lets the user filter them
 * by typed text and keeps a checkout footer in step with the cart held by utils.con. onCreate
 * starts GetAllProduct, which calls the server off the main thread and turns each product entry
 * into an M_Product with its price options, colours and images. It also restores quantity and
 * selections from any matching cart item. The UI thread then builds the adapter over alTopProduct,
 * and from then on the search box filters it. Quantity changes come back through plus_minusQty,
 * which writes to the cart and recomputes the footer totals.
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

import com.jallavel.com.Adapter.Ecommerce_Product_ListAdapter;
import com.jallavel.com.Model.M_Color;
import com.jallavel.com.Model.M_Images;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.M_multipleprice;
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

public class EcommerceProductList extends AppCompatActivity {

    /**
     * Filled by uploadFile on the background thread and then passed to the adapter on the UI
     * thread; it is cleared at the start of each load.
     */
    ArrayList<M_Product> alTopProduct = new ArrayList<>();
    ExpandableHeightGridView gv;
    Ecommerce_Product_ListAdapter adapt;
    /**
     * One dialog shared by the load task, its UI-thread callback and onDestroy; it is shown in
     * onPreExecute and may be dismissed more than once per load.
     */
    ProgressDialog dialog;
    RecyclerView top_product_Gridview;

    EditText tvSearchId;

    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_list);

        utils = new Utils(this);

        top_product_Gridview = findViewById(R.id.top_product_Gridview);
        tvSearchId = findViewById(R.id.tvSearchId);

        dialog = new ProgressDialog(EcommerceProductList.this);
        dialog.setMessage("Loading...");

        tvSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // adapt stays null until a successful load finishes, so text typed earlier filters
                // nothing; each change passes the whole current text, not just the edit.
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

        // Loading starts only here, so the list is fetched once per creation of the screen;
        // onResume refreshes only the footer.
        new GetAllProduct().execute();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing here lets the footer reflect cart changes made while another screen was in
        // front.
        manageCheckoutFooter();

    }

    /**
     * A quantity of zero removes the item from the cart by id; any other quantity hands the whole
     * product to addRemoveProduct, so its chosen price and colour positions go with it. The footer
     * is then recomputed from the cart.
     */
    public void plus_minusQty(M_Product mp) {

        if (mp.getQty() == 0) {

            utils.con.uncheckItem(mp.getId());

        } else {
            utils.con.addRemoveProduct(mp);
        }

        manageCheckoutFooter();
    }

    /**
     * Count and total come from the items the cart returns, not from alTopProduct.
     */
    void manageCheckoutFooter() {
        // Any exception, such as a selling price that is not a number, ends the update silently
        // with whatever was already set.
        try {
            ArrayList<M_Product> alProd = utils.con.getCheckedItem();

            final LinearLayout llCheckoutId = findViewById(R.id.llCheckoutId);
            final TextView tvTotalItemId = findViewById(R.id.tvTotalItemId);
            final TextView tvTotalPriceId = findViewById(R.id.tvTotalPriceId);

            // Hidden first, so an empty cart or an exception before the visible branch leaves the
            // footer hidden.
            llCheckoutId.setVisibility(View.GONE);

            double totalAmt = 0;
            if (alProd.size() > 0) {

                llCheckoutId.setVisibility(View.VISIBLE);

                tvTotalItemId.setText(alProd.size() + " Items");
                for (int i = 0; i < alProd.size(); i++) {
                    // Quantity times parsed selling price per item: qty 2 at "49.50" plus qty 1 at
                    // "10" gives 109.0, shown as "₹ 109.00".
                    totalAmt += alProd.get(i).getQty() * Double.parseDouble(alProd.get(i).getSelling_price());
                }
                DecimalFormat df = new DecimalFormat("0.00");
                tvTotalPriceId.setText("₹ " + df.format(totalAmt));
            } else {

                llCheckoutId.setVisibility(View.GONE);

            }
            // Set on every call; each set replaces the previous listener on the same view.
            findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EcommerceProductList.this, ReviewOrder.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

        } catch (Exception e) {

        }

    }

    private class GetAllProduct extends AsyncTask<Void, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Runs on the background thread and sends the launching intent's store and category ids as
         * query parameters. It parses the reply into alTopProduct and posts the UI update itself.
         * It returns the body text, an error text or null; onPostExecute only dismisses the
         * dialog.
         */
        private String uploadFile() {
            String responseString = null;

            alTopProduct.clear();

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.Base_Url) + "get_ecommerce_product_category.php?store_id="
                    + getIntent().getStringExtra("Store_id") + "&cat_id=" + getIntent().getStringExtra("cat_id"));

            try {


                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Any other status skips parsing and leaves alTopProduct empty.
                if (statusCode == 200) {

                    Log.e("response11", response.toString());

                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject obj = new JSONObject(responseString);
                    final String flag = obj.getString("success");

                    // Products are keyed "1".."n" alongside the "success" entry
                    for (int i = 0; i < obj.length() - 1; i++) {
                        // obj.length() - 1 leaves out the success entry: a reply with success and
                        // keys 1, 2, 3 has length 4, so i runs 0..2 and reads keys "1" to "3". A
                        // missing key throws JSONException and stops the whole parse.
                        JSONObject dataObj = obj.getJSONObject((i + 1) + "");

                        M_Product product = new M_Product();

                        product.setId(dataObj.getString("id"));
                        product.setStore_id(dataObj.getString("store_id"));
                        product.setVender_type(dataObj.getString("vender_type"));
                        product.setCat_id(dataObj.getString("cat_id"));
                        product.setName(dataObj.getString("name"));
                        product.setIs_vag(dataObj.getString("is_vag"));
                        product.setStatus(dataObj.getString("status"));
                        product.setStock(dataObj.getString("stock"));
                        product.setMrp(dataObj.getString("mrp"));
                        product.setDs_point(dataObj.getString("ds_point"));
                        product.setSelling_price(dataObj.getString("selling_price"));
                        product.setDiscount(dataObj.getString("discount"));
                        product.setDescription(dataObj.getString("description"));
                        product.setImage(dataObj.getString("image"));
                        product.setGram(dataObj.getString("gram"));
                        product.setGst(dataObj.getString("gst"));

                        product.setProduct_weight(dataObj.getString("product_weight"));
                        product.setUnit(dataObj.getString("product_weight"));
                        product.setColor_name(dataObj.getString("color_name"));
                        product.setIs_single(dataObj.getString("is_single"));
                        product.setIs_color(dataObj.getString("is_color"));

                        // The cart lookup by id restores the quantity and the chosen price and
                        // colour positions; without a cart entry all three default to 0.
                        M_Product cartItem = utils.con.getCheckedItem(product.getId());
                        product.setQty(cartItem!=null?cartItem.getQty():0);
                        product.setPos(cartItem!=null?cartItem.getPos():0);

                        ArrayList<M_multipleprice> alm = new ArrayList<>();
                        try {

                            // A missing key leaves alm empty; a value that is not an object makes
                            // getJSONObject throw, and the catch below absorbs it, so alm ends up
                            // empty or holds only the options read before the failure.
                            if (dataObj.has("product_custom_price")) {
                                if (dataObj.getJSONObject("product_custom_price") instanceof JSONObject) {

                                    JSONObject priceOptions = dataObj.getJSONObject("product_custom_price");
                                    System.out.println("S " + priceOptions.length());
                                    for (int k = 0; k < priceOptions.length(); k++) {
                                        // The key expression reduces to k + 1, so options are read
                                        // from keys "1" to "n" in order; with three options k =
                                        // 0..2 reads "1", "2", "3".
                                        JSONObject option = priceOptions.getJSONObject(priceOptions.length() - (priceOptions.length() - (k + 1)) + "");

                                        M_multipleprice mm = new M_multipleprice();
                                        mm.setId(option.getString("id"));
                                        mm.setSelling_price(option.getString("selling_price"));
                                        mm.setMrp(option.getString("mrp"));
                                        mm.setUnit(option.getString("unit"));
                                        mm.setGram(option.getString("gram"));
                                        mm.setSelected(false);

                                        // The cart's stored position is a zero-based index into
                                        // this list: pos 1 marks the option read from key "2".
                                        // Products not in the cart get no selected option.
                                        if(cartItem!=null && cartItem.getPos() == (k)){
                                            mm.setSelected(true);
                                        }

                                        alm.add(mm);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            System.out.println("dfgdf g" + e);
                        }

                        product.setAlm(alm);
                        product.setPos_color(cartItem!=null?cartItem.getPos_color():0);

                        ArrayList<M_Color> almColor = new ArrayList<>();
                        try {

                            if (dataObj.has("product_custom_color")) {
                                if (dataObj.getJSONObject("product_custom_color") instanceof JSONObject) {

                                    JSONObject colorOptions = dataObj.getJSONObject("product_custom_color");
                                    System.out.println("S " + colorOptions.length());
                                    for (int k = 0; k < colorOptions.length(); k++) {
                                        // Same key order as the price options, and getPos_color
                                        // indexes this list the same zero-based way.
                                        JSONObject option = colorOptions.getJSONObject(colorOptions.length() - (colorOptions.length() - (k + 1)) + "");

                                        M_Color mm = new M_Color();
                                        mm.setId(option.getString("id"));
                                        mm.setColor_id(option.getString("color_id"));
                                        mm.setProduct_id(option.getString("product_id"));
                                        mm.setColor_name(option.getString("color_name"));
                                        mm.setSelected(false);

                                        if(cartItem!=null && cartItem.getPos_color() == (k)){
                                            mm.setSelected(true);
                                        }

                                        almColor.add(mm);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            System.out.println("dfgdf g" + e);
                        }

                        product.setAlmColor(almColor);

                        // Unlike the optional price and colour blocks, this object is required: if
                        // it is absent, JSONException ends the whole load.
                        JSONObject product_multiple_image = dataObj.getJSONObject("product_multiple_image");
                        ArrayList<M_Images> almimage = new ArrayList<>();
                        if (product_multiple_image.getString("success").equalsIgnoreCase("1")) {
                            // Apart from success, image entries are keyed "1" upward, so with
                            // length 3 the loop reads "1" and "2"; a success other than "1" gives
                            // an empty image list.
                            for (int m = 1; m < product_multiple_image.length(); m++) {
                                M_Images mm = new M_Images();
                                mm.setId(product_multiple_image.getJSONObject("" + m).getString("id"));
                                mm.setProduct_id(product_multiple_image.getJSONObject("" + m).getString("product_id"));
                                mm.setProduct_image(product_multiple_image.getJSONObject("" + m).getString("product_image"));
                                almimage.add(mm);
                            }
                        }
                        product.setAlmimage(almimage);
                        alTopProduct.add(product);
                    }

                    // Views and the adapter may only be touched on the UI thread, so the result is
                    // posted there while this background method goes on to return.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // flag is checked only after all entries were parsed; if it is not "1"
                            // the adapter is never created, and both the list and the search stay
                            // empty.
                            if (flag.equals("1")) {
                                Log.e("dtaa", alTopProduct + "");
                                final LinearLayout llCheckoutId = findViewById(R.id.llCheckoutId);
                                // Made visible only so manageCheckoutFooter can decide; that call
                                // hides it again when the cart is empty.
                                if (alTopProduct.size() > 0) {
                                    llCheckoutId.setVisibility(View.VISIBLE);
                                    manageCheckoutFooter();
                                } else {
                                    llCheckoutId.setVisibility(View.GONE);
                                }

                                adapt = new Ecommerce_Product_ListAdapter(EcommerceProductList.this, alTopProduct);
                                // A grid with one column lays the products out as a single
                                // vertical list.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(EcommerceProductList.this, 1);

                                top_product_Gridview.setLayoutManager(mLayoutManager);
                                top_product_Gridview.setAdapter(adapt);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                } else {
                    // This text becomes the task result, which onPostExecute does not display.
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            catch (JSONException e) {
                // A parse failure keeps whatever responseString already holds, the raw body if it
                // was read. Products parsed before the failure stay in alTopProduct but are not
                // shown, since the UI update is never posted.
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }

            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses again for the paths that never post the UI update, such as a non-200
            // status or a parse failure.
            dialog.dismiss();

        }
    }

    @Override
    protected void onDestroy() {
        // A load still running must not leave its dialog attached to the closed screen.
        dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Takes a View so it can act as a click handler, and defers to onBackPressed.
     */
    public void back(View v) {
        onBackPressed();
    }

}
