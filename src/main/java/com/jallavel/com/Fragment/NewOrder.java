/*
 * Fetches the user's orders with status "0" and shows them in a list. onCreateView reads the saved
 * "id" preference and sends it with the status as POST parameters through helper_task1, handing
 * over iloadOrder as the callback for the JSON reply. iloadOrder turns each numbered order object,
 * and the numbered products inside it, into mPlaceorder_detail and mOrder_products models, then
 * binds them to Adapter_PlaceOrderDetail. A reply whose "success" is not "1" swaps the list for
 * the data_found image instead.
 */
package com.jallavel.com.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jallavel.com.Adapter.Adapter_PlaceOrderDetail;
import com.jallavel.com.Model.mOrder_products;
import com.jallavel.com.Model.mPlaceorder_detail;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;
import com.jallavel.com.Util.helper_task1;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewOrder extends Fragment {

    ListView lvOrder;
    ImageView data_found;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    Utils utils;
    /**
     * Replaced on every successful reply rather than appended to, so the list only ever holds the
     * latest reply's orders.
     */
    private ArrayList<mPlaceorder_detail> alOrders = new ArrayList<>();
    ProgressDialog dialog;
    Adapter_PlaceOrderDetail mAdapter = null;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_order, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        utils = new Utils(getActivity());
        lvOrder = rootView.findViewById(R.id.lvOrder);
        data_found = rootView.findViewById(R.id.data_found);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("status", "0"));
        // With no saved "id" this falls back to an empty user_id, and the request is still sent.
        nameValuePairs.add(new BasicNameValuePair("user_id", sp.getString("id", "")));
        Log.e("dadadada", nameValuePairs.toString());
        // The request runs asynchronously, so the view is returned before any order exists, and
        // the list keeps its layout state until iloadOrder runs.
        new helper_task1(getActivity(), iloadOrder, nameValuePairs, Utils.method.POST, "", "", null, null).execute();

        return rootView;
    }

    /**
     * Every getString and getJSONObject call below throws on a missing key, and the empty catch at
     * the end swallows it, so one malformed order leaves the whole screen unchanged.
     */
    helper_task1.Ihelper iloadOrder = new helper_task1.Ihelper() {
        @Override
        public void onSet(JSONObject json) {
            try {

                Log.e("datata123", json.toString());

                if (json.getString("success").equalsIgnoreCase("1")) {

                    // A fresh list per reply keeps a second reply from duplicating orders that are
                    // already shown.
                    alOrders = new ArrayList<>();

                    // orders are stored under numeric keys "1".."n" next to "success"
                    for (int i = 1; i < json.length(); i++) {

                        // Keys run from "1" up to json.length() - 1, one less than the key count
                        // because "success" is counted too; with "success" plus orders "1" to "3",
                        // length is 4 and the loop reads 1, 2, 3. A missing number throws and
                        // drops the whole response.
                        JSONObject object = json.getJSONObject(i + "");
                        mPlaceorder_detail detail = new mPlaceorder_detail();
                        detail.setId(object.getString("id"));
                        detail.setUser_id(object.getString("user_id"));
                        detail.setOrder_id(object.getString("order_id"));
                        detail.setStatus(object.getString("status"));
                        detail.setBasic_amount(object.getString("basic_amount"));
                        detail.setGrand_total(object.getString("grand_total"));
                        detail.setOrderDate(object.getString("order_date"));
                        detail.setDelivery_charge(object.getString("delivery_charge"));
                        detail.setPayment_status(object.getString("payment_status"));
                        detail.setCancel_reason(object.getString("cancel_reason"));
                        detail.setDriver_name(object.getString("driver_name"));
                        detail.setDriver_mo_no(object.getString("driver_mo_no"));
                        detail.setDriver_email(object.getString("driver_email"));
                        detail.setDriver_emergency_no(object.getString("driver_emergency_no"));
                        detail.setDriver_profile_pic(object.getString("driver_profile_pic"));
                        detail.setDriver_lat(object.getString("driver_lat"));
                        detail.setDriver_lng(object.getString("driver_lng"));
                        detail.setShipping_address(object.getString("shipping_address"));
                        detail.setComplete_address(object.getString("complete_address"));
                        detail.setAddress_type(object.getString("address_type"));
                        detail.setStore_address(object.getString("store_address"));
                        detail.setStore_id(object.getString("store_id"));
                        detail.setStore_type(object.getString("store_type"));
                        detail.setStore_name(object.getString("store_name"));
                        detail.setStore_image(object.getString("store_image"));
                        detail.setCompleted_otp(object.getString("completed_otp"));
                        detail.setTds(object.getString("tds"));
                        detail.setCoupon_amount(object.getString("coupan_per_amt"));
                        detail.setCoupon_per(object.getString("coupan_per_amt"));
                        detail.setAdmin_charge(object.getString("admin_charge"));
                        detail.setFinal_amount(object.getString("final_amount"));
                        detail.setTotal_bv(object.getString("total_bv"));
                        detail.setRate_amount(object.getString("rate_amount"));
                        detail.setGst_amount(object.getString("gst_amount"));
                        detail.setDelivery_date(object.getString("delivery_date"));
                        detail.setDelivery_type(object.getString("delivery_type"));

                        // Each order must carry "myorder_products" as an object; a missing key or
                        // an array throws and ends parsing for the whole reply.
                        JSONObject products = object.getJSONObject("myorder_products");

                        // An empty products object stores null rather than an empty list, so
                        // anything reading the order's products must check for null.
                        if (products.length() == 0) {

                            detail.setAlOrderProducts(null);

                        } else {

                            ArrayList<mOrder_products> order_products = new ArrayList<>();

                            // Unlike the outer loop, this object holds only product entries, so
                            // keys run from "1" to length inclusive; with two products the length
                            // is 2 and j reads "1" and "2".
                            for (int j = 1; j <= products.length(); j++) {

                                mOrder_products p = new mOrder_products();
                                JSONObject objProducts = products.getJSONObject(j + "");

                                p.setId(objProducts.getString("id"));
                                p.setOrder_id(objProducts.getString("order_id"));
                                p.setProd_id(objProducts.getString("prod_id"));
                                p.setProd_name(objProducts.getString("prod_name"));
                                p.setProd_qty(objProducts.getString("prod_qty"));
                                p.setProd_perPrice(objProducts.getString("prod_perPrice"));
                                p.setProd_totPrice(objProducts.getString("prod_totPrice"));
                                p.setProd_img(objProducts.getString("prod_img"));
                                p.setTotal_product_per_bv(objProducts.getString("total_product_per_bv"));
                                p.setGst_percent(objProducts.getString("gst_percent"));
                                p.setProduct_unit(objProducts.getString("product_unit"));
                                p.setProduct_color(objProducts.getString("product_color"));

                                order_products.add(p);

                            }

                            detail.setAlOrderProducts(order_products);

                        }

                        // Added only after every field and product has parsed, so a throw partway
                        // through never leaves a half-filled order in the list.
                        alOrders.add(detail);

                    }

                    Log.e("datata123", alOrders.size() + "");

                    // The adapter receives this fragment itself, not the activity.
                    mAdapter = new Adapter_PlaceOrderDetail(NewOrder.this, alOrders);
                    lvOrder.setAdapter(mAdapter);
                    // This also runs when success is "1" but no orders follow: the length is then
                    // 1, the loop makes zero passes, and an empty adapter is shown.
                    data_found.setVisibility(View.GONE);
                    lvOrder.setVisibility(View.VISIBLE);

                } else {

                    // Any "success" value other than "1", compared ignoring case, shows the image
                    // and hides the list.
                    data_found.setVisibility(View.VISIBLE);
                    lvOrder.setVisibility(View.GONE);

                }
            } catch (Exception e) {

            }
        }
    };
}
