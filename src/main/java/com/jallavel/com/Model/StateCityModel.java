/*
 * Pairs a city's display text with its state id and city id, all strings set and read through
 * plain accessors and null until set.
 */
package com.jallavel.com.Model;

/**
 * One city of the committee city list, filled by hand.
 */
public class StateCityModel {

    String statecity, stateid, cityid;

    public String getStatecity() {
        return statecity;
    }

    public void setStatecity(String statecity) {
        this.statecity = statecity;
    }

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
