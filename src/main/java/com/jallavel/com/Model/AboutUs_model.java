package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. Contact details shown on the contact screen.
 */
public class AboutUs_model {

    /**
     * A key missing from the response leaves its field null. success is text, not a boolean.
     */
    String success, mo_no, email, whatsapp_mo_no;

    public String getSuccess() {
        return success;
    }

    public String getMo_no() {
        return mo_no;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsapp_mo_no() {
        return whatsapp_mo_no;
    }
}
