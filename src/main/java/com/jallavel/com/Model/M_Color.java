package com.jallavel.com.Model;

import java.io.Serializable;

/**
 * One colour option of a product; Serializable because it travels inside an M_Product. selected is
 * a Boolean because a caller compares it with equals.
 */
public class M_Color implements Serializable {

    /**
     * Every field must be Serializable. Strings and a Boolean are, and a field of any other type
     * would make serializing the enclosing M_Product fail.
     */
    String id, color_id, product_id, color_name;
    /**
     * This starts as null, not false. Unboxing it, as in an if test, throws NullPointerException
     * until setSelected is called, while Boolean.TRUE.equals(selected) does not.
     */
    Boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
