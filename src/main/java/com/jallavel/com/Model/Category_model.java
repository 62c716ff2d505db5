/*
 * Plain mutable holder for one category row; each field is a string that stays null until it is
 * set.
 */
package com.jallavel.com.Model;

/**
 * A category row, filled by hand; store categories use category, grocery main categories use name.
 */
public class Category_model {

    /**
     * Fields are package-private, so code in the Model package can also set them directly.
     */
    String id, category, name, image, subcategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getSubcategory() {
        return subcategory;
    }
}
