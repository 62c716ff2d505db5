/*
 * Holds app-wide static values: base endpoint strings that other classes append request paths to,
 * and mutable fields that screens share, such as the loaded plan list, the chosen plan's details,
 * and the coupon and delivery choices.
 */
package com.jallavel.com.Util;

import com.jallavel.com.Model.PlanModel;

import java.util.ArrayList;

public class Const {
    public static String api = "http://shop.example//AndroidClass/user_recharge.php?";
    public static String ip1 = "http://shop.example/AndroidClass/getplaceorder_detail.php?";
    public static String offer_img = "http://shop.example/AndroidClass/admin/image/offer/";

    public static String api_recharge = "https://www.kwikapi.com/api/v2/";
    public static String api_recharge1 = "https://www.kwikapi.com/api/v2/";
    public static String api_key = "YOUR_API_KEY";

    /**
     * Static, so it lives for the whole process and every screen sees the same list.
     */
    public static ArrayList<PlanModel> planModels = new ArrayList<>();

    public static String plan_amt = null, plan_detail = null, plan_type = null, plan_talktime = null, plan_validity = null;

    public static String Coupon_Code="";
    public static String Delivery_Type="";

}
