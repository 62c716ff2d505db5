package com.jallavel.com.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list. Serializable because it travels in an
 * Intent extra.
 */
public class RechargeHistory_Model implements Serializable {

    String success;
    /**
     * Only the wrapper has this list; rows leave it null. Since the element type is this
     * Serializable class, the whole list travels with the wrapper in an Intent extra.
     */
    ArrayList<RechargeHistory_Model> recharge_list;
    /**
     * Amounts such as amt, discount_amt and final_amt stay Strings and must be parsed before any
     * arithmetic; a missing key leaves the field null.
     */
    String id, order_id, name, mobile_no, customer_id, operator_name, pay_type, amt, recharge_dp;
    String offer_selected, offer_code, discount_amt, final_amt, pay_status, created;

    public String getSuccess() {
        return success;
    }

    public ArrayList<RechargeHistory_Model> getRecharge_list() {
        return recharge_list;
    }

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getAmt() {
        return amt;
    }

    public String getRecharge_dp() {
        return recharge_dp;
    }

    public String getOffer_selected() {
        return offer_selected;
    }

    public String getOffer_code() {
        return offer_code;
    }

    public String getDiscount_amt() {
        return discount_amt;
    }

    public String getFinal_amt() {
        return final_amt;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getCreated() {
        return created;
    }
}
