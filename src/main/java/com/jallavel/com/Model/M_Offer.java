/*
 * Holds one offer's code, amount, image, description, type and title as strings, each written by
 * its setter and read back by its getter; the id can be set but has no getter. Every field is null
 * until set, so a reader must allow for null on any field a filler skipped.
 */
package com.jallavel.com.Model;

import java.io.Serializable;

/**
 * One promo offer, filled by hand. Serializable because it travels in an Intent extra. offer_type
 * "1" means a flat amount, otherwise a percent.
 */
public class M_Offer implements Serializable {

    /**
     * The fields are package-private, so classes in this package can also read or write them
     * directly, bypassing the accessors.
     */
    String id, offer_code, offer_percent, image, description, offer_type, title;

    public void setId(String id) {
        this.id = id;
    }

    public String getOffer_code() {
        return offer_code;
    }

    public void setOffer_code(String offer_code) {
        this.offer_code = offer_code;
    }

    public String getOffer_percent() {
        return offer_percent;
    }

    public void setOffer_percent(String offer_percent) {
        this.offer_percent = offer_percent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
