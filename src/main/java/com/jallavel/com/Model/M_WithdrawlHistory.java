package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. One withdrawal request; status is "0" pending,
 * "1" approved, "2" rejected.
 */
public class M_WithdrawlHistory {

    /**
     * No setters; Gson writes the fields directly. Amounts stay Strings, so request_amt,
     * admin_charge, tds and new_amount must be parsed before any arithmetic.
     */
    String trans_id, status, rejection_reason, created, request_amt, admin_charge, tds, new_amount;

    public String getTrans_id() {
        return trans_id;
    }

    public String getStatus() {
        return status;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public String getCreated() {
        return created;
    }

    public String getRequest_amt() {
        return request_amt;
    }

    public String getAdmin_charge() {
        return admin_charge;
    }

    public String getTds() {
        return tds;
    }

    public String getNew_amount() {
        return new_amount;
    }
}
