/*
 * Fetches the signed-in user's orders and shows them in a list. onCreateView builds the view,
 * reads the stored user id from default shared preferences and starts a helper_task1 POST with
 * "status" set to "1" and that id. The response is handed to iloadOrder, which turns each numbered
 * order object and its numbered products into mPlaceorder_detail and mOrder_products models. On
 * success those models back an Adapter_PlaceOrderDetail and the list replaces the empty-state
 * image; otherwise the image is shown. lvOrder and data_found are bound before the request starts,
 * so the callback can use them.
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

public class CompletedOrder extends Fragment {
    /**
     * Replaced by a fresh list on each successful response, so a repeated response never appends
     * to older rows.
     */
    private ArrayList<mPlaceorder_detail> alOrders = new ArrayList<>();
    ListView lvOrder;
    /**
     * Stays null until a successful response, then is created anew each time one arrives.
     */
    Adapter_PlaceOrderDetail mAdapter = null;
    Utils utils;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;
    /**
     * Image shown instead of the list when the response does not report success.
     */
    ImageView data_found;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_order, container, false);
        // The "id" preference holds the user id; when it is absent the request goes out with an
        // empty user_id.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        utils =new Utils(getActivity());
        lvOrder = rootView.findViewById(R.id.lvOrder);
        data_found = rootView.findViewById(R.id.data_found);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        // Form parameters for the POST; the keys must match what the server reads.
        ArrayList<NameValuePair> nameValuePairs =new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("status","1"));
        nameValuePairs.add(new BasicNameValuePair("user_id",sp.getString("id","")));
        Log.e("dadadada",nameValuePairs.toString());
        // The two empty strings and two nulls are passed as given; the JSON result is delivered to
        // iloadOrder through onSet.
        new helper_task1(getActivity(),iloadOrder,nameValuePairs, Utils.method.POST,"","",null,null).execute();
        return rootView;
    }

    /**
     * Parses the order list response. Anything but a "success" of "1" (compared ignoring case)
     * shows the empty-state image. Any exception, such as a missing key, a non-object entry or a
     * null json, is caught and ignored; views keep their current state, and orders parsed before
     * the failure are not shown because the adapter is set only after the loop.
     */
    helper_task1.Ihelper iloadOrder = new helper_task1.Ihelper() {
        @Override
        public void onSet(JSONObject json) {
            try {
                Log.e("datata",json.toString());
                if(json.getString("success").equalsIgnoreCase("1"))
                {
                    alOrders =new ArrayList<>();
                    // orders are stored under the numeric keys "1", "2", ... beside "success"
                    for (int i=1; i<json.length(); i++)
                    {
                        // With "success" plus three orders, json.length() is 4, so i runs 1 to 3
                        // and reads keys "1", "2" and "3"; a key missing from that range throws
                        // and aborts the whole parse.
                        JSONObject object = json.getJSONObject(""+i);
                        mPlaceorder_detail  mObj = new mPlaceorder_detail();
                        mObj.setId(object.getString("id"));
                        mObj.setUser_id(object.getString("user_id"));
                        mObj.setOrder_id(object.getString("order_id"));
                        mObj.setStatus(object.getString("status"));
                        mObj.setBasic_amount(object.getString("basic_amount"));
                        mObj.setGrand_total(object.getString("grand_total"));
                        mObj.setOrderDate(object.getString("order_date"));
                        mObj.setPayment_status(object.getString("payment_status"));
                        mObj.setDelivery_charge(object.getString("delivery_charge"));
                        mObj.setCancel_reason(object.getString("cancel_reason"));
                        mObj.setDriver_name(object.getString("driver_name"));
                        mObj.setDriver_mo_no(object.getString("driver_mo_no"));
                        mObj.setDriver_email(object.getString("driver_email"));
                        mObj.setDriver_emergency_no(object.getString("driver_emergency_no"));
                        mObj.setDriver_profile_pic(object.getString("driver_profile_pic"));
                        mObj.setDriver_lat(object.getString("driver_lat"));
                        mObj.setDriver_lng(object.getString("driver_lng"));
                        mObj.setShipping_address(object.getString("shipping_address"));
                        mObj.setComplete_address(object.getString("complete_address"));
                        mObj.setAddress_type(object.getString("address_type"));
                        mObj.setStore_address(object.getString("store_address"));
                        mObj.setStore_id(object.getString("store_id"));
                        mObj.setStore_type(object.getString("store_type"));
                        mObj.setStore_name(object.getString("store_name"));
                        mObj.setStore_image(object.getString("store_image"));
                        mObj.setCompleted_otp(object.getString("completed_otp"));
                        mObj.setCoupon_amount(object.getString("coupan_per_amt"));
                        mObj.setCoupon_per(object.getString("coupan_per_amt"));
                        mObj.setTds(object.getString("tds"));
                        mObj.setAdmin_charge(object.getString("admin_charge"));
                        mObj.setFinal_amount(object.getString("final_amount"));
                        mObj.setTotal_bv(object.getString("total_bv"));
                        mObj.setRate_amount(object.getString("rate_amount"));
                        mObj.setGst_amount(object.getString("gst_amount"));
                        mObj.setDelivery_date(object.getString("delivery_date"));
                        mObj.setDelivery_type(object.getString("delivery_type"));
                        // "myorder_products" must be a JSON object keyed like the orders; an array
                        // or a missing key throws.
                        JSONObject products = object.getJSONObject("myorder_products");
                        if(products.length()==0)
                        {
                            // An order with no products gets a null list rather than an empty one,
                            // so code reading getAlOrderProducts has to handle null.
                            mObj.setAlOrderProducts(null);
                        }
                        else
                        {
                            ArrayList<mOrder_products> alOrderP = new ArrayList<>();
                            // Unlike the order loop there is no extra key here, so j runs from 1
                            // through length inclusive: two products read keys "1" and "2".
                            for (int j=1;j<=products.length();j++)
                            {
                                mOrder_products  mOrderProduct = new mOrder_products();
                                JSONObject objProducts =  products.getJSONObject(""+j);
                                mOrderProduct.setId(objProducts.getString("id"));
                                mOrderProduct.setOrder_id(objProducts.getString("order_id"));
                                mOrderProduct.setProd_id(objProducts.getString("prod_id"));
                                mOrderProduct.setProd_name(objProducts.getString("prod_name"));
                                mOrderProduct.setProd_qty(objProducts.getString("prod_qty"));
                                mOrderProduct.setProd_perPrice(objProducts.getString("prod_perPrice"));
                                mOrderProduct.setProd_totPrice(objProducts.getString("prod_totPrice"));
                                mOrderProduct.setProd_img(objProducts.getString("prod_img"));
                                mOrderProduct.setTotal_product_per_bv(objProducts.getString("total_product_per_bv"));
                                mOrderProduct.setGst_percent(objProducts.getString("gst_percent"));
                                mOrderProduct.setProduct_unit(objProducts.getString("product_unit"));
                                mOrderProduct.setProduct_color(objProducts.getString("product_color"));
                                alOrderP.add(mOrderProduct);
                            }
                            mObj.setAlOrderProducts(alOrderP);
                        }

                        alOrders.add(mObj);
                    }
                    Log.e("datata123",""+alOrders.size());
                    // The adapter receives this fragment, not the activity, together with the
                    // freshly built list.
                    mAdapter =new Adapter_PlaceOrderDetail(CompletedOrder.this,alOrders);
                    lvOrder.setAdapter(mAdapter);
                    // Swap visibility so the populated list replaces the empty-state image.
                    data_found.setVisibility(View.GONE);
                    lvOrder.setVisibility(View.VISIBLE);
                }
                else {
                    data_found.setVisibility(View.VISIBLE);
                    lvOrder.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }


        }
    };
}
