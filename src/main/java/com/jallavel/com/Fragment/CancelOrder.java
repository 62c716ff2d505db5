/*
 * Lists the user's orders with status "2". onCreateView posts the status and the saved user id
 * through helper_task1, and the iloadOrder callback parses the returned JSON into
 * mPlaceorder_detail objects, each with its mOrder_products. It then shows them through
 * Adapter_PlaceOrderDetail. Orders and products both arrive as JSON objects keyed "1", "2" and so
 * on, not as arrays. A success value other than "1" shows the empty-state image and hides the
 * list, while any parsing error leaves the screen unchanged.
 */
package com.jallavel.com.Fragment;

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

public class CancelOrder extends Fragment {
    SharedPreferences sp;
    ImageView data_found;
    SharedPreferences.Editor ed;
    ListView lvOrder;
    Utils utils;
    /**
     * Rebuilt from scratch on each successful reply; the adapter holds on to this list.
     */
    private ArrayList<mPlaceorder_detail> alOrders = new ArrayList<>();
    Adapter_PlaceOrderDetail mAdapter = null;
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_new_order,container,false);

        sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed=sp.edit();

        utils=new Utils(getActivity());

        lvOrder=view.findViewById(R.id.lvOrder);
        data_found=view.findViewById(R.id.data_found);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        // The request carries status "2" and the user id as name-value pairs.
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("status", "2"));
        // The user id comes from preference key "id", or "" if none is saved.
        arrayList.add(new BasicNameValuePair("user_id", sp.getString("id","")));
        Log.e("dadadada",arrayList.toString());
        // iloadOrder is assigned when the fragment object is constructed, so it is non-null here
        // even though it is declared further down.
        new helper_task1(getActivity(), iloadOrder, arrayList, Utils.method.POST, "","", null,null).execute();
        return view;
    }
    /**
     * Receives the parsed server reply. Every field is read with getString or getJSONObject, which
     * throw on a missing key, and the empty catch then drops the whole reply, so one incomplete
     * order stops the list from being shown.
     */
    helper_task1.Ihelper iloadOrder = new helper_task1.Ihelper() {
        @Override
        public void onSet(JSONObject json) {
            try {
                Log.e("datata",json.toString());
                // success is read as a string; a reply without it throws, and the screen is left
                // as it was.
                if (json.getString("success").equalsIgnoreCase("1")) {
                    // A new list object is made rather than the old one cleared, so an earlier
                    // adapter keeps its old list until the new adapter is set.
                    alOrders = new ArrayList<mPlaceorder_detail>();
                    // Starts at 1 and stops before json.length(), so it expects exactly one
                    // non-order key ("success"). For example, with success plus 3 orders, length
                    // is 4 and keys 1 to 3 are read. Any other extra key makes getJSONObject
                    // throw, and the whole list is dropped.
                    for (int i = 1; i < json.length(); i++) {
                        JSONObject object = json.getJSONObject("" + i);
                        mPlaceorder_detail m = new mPlaceorder_detail();
                        m.setId(object.getString("id"));
                        m.setUser_id(object.getString("user_id"));
                        m.setOrder_id(object.getString("order_id"));
                        m.setStatus(object.getString("status"));
                        m.setBasic_amount(object.getString("basic_amount"));
                        m.setGrand_total(object.getString("grand_total"));
                        m.setOrderDate(object.getString("order_date"));
                        m.setPayment_status(object.getString("payment_status"));
                        m.setDelivery_charge(object.getString("delivery_charge"));
                        m.setCancel_reason(object.getString("cancel_reason"));
                        m.setDriver_name(object.getString("driver_name"));
                        m.setDriver_mo_no(object.getString("driver_mo_no"));
                        m.setDriver_email(object.getString("driver_email"));
                        m.setDriver_emergency_no(object.getString("driver_emergency_no"));
                        m.setDriver_profile_pic(object.getString("driver_profile_pic"));
                        m.setDriver_lat(object.getString("driver_lat"));
                        m.setDriver_lng(object.getString("driver_lng"));

                        m.setShipping_address(object.getString("shipping_address"));
                        m.setComplete_address(object.getString("complete_address"));
                        m.setAddress_type(object.getString("address_type"));
                        m.setStore_address(object.getString("store_address"));

                        m.setStore_id(object.getString("store_id"));
                        m.setStore_type(object.getString("store_type"));
                        m.setStore_name(object.getString("store_name"));
                        m.setStore_image(object.getString("store_image"));
                        m.setCompleted_otp(object.getString("completed_otp"));
                        m.setTds(object.getString("tds"));
                        // Coupon amount and coupon percent both take the same "coupan_per_amt"
                        // value.
                        m.setCoupon_amount(object.getString("coupan_per_amt"));
                        m.setCoupon_per(object.getString("coupan_per_amt"));
                        m.setAdmin_charge(object.getString("admin_charge"));
                        m.setFinal_amount(object.getString("final_amount"));
                        m.setTotal_bv(object.getString("total_bv"));
                        m.setRate_amount(object.getString("rate_amount"));
                        m.setGst_amount(object.getString("gst_amount"));
                        m.setDelivery_date(object.getString("delivery_date"));
                        m.setDelivery_type(object.getString("delivery_type"));

                        // myorder_products has to be a JSON object even when it is empty;
                        // getJSONObject throws if the key holds an array.
                        JSONObject products = object.getJSONObject("myorder_products");
                        // An empty products object stores null rather than an empty list, so
                        // anything reading the order's products gets null for an order with none.
                        if (products.length() == 0) {
                            m.setAlOrderProducts(null);
                        } else {
                            ArrayList<mOrder_products> pro = new ArrayList<>();
                            // This loop runs from 1 to length inclusive because the products
                            // object holds only numbered keys: with 2 products, keys "1" and "2"
                            // are read. A gap in the numbering makes getJSONObject throw.
                            for (int j = 1; j <= products.length(); j++) {
                                mOrder_products m2 = new mOrder_products();
                                JSONObject objProducts = products.getJSONObject("" + j);

                                m2.setId(objProducts.getString("id"));
                                m2.setOrder_id(objProducts.getString("order_id"));
                                m2.setProd_id(objProducts.getString("prod_id"));
                                m2.setProd_name(objProducts.getString("prod_name"));
                                m2.setProd_qty(objProducts.getString("prod_qty"));
                                m2.setProd_perPrice(objProducts.getString("prod_perPrice"));
                                m2.setProd_totPrice(objProducts.getString("prod_totPrice"));
                                m2.setProd_img(objProducts.getString("prod_img"));
                                m2.setTotal_product_per_bv(objProducts.getString("total_product_per_bv"));
                                m2.setGst_percent(objProducts.getString("gst_percent"));
                                m2.setProduct_unit(objProducts.getString("product_unit"));
                                m2.setProduct_color(objProducts.getString("product_color"));

                                pro.add(m2);
                            }
                            m.setAlOrderProducts(pro);
                        }
                        alOrders.add(m);
                    }
                     Log.e("datata123",""+alOrders.size());
                    // The adapter receives the fragment itself, not its activity, as its first
                    // argument.
                    mAdapter = new Adapter_PlaceOrderDetail(CancelOrder.this, alOrders);
                    lvOrder.setAdapter(mAdapter);
                    // Both views are switched so that, after a parsed reply, the list and the
                    // empty-state image are not shown together.
                    data_found.setVisibility(View.GONE);
                    lvOrder.setVisibility(View.VISIBLE);
                } else {
                    data_found.setVisibility(View.VISIBLE);
                    lvOrder.setVisibility(View.GONE);
                }
            }catch (Exception e){

           }
        }
    };
}
