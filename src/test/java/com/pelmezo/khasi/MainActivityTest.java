/*
 * Runs MainActivity twice against a fresh KhasiServer and checks what lands in Util's preferences.
 * The first launch fetches a user id and settings; the second reuses the id. launch pumps the
 * paused main looper so that Retrofit's callbacks run.
 */
package com.pelmezo.khasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.pelmezo.khasi.util.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.KhasiServer;

/** Launches the app against the server stand-in: `mvn -B test -Dtest=MainActivityTest`. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** Launches MainActivity and waits until saveSetting has counted its open. */
    private void launch(int openCount) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs up to 200 rounds of 25 ms, about five seconds. Each round runs the callbacks posted
        // to the main looper so far.
        for (int i = 0; i < 200 && Util.getAppOpenCount(context) < openCount; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(openCount, Util.getAppOpenCount(context));
    }

    @Test
    public void launchStoresServedUserIdAndSettings() throws Exception {
        HttpServer server = KhasiServer.start(KhasiServer.PORT);
        try {
            // Gives the activity a known ANDROID_ID to send for the user id.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            launch(1);
            String userId = Util.getUserId(context);
            assertFalse(userId.isEmpty());
            assertEquals("stub-youtube-key", Util.getYoutubeApiKey(context));
            assertEquals(4, context.getSharedPreferences(Util.SHARED_PREFS, 0).getInt(Util.LOCAL_AD_IMG_FREQUENCY, 0));
            launch(2);
            assertEquals(userId, Util.getUserId(context));
        } finally {
            // Stopping in finally frees the port that ApiServiceTest also binds, even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
