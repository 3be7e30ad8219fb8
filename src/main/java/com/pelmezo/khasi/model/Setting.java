/*
 * Gson leaves a field that is absent from the JSON at null or 0. UtilTest expects saveSetting to
 * bring back the resource default for a null link. It also expects a local_ad_frequency of 0 to
 * keep the local ad dialog off.
 */
package com.pelmezo.khasi.model;

/**
 * The app's settings as getSettings.php sends them; Gson fills the fields by their names.
 */
public class Setting {

    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    private int local_ad_frequency;
    private String local_ad_img_type;
    private String local_ad_img_link;
    /**
     * UtilTest expects 0 here to make shouldShowAds false.
     */
    private int ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int getAds_visibility() {
        return ads_visibility;
    }
}
