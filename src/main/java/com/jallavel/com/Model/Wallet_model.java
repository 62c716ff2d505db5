/*
 * Carries wallet, withdrawal, bank-account, KYC and package values as plain Strings, with a getter
 * and a setter for each and no other logic. Two lists hold instances of this same class, so an
 * outer object can carry success, limits and totals while the list elements carry per-entry rows.
 * Nothing is initialised or validated: unset fields read as null, and numbers and flags such as
 * withdrawal_limit or is_kyc stay text. Lists are stored and returned as the same reference, not
 * copied.
 */
package com.jallavel.com.Model;

import java.util.ArrayList;

public class Wallet_model {

    /**
     * reject_reason and reject_reason_pancard are separate fields with their own accessors;
     * setting one does not touch the other.
     */
    String success,reject_reason;

    String id;
    String user_id;
    /**
     * mno and mo_no are distinct fields read by getMno and getMo_no, so a value set through one is
     * not seen through the other.
     */
    String amount,mno;
    /**
     * recharge_amount is text; a value like "199" must be parsed before any arithmetic, and null
     * means it was never set.
     */
    String status,recharge_amount;




    String mrp,description;

    String total_amount;

    /**
     * These amounts and limits are Strings, so comparing request_amt "100" with min_amount "50" as
     * text puts "100" first, because '1' sorts before '5'. Numeric checks need parsing first.
     */
    String request_amt,is_pancard,withdrawal_request_amt,min_amount;

    /**
     * user_name and the username field are separate: getUser_name and getUsername each return only
     * what their matching setter stored.
     */
    String transid,recharge_dp,transfer_limit,user_name;
    String transtion_type;
    /**
     * is_kyc is a String rather than a boolean, so any test on it is a text comparison, and null
     * means no value was set.
     */
    String byrefer,is_kyc,current_package,next_package,refer_count,withdrawal_limit;

    /**
     * Elements are of this same class; the list is null until setWallet_detail is called.
     */
    ArrayList<Wallet_model>wallet_detail;
    ArrayList<Wallet_model>wallet_purchase_detail;

    /**
     * created is free text with no date type or format here, so ordering by it is text ordering
     * unless the caller parses it.
     */
    String package_book,type,created;


    /**
     * tds and admin_charge are kept as text, and nothing here applies them to an amount; any net
     * value is worked out by the caller.
     */
    String refer_user_id,new_amount,tds,admin_charge,api_file,mo_no,current_location;

    /**
     * These bank fields and bank_detail_id are independent Strings with no format checks, so an
     * ifsc_code is stored exactly as given.
     */
    String reject_reason_pancard,account_number,branch_name,bank_name,beneficiary_name,ifsc_code;
    String bank_detail_id;

    public String getRecharge_dp() {
        return recharge_dp;
    }

    public void setRecharge_dp(String recharge_dp) {
        this.recharge_dp = recharge_dp;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getReject_reason_pancard() {
        return reject_reason_pancard;
    }

    public void setReject_reason_pancard(String reject_reason_pancard) {
        this.reject_reason_pancard = reject_reason_pancard;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }



    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getBank_detail_id() {
        return bank_detail_id;
    }

    public void setBank_detail_id(String bank_detail_id) {
        this.bank_detail_id = bank_detail_id;
    }

    public String getRequest_amt() {
        return request_amt;
    }

    public void setRequest_amt(String request_amt) {
        this.request_amt = request_amt;
    }

    public String getNew_amount() {
        return new_amount;
    }

    public void setNew_amount(String new_amount) {
        this.new_amount = new_amount;
    }


    public String getRefer_user_id() {
        return refer_user_id;
    }

    public void setRefer_user_id(String refer_user_id) {
        this.refer_user_id = refer_user_id;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMo_no() {
        return mo_no;
    }

    public void setMo_no(String mo_no) {
        this.mo_no = mo_no;
    }

    public String getCurrent_location() {
        return current_location;
    }

    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    public String getApi_file() {
        return api_file;
    }

    public void setApi_file(String api_file) {
        this.api_file = api_file;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getTransfer_limit() {
        return transfer_limit;
    }

    public void setTransfer_limit(String transfer_limit) {
        this.transfer_limit = transfer_limit;
    }


    public String getWithdrawal_request_amt() {
        return withdrawal_request_amt;
    }

    public void setWithdrawal_request_amt(String withdrawal_request_amt) {
        this.withdrawal_request_amt = withdrawal_request_amt;
    }

    public String getIs_kyc() {
        return is_kyc;
    }

    public void setIs_kyc(String is_kyc) {
        this.is_kyc = is_kyc;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPackage_book() {
        return package_book;
    }

    public void setPackage_book(String package_book) {
        this.package_book = package_book;
    }



    public String getWithdrawal_limit() {
        return withdrawal_limit;
    }

    public void setWithdrawal_limit(String withdrawal_limit) {
        this.withdrawal_limit = withdrawal_limit;
    }
    public String getRefer_count() {
        return refer_count;
    }

    public void setRefer_count(String refer_count) {
        this.refer_count = refer_count;
    }

    public String getCurrent_package() {
        return current_package;
    }

    public void setCurrent_package(String current_package) {
        this.current_package = current_package;
    }

    public String getNext_package() {
        return next_package;
    }

    public void setNext_package(String next_package) {
        this.next_package = next_package;
    }

    public String getIs_pancard() {
        return is_pancard;
    }

    public void setIs_pancard(String is_pancard) {
        this.is_pancard = is_pancard;
    }


    public String getAdmin_charge() {
        return admin_charge;
    }

    public void setAdmin_charge(String admin_charge) {
        this.admin_charge = admin_charge;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getPurchase_amount() {
        return purchase_amount;
    }

    public void setPurchase_amount(String purchase_amount) {
        this.purchase_amount = purchase_amount;
    }


    /**
     * Declared after its accessors; it is still an ordinary instance field, since Java lets
     * methods use a field declared later in the class.
     */
    String purchase_amount;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public ArrayList<Wallet_model> getWallet_purchase_detail() {
        return wallet_purchase_detail;
    }

    /**
     * Keeps the given list itself, not a copy, so changes made to it later are seen through
     * getWallet_purchase_detail.
     */
    public void setWallet_purchase_detail(ArrayList<Wallet_model> wallet_purchase_detail) {
        this.wallet_purchase_detail = wallet_purchase_detail;
    }

    public ArrayList<Wallet_model> getWallet_detail() {
        return wallet_detail;
    }

    public void setWallet_detail(ArrayList<Wallet_model> wallet_detail) {
        this.wallet_detail = wallet_detail;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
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

    public String getByrefer() {
        return byrefer;
    }

    public void setByrefer(String byrefer) {
        this.byrefer = byrefer;
    }

    /**
     * Backs getUsername and setUsername, which are declared above it.
     */
    String username;
}
