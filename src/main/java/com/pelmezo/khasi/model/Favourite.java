/*
 * Gson leaves videos null and is_favourite 0 when a reply lacks them, so check videos for null
 * before iterating it.
 */
package com.pelmezo.khasi.model;

import java.util.ArrayList;

/**
 * A video's favourite state for a user (1 or 0) and, from getSuggestedVideos, the suggested videos.
 */
public class Favourite {

    private int is_favourite;
    private ArrayList<Video> videos;

    public int getIs_favourite() {
        return is_favourite;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
