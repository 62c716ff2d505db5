/*
 * Collects an order's identifiers, status, amounts, dates, driver details, addresses, store
 * details and charges as strings, plus the list of its product lines. Each value is written by its
 * setter and read back as stored; id, user_id and complete_address can be set but have no getter.
 * Money fields such as basic_amount, delivery_charge, coupon_amount, admin_charge, tds, gst_amount
 * and final_amount are separate strings, and nothing here derives one from another, so a screen
 * showing a total uses it as set rather than recomputing it.
 */
package com.jallavel.com.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One placed order, filled by hand from the order lists. Serializable because it travels in an
 * Intent extra. alOrderProducts is null for an order without products.
 */
public class mPlaceorder_detail implements Serializable {

    /**
     * Every string field is null until set; an order filled without driver details, for example,
     * leaves driver_name through driver_lng null, so views that read them must check.
     */
    String id, user_id, order_id, status, basic_amount, grand_total, orderDate, delivery_charge;
    String payment_status, cancel_reason, driver_name, driver_mo_no, driver_email;
    /**
     * driver_lat and driver_lng are strings, so a map caller must parse them, and a null or
     * malformed value fails at that parse rather than here.
     */
    String driver_emergency_no, driver_profile_pic, driver_lat, driver_lng, shipping_address;
    String complete_address, address_type, store_address, store_id, store_type, store_name;
    String store_image, completed_otp, tds, coupon_amount, coupon_per, admin_charge, final_amount;
    String total_bv, rate_amount, gst_amount, delivery_date, delivery_type;
    /**
     * This list has no initial value, so it also reads null before setAlOrderProducts runs, not
     * only for orders without products; any loop over it needs a null check.
     */
    ArrayList<mOrder_products> alOrderProducts;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * The status string is kept as given and no fixed set of values is checked here, so screens
     * that compare it against codes depend on what the filler supplied.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBasic_amount() {
        return basic_amount;
    }

    public void setBasic_amount(String basic_amount) {
        this.basic_amount = basic_amount;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * The date is an unparsed string in whatever format the filler supplied, so ordering orders by
     * it as text matches date order only if that format sorts that way.
     */
    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    /**
     * This is independent of status: setting one leaves the other unchanged, so an order can carry
     * any combination the filler supplies.
     */
    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_mo_no() {
        return driver_mo_no;
    }

    public void setDriver_mo_no(String driver_mo_no) {
        this.driver_mo_no = driver_mo_no;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getDriver_emergency_no() {
        return driver_emergency_no;
    }

    public void setDriver_emergency_no(String driver_emergency_no) {
        this.driver_emergency_no = driver_emergency_no;
    }

    public String getDriver_profile_pic() {
        return driver_profile_pic;
    }

    public void setDriver_profile_pic(String driver_profile_pic) {
        this.driver_profile_pic = driver_profile_pic;
    }

    public String getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(String driver_lat) {
        this.driver_lat = driver_lat;
    }

    public String getDriver_lng() {
        return driver_lng;
    }

    public void setDriver_lng(String driver_lng) {
        this.driver_lng = driver_lng;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setComplete_address(String complete_address) {
        this.complete_address = complete_address;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    /**
     * Stored and returned as a plain string; nothing here compares it with user input, so any
     * matching happens in the caller.
     */
    public String getCompleted_otp() {
        return completed_otp;
    }

    public void setCompleted_otp(String completed_otp) {
        this.completed_otp = completed_otp;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    /**
     * coupon_per is kept alongside coupon_amount with no link between them, so setting one leaves
     * the other unchanged.
     */
    public String getCoupon_per() {
        return coupon_per;
    }

    public void setCoupon_per(String coupon_per) {
        this.coupon_per = coupon_per;
    }

    public String getAdmin_charge() {
        return admin_charge;
    }

    public void setAdmin_charge(String admin_charge) {
        this.admin_charge = admin_charge;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getTotal_bv() {
        return total_bv;
    }

    public void setTotal_bv(String total_bv) {
        this.total_bv = total_bv;
    }

    public String getRate_amount() {
        return rate_amount;
    }

    public void setRate_amount(String rate_amount) {
        this.rate_amount = rate_amount;
    }

    public String getGst_amount() {
        return gst_amount;
    }

    public void setGst_amount(String gst_amount) {
        this.gst_amount = gst_amount;
    }

    /**
     * Like orderDate, delivery_date is free text, and no format is enforced here.
     */
    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this order's
     * lines.
     */
    public ArrayList<mOrder_products> getAlOrderProducts() {
        return alOrderProducts;
    }

    /**
     * Keeps the caller's reference without copying it, so later edits to that list show through
     * here, and passing null returns the order to the no-products state.
     */
    public void setAlOrderProducts(ArrayList<mOrder_products> alOrderProducts) {
        this.alOrderProducts = alOrderProducts;
    }
}
