package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. One service a store offers.
 */
public class Service_Model {

    /**
     * All three are Strings, and each stays null if its key is missing.
     */
    String cat_id, service_id, service_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }
}
