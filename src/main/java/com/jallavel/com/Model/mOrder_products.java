/*
 * Holds one ordered item: its identifiers, name, quantity, unit price and total price, image,
 * total_product_per_bv, GST percent, unit and colour, all as strings written through setters.
 * order_id, prod_id and prod_totPrice can be set but have no getters, so from outside this package
 * they can only be written. Quantity and prices are strings, so any sum over the lines needs a
 * parse.
 */
package com.jallavel.com.Model;

import java.io.Serializable;

/**
 * One product line of an order, filled by hand; Serializable because it travels inside an
 * mPlaceorder_detail.
 */
public class mOrder_products implements Serializable {

    /**
     * Every field starts as null, so a line filled without, say, a colour keeps product_color
     * null, and display code must allow for that.
     */
    String id, order_id, prod_id, prod_name, prod_qty, prod_perPrice, prod_totPrice, prod_img;
    String total_product_per_bv, gst_percent, product_unit, product_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    /**
     * Returned as the stored string with no check that it is a positive whole number, so a caller
     * that multiplies it by prod_perPrice must parse and check both values.
     */
    public String getProd_qty() {
        return prod_qty;
    }

    public void setProd_qty(String prod_qty) {
        this.prod_qty = prod_qty;
    }

    public String getProd_perPrice() {
        return prod_perPrice;
    }

    public void setProd_perPrice(String prod_perPrice) {
        this.prod_perPrice = prod_perPrice;
    }

    public void setProd_totPrice(String prod_totPrice) {
        this.prod_totPrice = prod_totPrice;
    }

    public String getProd_img() {
        return prod_img;
    }

    public void setProd_img(String prod_img) {
        this.prod_img = prod_img;
    }

    public String getTotal_product_per_bv() {
        return total_product_per_bv;
    }

    public void setTotal_product_per_bv(String total_product_per_bv) {
        this.total_product_per_bv = total_product_per_bv;
    }

    public String getGst_percent() {
        return gst_percent;
    }

    public void setGst_percent(String gst_percent) {
        this.gst_percent = gst_percent;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }
}
