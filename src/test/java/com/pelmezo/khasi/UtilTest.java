/*
 * Checks Util's preference-backed getters and decisions, plus its clipboard, share and typeface
 * helpers, against Robolectric's shadows. Robolectric gives each test a fresh application, so
 * every test starts from empty preferences, resource defaults and an open count of 0. Settings
 * arrive through Gson as the server would send them. putInt writes counts straight into Util's
 * preferences file.
 */
package com.pelmezo.khasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelmezo.khasi.model.Setting;
import com.pelmezo.khasi.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Gson reads the single-quoted JSON with unquoted names used below. Fields it lacks stay null
     * or 0, which is how these tests send a partial Setting.
     */
    private static Setting setting(String json) {
        return new Gson().fromJson(json, Setting.class);
    }

    private void putInt(String key, int value) {
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        // A fresh install gives an empty string, which MainActivity treats as no id.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void youtubeKeyComesFromResourceThenSavedThenSettings() {
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "saved");
        assertEquals("saved", Util.getYoutubeApiKey(context));
        Util.saveSetting(context, setting("{youtube_api_key:'served'}"));
        assertEquals("served", Util.getYoutubeApiKey(context));
    }

    @Test
    public void saveSettingStoresAllFieldsAndCountsAnOpen() {
        String exit = context.getString(R.string.exit_ad_image_default_link);
        String exitClick = context.getString(R.string.exit_ad_image_click_default_link);
        assertEquals(exit, Util.getExitImageLink(context));
        // With nothing saved, the local ad image falls back to the exit image default, and its
        // click link falls back to the exit click default.
        assertEquals(exit, Util.getLocalAdImageLink(context));
        assertEquals(exitClick, Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));

        Util.saveSetting(context, setting("{exit_image_link:'e',exit_image_click_link:'ec',local_ad_click_link:'lc',"
                + "local_ad_img_link:'l',local_ad_img_type:'web',local_ad_frequency:2,ads_visibility:1}"));
        assertEquals("e", Util.getExitImageLink(context));
        assertEquals("ec", Util.getExitImageClickLink(context));
        assertEquals("l", Util.getLocalAdImageLink(context));
        assertEquals("lc", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        // saveSetting counted one open on top of the initial 0.
        assertEquals(1, Util.getAppOpenCount(context));

        Util.saveSetting(context, setting("{ads_visibility:0}"));
        // The null exit link in this partial Setting brings back the resource default instead of
        // keeping "e".
        assertEquals(exit, Util.getExitImageLink(context));
        assertFalse(Util.shouldShowAds(context));
        assertEquals(2, Util.getAppOpenCount(context));
    }

    @Test
    public void adsHideOnlyWhenBothShareCountsAreZero() {
        assertTrue(Util.shouldShowAds(context));
        putInt(Util.VIDEO_SHARE_COUNT, 0);
        // Ads stay on until both counts are written as 0, so a fresh install shows them.
        assertTrue(Util.shouldShowAds(context));
        putInt(Util.VIDEO_FB_SHARE_COUNT, 0);
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void rateDialogShowsEveryThirdOpenUntilRated() {
        // The test expects false at counts 0 and 2, true at 3, and false from then on once the app
        // is rated.
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        assertEquals(2, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void localAdDialogShowsEveryNthOpenUnlessFrequencyIsZero() {
        putInt(Util.APP_OPEN_COUNT, 4);
        // A frequency of 0 from empty preferences keeps the dialog off even at count 4.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveSetting(context, setting("{local_ad_frequency:2}"));
        // saveSetting also raises the count from 4 to 5, which is not a multiple of 2; the next
        // open makes it 6 and the dialog due.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void copyTextFillsClipboardAndToastsButNotForNull() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Util.copyText(context, null);
        assertNull(clipboard.getPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());
        Util.copyText(context, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsChooserButNotForNullContent() {
        // Robolectric records started activities instead of launching them, so an empty queue
        // shows that nothing was started for null content.
        Util.shareIntent(context, "subject", null);
        assertNull(shadowOf(context).getNextStartedActivity());
        Util.shareIntent(context, "subject", "content");
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("content", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typefacesLoadFromAssets() {
        for (String font : new String[]{Util.MUKTAVANI_BOLD, Util.MUKTAVANI_SEMIBOLD, Util.MUKTAVANI_MEDIUM}) {
            // A non-null result shows that each constant names a font the assets hold.
            assertNotNull(Util.getTypeface(context, font));
        }
    }
}
