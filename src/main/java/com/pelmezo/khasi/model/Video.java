package com.pelmezo.khasi.model;

/**
 * One video row of the server's video lists; Gson fills the fields by their names.
 */
public class Video {

    private String videoid;
    private String title;
    private int categoryid;

    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryid() {
        return categoryid;
    }
}
