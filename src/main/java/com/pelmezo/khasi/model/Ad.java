/*
 * Gson fills only adid and ignores any other field in the ad's JSON.
 */
package com.pelmezo.khasi.model;

/**
 * A local ad; its adid goes back in updateAdsSeen and updateBackAdsSeen.
 */
public class Ad {

    private String adid;

    public String getAdid() {
        return adid;
    }
}
