/*
 * Declares the app's backend calls as a Retrofit service interface, where each method maps to one
 * relative path resolved against the base URL of the Retrofit instance that builds the
 * implementation. Every call is a POST, but most send their arguments as URL query parameters
 * rather than a body. Only the list-taking methods and the header-map method carry a request body.
 * Each method returns an unexecuted Call that the caller must execute or enqueue once, and the
 * reply is parsed into the named model type by that instance's converter.
 */
package com.jallavel.com.Util;

import com.jallavel.com.Model.AboutUs_model;
import com.jallavel.com.Model.IncomesDetails_Model;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.M_Delivery_Char;
import com.jallavel.com.Model.M_WithdrawlHistory;
import com.jallavel.com.Model.Notification_Model;
import com.jallavel.com.Model.OfferModel;
import com.jallavel.com.Model.OpratorModel;
import com.jallavel.com.Model.Package_Model;
import com.jallavel.com.Model.Payment_type;
import com.jallavel.com.Model.Razorpay_model;
import com.jallavel.com.Model.RechargeHistory_Model;
import com.jallavel.com.Model.RechargeStateModel;
import com.jallavel.com.Model.Recharge_Model;
import com.jallavel.com.Model.SignatureincomeModel;
import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.Model.State_City_Model;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.Model.Video_model;
import com.jallavel.com.Model.Wallet_model;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Callers know each endpoint only by its path string, so two methods may share one path, and one
 * response type may serve many unrelated scripts, as Login_Model does here.
 */
public interface ApiInterface {

    /**
     * This overload and the next share one path: this one posts a whole list as the request body,
     * while the other sends a single recharge as query parameters.
     */
    @POST("new_recharge.php")
    Call<RechargeHistory_Model> new_recharge(@Body List<RechargeHistory_Model> rechargeList);

    @POST("new_recharge.php")
    Call<RechargeHistory_Model> new_recharge(
            @Query("number") String number,
            @Query("amount") String amount,
            @Query("opid") String opid,
            @Query("state_code") String state_code,
            @Query("order_id") String order_id
    );

    /**
     * Query parameters are appended in the order they are declared, so this call becomes
     * user_login.php with contact, password and deviceid added to its query string.
     */
    @POST("user_login.php?")
    Call<Login_Model> getLogin(
            @Query("contact") String contact,
            @Query("password") String password,
            @Query("deviceid") String deviceid
    );

    @POST("user_register.php?")
    Call<Login_Model> getRegister(
            @Query("name") String name,
            @Query("contact") String contact,
            @Query("password") String password,
            @Query("deviceid") String deviceid,
            @Query("refer_code") String refer_code,
            @Query("dob") String dob,
            @Query("pan_number") String pan_number,
            @Query("full_address") String full_address,
            @Query("pincode") String pincode,
            @Query("id_proof") String id_proof,
            @Query("beneficiary_name") String beneficiary_name,
            @Query("bank_name") String bank_name,
            @Query("branch_name") String branch_name,
            @Query("account_number") String account_number,
            @Query("ifsc_code") String ifsc_code,
            @Query("state_name") String state_name,
            @Query("state_id") String state_id,
            @Query("city_name") String city_name,
            @Query("city_id") String city_id
    );

    /**
     * profile_pic travels as a plain query string with no file part attached, so the server
     * receives only whatever text the caller passes.
     */
    @POST("user_profile_update.php?")
    Call<Login_Model> getprofileUpdate(

            @Query("id") String id,
            @Query("name") String name,
            @Query("email") String email,
            @Query("password") String password,
            @Query("profile_pic") String profile_pic,
            @Query("dob") String dob,
            @Query("full_address") String full_address,
            @Query("pincode") String pincode,
            @Query("state_name") String state_name,
            @Query("state_id") String state_id,
            @Query("city_name") String city_name,
            @Query("city_id") String city_id
    );

    /**
     * Both image fields, id_proof_img and passbook_img, are plain query strings like every other
     * field here, so no image bytes go with this call.
     */
    @POST("kyc_update.php?")
    Call<Login_Model> getKYCUpdate(
            @Query("id") String id,
            @Query("id_proof_img") String id_proof_img,
            @Query("account_number") String account_number,
            @Query("beneficiary_name") String beneficiary_name,
            @Query("ifsc_code") String ifsc_code,
            @Query("bank_name") String bank_name,
            @Query("branch_name") String branch_name,
            @Query("nominy_name") String nominy_name,
            @Query("nominy_dob") String nominy_dob,
            @Query("passbook_img") String passbook_img,
            @Query("id_proof") String id_proof
    );

    /**
     * The user is keyed as id here, as in the profile and KYC updates.
     */
    @POST("pan_card_update.php?")
    Call<Login_Model> getPanCardUpdate(
            @Query("id") String id,
            @Query("pan_number") String pan_number,
            @Query("pan_card_img") String pan_card_img
    );

    /**
     * City lookup is keyed by a single state_id query value; getstate below takes no arguments and
     * returns the same model type.
     */
    @POST("get_state_city.php")
    Call<State_City_Model> getcity(@Query("state_id") String stateid);

    @POST("get_state.php")
    Call<State_City_Model> getstate();

    /**
     * Sends refer_code and contact together, so a single round trip checks both values.
     */
    @POST("get_check_data.php?")
    Call<Login_Model> getcheckmo_noandrefrecode(@Query("refer_code") String refercode, @Query("contact") String contact);

    @POST("user_forgot_pwd.php")
    Call<Login_Model> getforgotpassword(@Query("contact") String contact, @Query("password") String password);

    /**
     * This script keys the user as user_id, while the profile and KYC updates use id, so each
     * query name must match its own script.
     */
    @POST("change_password.php")
    Call<Login_Model> getchangepassword(@Query("user_id") String userid, @Query("old_pass") String old_pass, @Query("new_pass") String new_pass);

    @POST("user_contact_us.php")
    Call<AboutUs_model> getcontectus();

    @POST("get_order_slider.php")
    Call<Slider_model> get_order_slider();

    @POST("store_main_category.php?")
    Call<Store_Cat_Model> getstorecatgory();

    /**
     * This variant and the next differ only in script path; both take a store_id and return
     * Store_Cat_Model.
     */
    @POST("get_store_category_pro.php?")
    Call<Store_Cat_Model> getsubCategory(@Query("store_id") String storeid);

    @POST("get_store_category_pro_ecommrce.php?")
    Call<Store_Cat_Model> getEcomercesubCategory(@Query("store_id") String storeid);

    /**
     * Each call carries the fields of a single product along with an order_id, so several items
     * need several calls.
     */
    @POST("new_insert_product_order.php?")
    Call<Login_Model> getinsertproductOrder(
            @Query("order_id") String order_id,
            @Query("prod_id") String prod_id,
            @Query("prod_store_id") String prod_store_id,
            @Query("prod_name") String prod_name,
            @Query("prod_qty") String prod_qty,
            @Query("prod_perPrice") String prod_perPrice,
            @Query("prod_totPrice") String prod_totPrice,
            @Query("prod_img") String prod_img,
            @Query("total_bv") String total_bv,
            @Query("gst_percent") String gst_percent,
            @Query("product_unit") String product_unit,
            @Query("product_color") String product_color
    );

    /**
     * All twenty-eight fields, amounts included, travel as strings. Nothing is computed or rounded
     * here, so totals such as grand_total and final_amount must be worked out and formatted by the
     * caller.
     */
    @POST("newplaceorder.php?")
    Call<Login_Model> getConformorder(
            @Query("user_id") String user_id,
            @Query("order_id") String order_id,
            @Query("address_id") String address_id,
            @Query("gps_address") String gps_address,
            @Query("complete_address") String complete_address,
            @Query("address_type") String address_type,
            @Query("order_date") String order_date,
            @Query("coupan_code") String coupan_code,
            @Query("coupan_per_amt") String coupan_per_amt,
            @Query("coupan_type") String coupan_type,
            @Query("delivery_charge") String delivery_charge,
            @Query("basic_amount") String basic_amount,
            @Query("grand_total") String grand_total,
            @Query("payment_status") String payment_status,
            @Query("store_id") String store_id,
            @Query("tds") String tds,
            @Query("admin_charge") String admin_charge,
            @Query("final_amount") String final_amount,
            @Query("total_bv") String total_bv,
            @Query("gst_amount") String gst_amount,
            @Query("rate_amount") String rate_amount,
            @Query("delivery_date") String delivery_date,
            @Query("half_wallet") String half_wallet,
            @Query("half_online") String half_online,
            @Query("delivery_type") String delivery_type,
            @Query("store_type") String store_type,
            @Query("pick_otp") String pick_otp,
            @Query("completed_otp") String completed_otp
    );

    /**
     * The Java names and the query keys are swapped: the parameter id is sent as user_id, and
     * address_id is sent as id.
     */
    @POST("delete_address.php?")
    Call<Login_Model> getdeleteAddress(@Query("user_id") String id, @Query("id") String address_id);

    @POST("user_get_user_refer_data.php")
    Call<Login_Model> getReferdata(@Query("user_id") String user_id);

    @POST("user_add_refer_code.php")
    Call<Login_Model> getReferandearn(@Query("user_id") String user_id, @Query("refer_code") String refer_code);

    /**
     * The Java parameter id is sent under the key user_id, as in the signature-income and
     * notification calls.
     */
    @POST("new_user_refer_list.php")
    Call<Login_Model> getMemberList(@Query("user_id") String id);

    @POST("get_signature_income_details.php")
    Call<SignatureincomeModel> getSignatureincomehistory(@Query("user_id") String id);

    /**
     * Both delivery lookups parse into M_Delivery_Char, but this one is keyed by store while the
     * next is keyed by coordinates and vender_id.
     */
    @POST("delivery_charge.php")
    Call<M_Delivery_Char> getDelivery_Charge(@Query("store_id") String store_id);

    /**
     * lat and lng are strings, so their precision is whatever text the caller formats.
     */
    @POST("delivery_km.php")
    Call<M_Delivery_Char> getdelivery_km(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("vender_id") String vender_id
    );

    @POST("my_bv_points.php")
    Call<Login_Model> getdspoint(@Query("user_id") String user_id);

    /**
     * The order and service cancellations have the same shape and differ only in script path.
     */
    @POST("cancle_order.php?")
    Call<Login_Model> getcancleorder(@Query("order_id") String order_id, @Query("cancel_reason") String cancel_reason);

    @POST("cancle_service.php?")
    Call<Login_Model> getcancleservice(@Query("order_id") String order_id, @Query("cancel_reason") String cancel_reason);

    @POST("promocode_used.php")
    Call<Login_Model> getprocode_used(@Query("user_id") String user_id, @Query("offer_code") String offer_code);

    @POST("user_get_withdrawal.php")
    Call<M_WithdrawlHistory> getwithdrawalhistory(@Query("user_id") String user_id);

    /**
     * Weight is a string and is sent exactly as the caller formats it.
     */
    @POST("product_wight_amount.php")
    Call<M_Delivery_Char> product_wight_amount(@Query("weight") String weight);

    /**
     * rate is a string query value like review, so no numeric range is enforced here.
     */
    @POST("review_rating.php")
    Call<Login_Model> getReviewRating(
            @Query("user_id") String user_id,
            @Query("order_id") String order_id,
            @Query("store_id") String store_id,
            @Query("review") String review,
            @Query("rate") String rate
    );

    @POST("check_review_rating.php")
    Call<Login_Model> getcheck_review_rating(@Query("order_id") String order_id);

    /**
     * Wallet writes post a List<Wallet_model> as the body, so even one request must be wrapped in
     * a one-element list.
     */
    @POST("new_user_withdraw_amount.php")
    Call<Wallet_model> getwithdrawamaount(@Body List<Wallet_model> walletList);

    @POST("new_user_add_withdrawaldetail.php")
    Call<Wallet_model> getnew_user_add_withdrawaldetail(@Body List<Wallet_model> walletList);

    @POST("mlm_get_package.php")
    Call<Package_Model> getpackage(@Query("user_id") String user_id);

    /**
     * The package_id for activation is a plain string the caller supplies alongside the user,
     * referrer, payment type, amount and code.
     */
    @POST("my_app_mlm_package_booking_new.php")
    Call<Package_Model> getpackage_active(
            @Query("user_id") String user_id,
            @Query("package_id") String package_id,
            @Query("refer_user_id") String refer_user_id,
            @Query("payment_type") String payment_type,
            @Query("amount") String amount,
            @Query("code") String code
    );

    /**
     * This call and the next two take the same three parameters and return IncomesDetails_Model;
     * only the script path differs.
     */
    @POST("get_purchase_amt_details.php")
    Call<IncomesDetails_Model> get_purchase_amt_details(
            @Query("user_id") String user_id,
            @Query("status") String status,
            @Query("selected_my") String selected_my
    );

    @POST("get_incomes_details.php")
    Call<IncomesDetails_Model> get_incomes_details(
            @Query("user_id") String user_id,
            @Query("status") String status,
            @Query("selected_my") String selected_my

    );

    @POST("get_virtual_amt_details.php")
    Call<IncomesDetails_Model> get_virtual_amt_details(
            @Query("user_id") String user_id,
            @Query("status") String status,
            @Query("selected_my") String selected_my
    );

    /**
     * app_type is sent as an extra query key next to the user, which Java names id.
     */
    @POST("get_local_notification.php")
    Call<Notification_Model> get_local_notification(@Query("user_id") String id, @Query("app_type") String app_type);

    @POST("user_version.php")
    Call<Login_Model> getuser_version();

    /**
     * The operator list is filtered by a single service_type string.
     */
    @POST("get_recharge_operator.php")
    Call<OpratorModel> get_recharge_operator(@Query("service_type") String service_type);

    @POST("getstatecode.php")
    Call<RechargeStateModel> getstatecode();

    @POST("get_recharge_slider.php")
    Call<Slider_model> get_recharge_slider();

    @POST("get_mlm_slider.php")
    Call<Slider_model> getmlmslider();

    @POST("get_shopping_home_slider.php")
    Call<Slider_model> get_shopping_home_slider();

    @POST("get_notice_board.php")
    Call<Login_Model> get_notice_board();

    @POST("getoffer.php")
    Call<OfferModel> getoffer();

    /**
     * Reads from get_withdrawal_limit.php into Wallet_model, despite the method name.
     */
    @POST("get_withdrawal_limit.php")
    Call<Wallet_model> getadminandTDScharge(@Query("user_id") String user_id);

    @POST("getpayment_type.php")
    Call<Payment_type> getpaymenttype();

    /**
     * This is the only call with caller-supplied headers: each map entry becomes a header on this
     * request alone. Its body is one Razorpay_model object rather than a list. The path has no
     * script extension and resolves against the base URL of whichever Retrofit instance builds
     * this interface.
     */
    @POST("contacts")
    Call<Razorpay_model> getsource(@HeaderMap Map<String, String> headers, @Body Razorpay_model rajJsonObject);

    @POST("new_add_user_amount.php")
    Call<Wallet_model> getaddmaount(@Body List<Wallet_model> walletList);

    /**
     * This call and the next post wallet lists to two different transfer scripts, so the caller
     * picks the script by which method it calls.
     */
    @POST("new_money_transfer.php")
     Call<Wallet_model> gettrasferbalance(@Body List<Wallet_model> walletList);

    @POST("new_transfer_user_amount.php")
    Call<Wallet_model> gettransferamaount(@Body List<Wallet_model> walletList);

    @POST("time_status.php")
    Call<Login_Model> gettime_status();

    /**
     * The service order sends the user's mobile number and name with each request, in addition to
     * user_id.
     */
    @POST("service_insert_order.php?")
    Call<Login_Model> getserviceorder(
            @Query("user_id") String user_id,
            @Query("order_id") String order_id,
            @Query("user_mo_no") String user_mo_no,
            @Query("user_name") String user_name,
            @Query("vender_id") String vender_id,
            @Query("cat_id") String cat_id,
            @Query("order_date") String order_date,
            @Query("service_id") String service_id,
            @Query("service_name") String service_name
    );

    @POST("service_permission.php")
    Call<Login_Model> getservicepermission();

    /**
     * The wallet summary and the purchase detail both parse into Wallet_model, keyed only by
     * user_id.
     */
    @POST("mlm_user_wallet_details.php")
    Call<Wallet_model> getwallet(@Query("user_id") String user_id);

    @POST("mlm_user_wallet_purchase_detail.php")
    Call<Wallet_model> getwalletpurchaes(@Query("user_id") String user_id);

    /**
     * Operator detection is keyed by mobile_no alone.
     */
    @POST("getoperatordetail.php")
    Call<Recharge_Model> getoperatordetail(@Query("mobile_no") String mobile_no);

    /**
     * Twenty-nine string fields record one recharge. opr_id, closing_balance and recharge_dp come
     * back later in update_recharge_status, so the caller must send matching values both times.
     */
    @POST("add_recharge.php?")
    Call<Recharge_Model> getrechrageinsertdata(
            @Query("order_id") String order_id,
            @Query("user_id") String user_id,
            @Query("user_name") String user_name,
            @Query("mobile_no") String mobile_no,
            @Query("name") String name,
            @Query("operator_id") String operator_id,
            @Query("operator_name") String operator_name,
            @Query("state_code") String state_code,
            @Query("state_name") String state_name,
            @Query("plan_selected") String plan_selected,
            @Query("plan_amt") String plan_amt,
            @Query("ptype") String ptype,
            @Query("pdescription") String pdescription,
            @Query("ptalktime") String ptalktime,
            @Query("pvalidity") String pvalidity,
            @Query("amt") String amt,
            @Query("offer_selected") String offer_selected,
            @Query("offer_code") String offer_code,
            @Query("offer_type") String offer_type,
            @Query("offer_amt") String offer_amt,
            @Query("discount_amt") String discount_amt,
            @Query("final_amt") String final_amt,
            @Query("pay_type") String pay_type,
            @Query("pay_status") String pay_status,
            @Query("customer_id") String customer_id,
            @Query("recharge_type") String recharge_type,
            @Query("opr_id") String opr_id,
            @Query("closing_balance") String closing_balance,
            @Query("recharge_dp") String recharge_dp
    );

    @POST("get_user_recharge.php")
    Call<RechargeHistory_Model> getrchargeHistory(@Query("user_id") String user_id);

    /**
     * This wallet deduction sends final_amount as a string.
     */
    @POST("cut_wallet_recharge.php?")
    Call<Recharge_Model> getwalletrecharge(
            @Query("user_id") String user_id,
            @Query("username") String username,
            @Query("order_id") String order_id,
            @Query("final_amount") String final_amount
    );

    /**
     * This call and the next are the only ones taking an api_key, which the caller must pass each
     * time.
     */
    @POST("status.php?")
    Call<Recharge_Model> getrechragepending(@Query("api_key") String api_key, @Query("order_id") String order_id);

    /**
     * Takes the same number, amount, opid, state_code and order_id as the query overload of
     * new_recharge, plus the api_key.
     */
    @POST("recharge.php?")
    Call<Recharge_Model> getrechrage(
            @Query("api_key") String api_key,
            @Query("number") String number,
            @Query("amount") String amount,
            @Query("opid") String opid,
            @Query("state_code") String state_code,
            @Query("order_id") String order_id
    );

    /**
     * The coupon check takes the order amount as a string together with the code.
     */
    @POST("verify_coupan.php")
    Call<Login_Model> verify_coupan(@Query("code") String code, @Query("amount") String amount);

    @POST("get_youtube_video.php")
    Call<Video_model> getvideo();

    /**
     * Carries order_id, user_id and id together with the new recharge_status, and repeats
     * closing_balance, opr_id, final_amt and recharge_dp from getrechrageinsertdata.
     */
    @POST("update_recharge_status.php?")
    Call<Recharge_Model> update_recharge_status(
            @Query("order_id") String order_id,
            @Query("user_id") String user_id,
            @Query("id") String id,
            @Query("recharge_status") String recharge_status,
            @Query("closing_balance") String closing_balance,
            @Query("opr_id") String opr_id,
            @Query("final_amt") String final_amt,
            @Query("recharge_dp") String recharge_dp
    );


}
