package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list.
 */
public class RechargeStateModel {

    String success;
    /**
     * Null when the response lacks the key; on each row it stays null as well.
     */
    ArrayList<RechargeStateModel> state_list;
    String name, state_code;

    public String getSuccess() {
        return success;
    }

    public ArrayList<RechargeStateModel> getState_list() {
        return state_list;
    }

    public String getName() {
        return name;
    }

    public String getState_code() {
        return state_code;
    }
}
