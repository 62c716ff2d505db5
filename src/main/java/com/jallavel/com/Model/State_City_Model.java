package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. The wrapper holds all_states or state_city,
 * and each row has id and name.
 */
public class State_City_Model {

    /**
     * Each response fills only one of these lists, depending on the call; the other stays null.
     */
    ArrayList<State_City_Model> all_states, state_city;
    String id, name;

    public ArrayList<State_City_Model> getAll_states() {
        return all_states;
    }

    public ArrayList<State_City_Model> getState_city() {
        return state_city;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
