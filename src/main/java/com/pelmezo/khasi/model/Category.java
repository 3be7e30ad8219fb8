package com.pelmezo.khasi.model;

/**
 * One category or sub-category row; Gson fills the fields by their names.
 */
public class Category {

    private int categoryid;
    private String name;

    public int getCategoryid() {
        return categoryid;
    }

    public String getName() {
        return name;
    }
}
