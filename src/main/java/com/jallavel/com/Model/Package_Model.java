package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list.
 */
public class Package_Model {

    String success;
    /**
     * Null when the key is absent, since Gson leaves a missing key at its default.
     */
    ArrayList<Package_Model> package_list;
    /**
     * mrp and direct_income_value are Strings and must be parsed before use in arithmetic.
     */
    String id, title, status, buy_again, mrp, direct_income_value, description;

    public String getSuccess() {
        return success;
    }

    public ArrayList<Package_Model> getPackage_list() {
        return package_list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getBuy_again() {
        return buy_again;
    }

    public String getMrp() {
        return mrp;
    }

    public String getDirect_income_value() {
        return direct_income_value;
    }

    public String getDescription() {
        return description;
    }
}
