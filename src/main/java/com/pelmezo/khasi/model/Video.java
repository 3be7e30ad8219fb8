package com.pelmezo.khasi.model;

/**
 * One video row of the server's video lists; Gson fills the field by its name.
 */
public class Video {

    private String videoid;

    public String getVideoid() {
        return videoid;
    }
}
