/*
 * Holds one address as strings, written through setters and read through getters. Nothing here
 * checks or parses a value, so coordinates and type stay the exact text that was set.
 */
package com.jallavel.com.Model;

/**
 * One saved delivery address, filled by hand from all_address_list.php. address_type is a number
 * kept as text.
 */
public class Address_model {

    /**
     * Every field starts null and keeps that value until its setter runs.
     */
    String id, city, user_id, gps_address, complete_address, lat, lng, address_type, others;
    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGps_address() {
        return gps_address;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }

    public String getComplete_address() {
        return complete_address;
    }

    public void setComplete_address(String complete_address) {
        this.complete_address = complete_address;
    }

    /**
     * The value is decimal text; turning it into a number, for example with Double.parseDouble, is
     * left to the reader, and that call fails on null or non-numeric text.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * A number kept as text is compared as a string, so "01" and "1" do not match unless the
     * reader parses them first.
     */
    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
