/*
 * Bundles a product's identifiers, display text, stock and price strings with its cart state and
 * three option lists, all reached through paired getters and setters; discount and status can be
 * written but have no getter. Number-like values such as mrp, selling_price, gst and stock are
 * kept as strings, so any arithmetic on them needs a parse first, while qty, pos and pos_color are
 * ints that start at 0.
 */
package com.jallavel.com.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product, filled by hand from the product lists or from the local cart table. Serializable
 * because it travels in an Intent extra. qty, pos and pos_color are the cart quantity and the
 * chosen price and colour positions; alm, almColor and almimage hold the price options, colours
 * and images.
 */
public class M_Product implements Serializable {

    /**
     * Every string field starts as null, and a product filled only in part leaves the rest null,
     * so display code that calls methods on them must check first.
     */
    String id, main_cat_id, cat_id, subcat_id, store_id, name, image, ds_point, stock, gst, mrp;
    String selling_price, is_single, is_color, unit, gram, vender_type, color_name, description;
    String discount, status, is_vag, product_weight;
    /**
     * As primitives these read 0 until set, so a new product has quantity 0 and both positions at
     * 0.
     */
    int qty, pos, pos_color;
    /**
     * The three lists start empty rather than null, so a fresh product reports size 0 and can be
     * iterated without a null check; a null comes back only after a set call passes null.
     */
    ArrayList<M_multipleprice> alm = new ArrayList<>();
    ArrayList<M_Color> almColor = new ArrayList<>();
    ArrayList<M_Images> almimage = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMain_cat_id() {
        return main_cat_id;
    }

    public void setMain_cat_id(String main_cat_id) {
        this.main_cat_id = main_cat_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDs_point() {
        return ds_point;
    }

    public void setDs_point(String ds_point) {
        this.ds_point = ds_point;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getIs_single() {
        return is_single;
    }

    public void setIs_single(String is_single) {
        this.is_single = is_single;
    }

    public String getIs_color() {
        return is_color;
    }

    public void setIs_color(String is_color) {
        this.is_color = is_color;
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

    public String getVender_type() {
        return vender_type;
    }

    public void setVender_type(String vender_type) {
        this.vender_type = vender_type;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_vag() {
        return is_vag;
    }

    public void setIs_vag(String is_vag) {
        this.is_vag = is_vag;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public int getQty() {
        return qty;
    }

    /**
     * There is no bounds check, so any int, including a negative one, is stored as given.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getPos() {
        return pos;
    }

    /**
     * The value is not checked against the size of alm, so a caller that indexes with it must keep
     * it in range.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos_color() {
        return pos_color;
    }

    public void setPos_color(int pos_color) {
        this.pos_color = pos_color;
    }

    /**
     * Returns the list itself, not a copy, so adding to or clearing the result changes this
     * product's options directly.
     */
    public ArrayList<M_multipleprice> getAlm() {
        return alm;
    }

    /**
     * Only the reference is replaced; the caller's list is kept as it is, not copied, so later
     * changes to it show up here too.
     */
    public void setAlm(ArrayList<M_multipleprice> alm) {
        this.alm = alm;
    }

    public ArrayList<M_Color> getAlmColor() {
        return almColor;
    }

    public void setAlmColor(ArrayList<M_Color> almColor) {
        this.almColor = almColor;
    }

    public ArrayList<M_Images> getAlmimage() {
        return almimage;
    }

    public void setAlmimage(ArrayList<M_Images> almimage) {
        this.almimage = almimage;
    }
}
