package com.jallavel.com.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one offer's text fields and, through offer_list, a nested list of offers of this same
 * class, with only getters and setters. It implements Serializable. Every field is a String or an
 * ArrayList, both of them serializable, so an instance is written out together with every offer in
 * its list. No serialVersionUID is declared, so Java derives one from the class shape, and adding
 * or removing a field changes it.
 */
public class OfferModel implements Serializable{

    String success;
    String id;
    String offer_type;
    String date;

    ArrayList<OfferModel> offer_list;


    String offer_discription;
    String offer_title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<OfferModel> getOffer_list() {
        return offer_list;
    }

    public void setOffer_list(ArrayList<OfferModel> offer_list) {
        this.offer_list = offer_list;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public String getOffer_discription() {
        return offer_discription;
    }

    public void setOffer_discription(String offer_discription) {
        this.offer_discription = offer_discription;
    }

    /**
     * Declared among the methods yet an ordinary instance field, as is coupan_code further down;
     * Java lets accessors refer to a field declared after them.
     */
    String offer_amount;

    public String getOffer_title() {
        return offer_title;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public void setCoupan_code(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    String coupan_code;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
