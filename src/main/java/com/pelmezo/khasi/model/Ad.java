package com.pelmezo.khasi.model;

/**
 * A local ad; its adid goes back in updateAdsSeen and updateBackAdsSeen.
 */
public class Ad {

    private String adid;
    private String img_link;
    private String click_link;

    public String getAdid() {
        return adid;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getClick_link() {
        return click_link;
    }
}
