/*
 * Static helpers around one private preferences file, plus small UI actions for fonts, the
 * clipboard and the share sheet. saveSetting writes server-provided values in a single edit, and
 * the getters read them back, falling back to string resources or literals when a key is absent.
 * The should* methods combine those stored values with the app-open counter to decide whether ads,
 * the rate dialog or the local ad dialog appear. The counter is raised both by updateAppOpenCount
 * and by saveSetting. Writes use apply, so later reads see them at once while the disk write
 * happens in the background.
 */
package com.pelmezo.khasi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Toast;

import com.pelmezo.khasi.R;
import com.pelmezo.khasi.model.Setting;

public class Util {


    /**
     * Every method opens the preferences under this name in MODE_PRIVATE, so all the keys below
     * live in one file.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";

    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";

    /**
     * Stored as an int by saveSetting; shouldShowLocalAdsDialog reads 0 as never showing the
     * dialog.
     */
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";



    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";




    /**
     * fontFileName is a file name under assets/fonts; for example, MUKTAVANI_BOLD gives
     * "fonts/MuktaVaani-Bold.ttf". createFromAsset throws a RuntimeException for a missing asset,
     * and a new Typeface is built on every call.
     */
    public static Typeface getTypeface(Context context, String fontFileName) {

        String fontName = "fonts/" + fontFileName;

        return Typeface.createFromAsset(context.getAssets(), fontName);
    }



    public static void saveUserId(Context context, String userId) {
        // step 1 shared pref
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // step 2 editor
        SharedPreferences.Editor mEditor = mPrefs.edit();

        // Overwrites any earlier id; getUserId returns an empty string until this has been called.
        mEditor.putString(USER_ID, userId);

        // step 3 apply the change
        mEditor.apply();
    }


    public static String getUserId(Context context) {
        // step 1
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // step 2
        String userId = mPrefs.getString(USER_ID, "");
        return userId;

    }

    public static void updateAppOpenCount(Context context) {
        // step 1 shared pref
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // step 2
        int appOpenCount = mPrefs.getInt(APP_OPEN_COUNT, 0);

        SharedPreferences.Editor mEditor = mPrefs.edit();

        // step 3
        mEditor.putInt(APP_OPEN_COUNT, appOpenCount + 1);

        // step 4 apply the change
        mEditor.apply();
    }

    public static int getAppOpenCount(Context context) {
        // step 1
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // step 2
        int appOpenCount = mPrefs.getInt(APP_OPEN_COUNT, 1);
        return appOpenCount;

    }


    public static void saveYoutubeApiKey(Context context, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor mEditor = mPrefs.edit();

        mEditor.putString(YOUTUBE_API_KEY, key);

        mEditor.apply();
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the apiKey string resource when no key is stored; if saveSetting passed a
        // null key, putString removed the entry and this default is returned again.
        String apiKey = mPrefs.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
        return apiKey;
    }


    public static void copyText(Context context, String text) {
        // Null text is ignored without a toast; an empty string is still copied.
        if(text!= null) {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }


    public static void shareIntent(Context context, String subject, String content) {
        // Nothing happens when content is null; subject is passed as-is, and the chooser title
        // comes from the share_via resource.
        if(content!=null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            Intent shareIntent = Intent.createChooser(sendIntent,
                    context.getResources().getString(R.string.share_via));
            context.startActivity(shareIntent);
        }
    }


    public static String getExitImageLink(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        String imageUrl = mPrefs.getString(EXIT_IMAGE_LINK, context.getResources().getString(R.string.exit_ad_image_default_link));
        return imageUrl;
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        String imageUrl = mPrefs.getString(EXIT_IMAGE_CLICK_LINK, context.getResources().getString(R.string.exit_ad_image_click_default_link));
        return imageUrl;
    }

    public static String getLocalAdImageLink(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns the same defaults as the exit-image getters until saveSetting stores a local ad
        // link.
        String imageUrl = mPrefs.getString(LOCAL_AD_IMG_LINK, context.getResources().getString(R.string.exit_ad_image_default_link));
        return imageUrl;
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        String imageClickUrl = mPrefs.getString(LOCAL_AD_IMG_CLICK_LINK, context.getResources().getString(R.string.exit_ad_image_click_default_link));
        return imageClickUrl;
    }

    public static String getLocalAdImageType(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        String imageType = mPrefs.getString(LOCAL_AD_IMG_TYPE, "app");
        return imageType;
    }


    public static boolean shouldShowAds(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Sharing turns ads off only when both counters are 0; the defaults 10 and 1 keep that
        // from happening before either key is written. Example: videoShare 0 and facebookShare 2
        // leave isReferralShare true.
        int videoShare = mPrefs.getInt(VIDEO_SHARE_COUNT, 10);
        int facebookShare = mPrefs.getInt(VIDEO_FB_SHARE_COUNT, 1);
        boolean isReferralShare = true;
        if (videoShare==0) {
            if (facebookShare==0) {
                isReferralShare = false;
            }
        }


        boolean visible =  mPrefs.getBoolean(ADS_VISIBILITY, true);
        // The resource must equal "YES" exactly, case included, so a build can turn ads off
        // whatever the stored settings; all three conditions must hold for a true result.
        boolean adsVisibleByResource = context.getString(R.string.ADS_VISIBILITY).equals("YES");
         return visible && isReferralShare && adsVisibleByResource;
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = mPrefs.getBoolean(IS_APP_RATED, false);
        if (isAppRated) {
            return false;
        }else{
            // Example: counts 3, 6 and 9 return true and 4 returns false; the default 1 returns
            // false before any open is counted.
            int appOpenCount = mPrefs.getInt(APP_OPEN_COUNT, 1);
            if (appOpenCount%3==0) {
                return true;
            }else {
                return false;
            }
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int frequency = mPrefs.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        // This early return also avoids the ArithmeticException that the % 0 below would throw.
        if (frequency == 0) {
            return false;
        }else{
            int appOpenCount = mPrefs.getInt(APP_OPEN_COUNT, 1);
            // Example: frequency 4 gives true at counts 4, 8 and 12 and false at every count in
            // between.
            if (appOpenCount%frequency==0) {
                return true;
            }else {
                return false;
            }
        }
    }


    public static void saveAppRatedToTrue(Context context) {
        // step 1 shared pref
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // step 2 editor
        SharedPreferences.Editor mEditor = mPrefs.edit();

        // Once set, shouldShowRateDialog returns false on every later call; nothing in this class
        // sets it back to false.
        mEditor.putBoolean(IS_APP_RATED, true);

        // step 3 apply the change
        mEditor.apply();
    }

    public static void saveSetting(Context context, Setting s) {

        // step 1 shared pref
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // step 2 editor
        SharedPreferences.Editor mEditor = mPrefs.edit();

        // Each put is only staged; all values, including the incremented open count below, land
        // together at apply. A null string value removes its key, so the matching getter falls
        // back to its default.
        mEditor.putString(EXIT_IMAGE_LINK, s.getExit_image_link());
        mEditor.putString(EXIT_IMAGE_CLICK_LINK, s.getExit_image_click_link());
        mEditor.putString(YOUTUBE_API_KEY, s.getYoutube_api_key());

        mEditor.putString(LOCAL_AD_IMG_CLICK_LINK, s.getLocal_ad_click_link());
        mEditor.putInt(LOCAL_AD_IMG_FREQUENCY, s.getLocal_ad_frequency());
        mEditor.putString(LOCAL_AD_IMG_TYPE, s.getLocal_ad_img_type());
        mEditor.putString(LOCAL_AD_IMG_LINK, s.getLocal_ad_img_link());

        // Any positive ads_visibility enables ads; 0 or a negative value disables them.
        if (s.getAds_visibility()>0) {
            mEditor.putBoolean(ADS_VISIBILITY, true);
        }else  {
            mEditor.putBoolean(ADS_VISIBILITY, false);
        }



         // Default 0 matches updateAppOpenCount, so a first save stores 1. mPrefs still holds the
         // values from before this edit, so the increment builds on the last applied count.
         int existingOpenCount = mPrefs.getInt(APP_OPEN_COUNT, 0);

         int newOpenCount = existingOpenCount + 1;

         mEditor.putInt(APP_OPEN_COUNT, newOpenCount);

        // step 3 apply the change
        mEditor.apply();
    }





}
