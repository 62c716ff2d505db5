/*
 * Holds a set of text fields plus two lists of this same class, with no logic beyond getters and
 * setters. One instance can carry the success flag and totals while the elements of its lists
 * carry the per-entry rows. Every value, amounts included, is a String, and nothing is parsed or
 * checked. Nothing is initialised, so any field never set reads as null.
 */
package com.jallavel.com.Model;

import java.util.ArrayList;

public class IncomesDetails_Model {

    /**
     * Elements are instances of this class; the list stays null until setWallet_detail is called.
     */
    ArrayList<IncomesDetails_Model>wallet_detail;
    String success;
    /**
     * The totals are kept exactly as given, so a ttl_virtual_amt of "10.50" stays "10.50"; any sum
     * or comparison needs the caller to parse it.
     */
    String id,ttl_virtual_amt,ttl_purchase_amt;
    String user_id;
    ArrayList<IncomesDetails_Model>wallet_purchase_detail;
    String username;
    String amount;
    String status,ttl_amt;
    String transid;
    String transtion_type;
    String order_id;
    /**
     * created, like every other field, has no format checked here and is returned exactly as set.
     */
    String byrefer,sign_user_mono,created;



    public String getTtl_virtual_amt() {
        return ttl_virtual_amt;
    }

    public void setTtl_virtual_amt(String ttl_virtual_amt) {
        this.ttl_virtual_amt = ttl_virtual_amt;
    }

    public String getTtl_purchase_amt() {
        return ttl_purchase_amt;
    }

    public void setTtl_purchase_amt(String ttl_purchase_amt) {
        this.ttl_purchase_amt = ttl_purchase_amt;
    }

    public ArrayList<IncomesDetails_Model> getWallet_purchase_detail() {
        return wallet_purchase_detail;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getWallet_purchase_detail.
     */
    public void setWallet_purchase_detail(ArrayList<IncomesDetails_Model> wallet_purchase_detail) {
        this.wallet_purchase_detail = wallet_purchase_detail;
    }


    public ArrayList<IncomesDetails_Model> getWallet_detail() {
        return wallet_detail;
    }

    public void setWallet_detail(ArrayList<IncomesDetails_Model> wallet_detail) {
        this.wallet_detail = wallet_detail;
    }



    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTtl_amt() {
        return ttl_amt;
    }

    public void setTtl_amt(String ttl_amt) {
        this.ttl_amt = ttl_amt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getTranstion_type() {
        return transtion_type;
    }

    public void setTranstion_type(String transtion_type) {
        this.transtion_type = transtion_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getByrefer() {
        return byrefer;
    }

    public void setByrefer(String byrefer) {
        this.byrefer = byrefer;
    }

    public String getSign_user_mono() {
        return sign_user_mono;
    }

    public void setSign_user_mono(String sign_user_mono) {
        this.sign_user_mono = sign_user_mono;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
