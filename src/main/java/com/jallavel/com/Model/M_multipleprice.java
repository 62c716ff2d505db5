/*
 * Carries one option's selling price, MRP, unit and gram as strings, plus a selected flag, all set
 * and read through plain accessors; the id can be set but not read back.
 */
package com.jallavel.com.Model;

import java.io.Serializable;

/**
 * One price option (unit and price) of a product; Serializable because it travels inside an
 * M_Product.
 */
public class M_multipleprice implements Serializable {

    String id, selling_price, mrp, unit, gram;
    /**
     * Starts false, so a new option is unselected until setSelected(true) is called; nothing here
     * clears the other options when one is selected.
     */
    boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGram() {
        return gram;
    }

    public void setGram(String gram) {
        this.gram = gram;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
