package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. One payment type.
 */
public class Payment_type {

    /**
     * Null if the JSON row has no name key.
     */
    String name;

    public String getName() {
        return name;
    }
}
