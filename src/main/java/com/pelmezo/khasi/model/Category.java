/*
 * Only name is read; Gson ignores any other field of the row.
 */
package com.pelmezo.khasi.model;

/**
 * One category or sub-category row; Gson fills the field by its name.
 */
public class Category {

    private String name;

    public String getName() {
        return name;
    }
}
