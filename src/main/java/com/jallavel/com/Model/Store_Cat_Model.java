package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. The wrapper holds store_cat (main categories,
 * image in images) or store_category (a store's categories, image in image).
 */
public class Store_Cat_Model {

    String success;
    ArrayList<Store_Cat_Model> store_cat, store_category;
    /**
     * The image key differs by list: rows of store_cat carry images, rows of store_category carry
     * image, so the other getter returns null.
     */
    String id, name, image, images;

    public String getSuccess() {
        return success;
    }

    public ArrayList<Store_Cat_Model> getStore_cat() {
        return store_cat;
    }

    public ArrayList<Store_Cat_Model> getStore_category() {
        return store_category;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }
}
