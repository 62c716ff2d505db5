/*
 * Holds one store's id, display fields, contact details, rating, location and naming strings, each
 * stored by its setter; name, email and total_review have setters but no getters. Latitude and
 * longitude are strings, so any map or distance use must parse them first, and a field left unset
 * stays null.
 */
package com.jallavel.com.Model;

/**
 * One store in a store list, filled by hand.
 */
public class NearestStore_model {

    /**
     * The fields are package-private, so other classes in this package can reach them directly as
     * well as through the accessors.
     */
    String id, name, images, approx_min, approx_dist, email, rating, percent, total_review, mo_no;
    String latitude, longitude, code, area_name, cuisines_name, company_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getApprox_min() {
        return approx_min;
    }

    public void setApprox_min(String approx_min) {
        this.approx_min = approx_min;
    }

    public String getApprox_dist() {
        return approx_dist;
    }

    public void setApprox_dist(String approx_dist) {
        this.approx_dist = approx_dist;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getMo_no() {
        return mo_no;
    }

    public void setMo_no(String mo_no) {
        this.mo_no = mo_no;
    }

    /**
     * Returned exactly as set, with no check that it is numeric or within -90 to 90; a caller that
     * parses it must handle a null or malformed value.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Like the latitude, the string passes through unchecked, so keeping it within -180 to 180 is
     * left to the caller.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCuisines_name() {
        return cuisines_name;
    }

    public void setCuisines_name(String cuisines_name) {
        this.cuisines_name = cuisines_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
