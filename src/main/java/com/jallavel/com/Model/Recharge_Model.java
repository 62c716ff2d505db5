package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. Answers the recharge calls; the operator
 * lookup also fills the operator and state.
 */
public class Recharge_Model {

    /**
     * Only the operator lookup fills the operator and state fields; the other recharge calls leave
     * them null.
     */
    String success, operator_id, operator_name, state_name, state_code;

    public String getSuccess() {
        return success;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getState_code() {
        return state_code;
    }
}
