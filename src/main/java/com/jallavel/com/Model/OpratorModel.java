package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list.
 */
public class OpratorModel {

    String success;
    /**
     * Null when the key is absent from the response, so check it before iterating.
     */
    ArrayList<OpratorModel> recharge_operator;
    /**
     * On the wrapper these row fields stay null, and success stays null on each row.
     */
    String operator_id, operator_name, optr_name;

    public String getSuccess() {
        return success;
    }

    public ArrayList<OpratorModel> getRecharge_operator() {
        return recharge_operator;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getOptr_name() {
        return optr_name;
    }
}
