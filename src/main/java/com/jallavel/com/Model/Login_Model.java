/*
 * Maps the JSON object of several account replies onto flat String fields that Gson fills, and
 * callers read them through the getters. Nothing here checks, trims or converts a value, so every
 * flag, id and amount comes back as the exact text Gson read.
 */
package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. Shared by the login, register, profile and
 * many one-flag responses; each response fills only some fields and the rest stay null.
 */
public class Login_Model {

    /**
     * Gson matches keys to these field names by reflection, so renaming a field breaks its mapping
     * unless a SerializedName annotation is added; no setters are needed.
     */
    String success, id, contact, name, password, email, profile_pic, status, refer_code;
    String user_refer_status, refer_user_name, refer_user_id, google_token, facebook_token, dob;
    /**
     * Bank and identity values stay text, so an account number such as "0012" keeps its leading
     * zeros, which an integer field would lose.
     */
    String pan_number, full_address, pincode, id_proof, beneficiary_name, bank_name, branch_name;
    String account_number, ifsc_code, city_id, city_name, state_name, state_id, pan_card_img;
    String id_proof_img, nominy_name, nominy_dob, passbook_img, new_pass, is_book, order_id;
    /**
     * offer_per is text; using it as a number needs parsing, which fails on null or non-numeric
     * text.
     */
    String offer_per, coupan_type, code, description, version_code, shopping_app_status;
    String shopping_notice;

    /**
     * Null when the reply had no success key, so comparisons should call equals on a literal
     * rather than on this value.
     */
    public String getSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getStatus() {
        return status;
    }

    public String getRefer_code() {
        return refer_code;
    }

    public String getUser_refer_status() {
        return user_refer_status;
    }

    public String getRefer_user_name() {
        return refer_user_name;
    }

    public String getRefer_user_id() {
        return refer_user_id;
    }

    public String getGoogle_token() {
        return google_token;
    }

    public String getFacebook_token() {
        return facebook_token;
    }

    public String getDob() {
        return dob;
    }

    public String getPan_number() {
        return pan_number;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getId_proof() {
        return id_proof;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getPan_card_img() {
        return pan_card_img;
    }

    public String getId_proof_img() {
        return id_proof_img;
    }

    public String getNominy_name() {
        return nominy_name;
    }

    public String getNominy_dob() {
        return nominy_dob;
    }

    public String getPassbook_img() {
        return passbook_img;
    }

    public String getNew_pass() {
        return new_pass;
    }

    public String getIs_book() {
        return is_book;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOffer_per() {
        return offer_per;
    }

    public String getCoupan_type() {
        return coupan_type;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returned as text; comparing it with an installed version needs an integer parse first,
     * because string order puts "10" before "9".
     */
    public String getVersion_code() {
        return version_code;
    }

    public String getShopping_app_status() {
        return shopping_app_status;
    }

    public String getShopping_notice() {
        return shopping_notice;
    }
}
