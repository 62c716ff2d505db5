package com.jallavel.com.Model;

import java.io.Serializable;

/**
 * One extra image of a product; Serializable because it travels inside an M_Product.
 */
public class M_Images implements Serializable {

    /**
     * Every field is a String, so an id or image value is kept exactly as given and never parsed
     * here.
     */
    String id, product_id, product_image;

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }
}
