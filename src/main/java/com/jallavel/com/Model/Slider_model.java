/*
 * Holds slider entries as text (image, id, category and slider fields) and, in five list fields of
 * this same class, named groups of such entries. There is only getters and setters, and nothing is
 * initialised, so any list or text not set reads as null. One instance can carry the success flag
 * plus several lists, while each list element fills only the scalar fields.
 */
package com.jallavel.com.Model;

import java.util.ArrayList;

public class Slider_model {
    String image;
    ArrayList<Slider_model>recharge_slider;
    ArrayList<Slider_model>order_slider;


    /**
     * silder and slider are separate fields, read through getSilder and getSlider; setting one
     * leaves the other unchanged.
     */
    String silder;

    String success;

    ArrayList<Slider_model>mlm_slider;

    /**
     * Both lists share one declaration but are set and read apart, and each starts as null.
     */
    ArrayList<Slider_model> shopping_home_slider_down,shopping_home_slider_up;
    public String getSilder() {
        return silder;
    }

    public void setSilder(String silder) {
        this.silder = silder;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<Slider_model> getRecharge_slider() {
        return recharge_slider;
    }

    public void setRecharge_slider(ArrayList<Slider_model> recharge_slider) {
        this.recharge_slider = recharge_slider;
    }

    public ArrayList<Slider_model> getOrder_slider() {
        return order_slider;
    }

    public void setOrder_slider(ArrayList<Slider_model> order_slider) {
        this.order_slider = order_slider;
    }



    /**
     * slider_category is distinct from the category field; each has its own getter and setter, and
     * neither is derived from the other.
     */
    String slider_category;

    public String getSlider_category() {
        return slider_category;
    }

    public void setSlider_category(String slider_category) {
        this.slider_category = slider_category;
    }

    public ArrayList<Slider_model> getShopping_home_slider_up() {
        return shopping_home_slider_up;
    }

    public void setShopping_home_slider_up(ArrayList<Slider_model> shopping_home_slider_up) {
        this.shopping_home_slider_up = shopping_home_slider_up;
    }

    public ArrayList<Slider_model> getShopping_home_slider_down() {
        return shopping_home_slider_down;
    }

    public void setShopping_home_slider_down(ArrayList<Slider_model> shopping_home_slider_down) {
        this.shopping_home_slider_down = shopping_home_slider_down;
    }

    public ArrayList<Slider_model> getMlm_slider() {
        return mlm_slider;
    }

    public void setMlm_slider(ArrayList<Slider_model> mlm_slider) {
        this.mlm_slider = mlm_slider;
    }
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }



    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMain_catid() {
        return main_catid;
    }

    public void setMain_catid(String main_catid) {
        this.main_catid = main_catid;
    }

    String main_catid;

    public String getSlider() {
        return slider;
    }

    public void setSlider(String slider) {
        this.slider = slider;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Both fields start as null and are returned exactly as set, with no check on their content.
     */
    String slider,category;
}
