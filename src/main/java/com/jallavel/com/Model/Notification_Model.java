package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list.
 */
public class Notification_Model {

    String success;
    /**
     * Null when the response has no such key, since Gson leaves a missing key at its default
     * instead of creating an empty list.
     */
    ArrayList<Notification_Model> local_notification_list;
    String msg, created;

    public String getSuccess() {
        return success;
    }

    public ArrayList<Notification_Model> getLocal_notification_list() {
        return local_notification_list;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreated() {
        return created;
    }
}
