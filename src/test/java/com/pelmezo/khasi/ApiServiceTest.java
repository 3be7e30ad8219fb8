/*
 * Sends each ApiService request synchronously to one KhasiServer kept for the whole class. Replies
 * are checked against its seed of twelve videos, oldest first, and eight categories. State lasts
 * from test to test and JUnit fixes no order, so every test that writes uses its own user id,
 * while read-only tests share "u".
 */
package com.pelmezo.khasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelmezo.khasi.model.Video;
import com.pelmezo.khasi.services.ApiClient;
import com.pelmezo.khasi.services.ApiService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;
import stubs.KhasiServer;

/** Each ApiService call, through ApiClient, against the server stand-in on base_url's port. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Static so the class-level start and stop act on one server.
     */
    private static HttpServer server;
    private final ApiService api = ApiClient.getApiService(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() throws IOException {
        server = KhasiServer.start(KhasiServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Runs the request on this thread and fails the test on any status outside 200 to 299, with
     * the response's text as the message. The body comes back as converted: a String, a model or a
     * ResponseBody.
     */
    static <T> T call(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertTrue(response.toString(), response.isSuccessful());
        return response.body();
    }

    static List<String> ids(List<Video> videos) {
        List<String> ids = new ArrayList<>();
        videos.forEach(video -> ids.add(video.getVideoid()));
        return ids;
    }

    @Test
    public void userIdIsOnePerDevice() throws IOException {
        // KhasiServer numbers ids by the devices it has seen, so device-a keeps its id and
        // device-b gets the next one.
        String id = call(api.getUserId("device-a"));
        assertEquals(id, call(api.getUserId("device-a")));
        assertNotEquals(id, call(api.getUserId("device-b")));
    }

    @Test
    public void settingsTurnAdsOffOnceUserMadeAdFree() throws IOException {
        // The second argument is the open count that MainActivity sends; the key and the frequency
        // 4 are fixed in the server's settings.
        var setting = call(api.getSettings("u-ads", 1));
        assertEquals("stub-youtube-key", setting.getYoutube_api_key());
        assertEquals(4, setting.getLocal_ad_frequency());
        assertEquals(1, setting.getAds_visibility());
        call(api.updateOnServerThatUserMadeAdFree("u-ads"));
        assertEquals(0, call(api.getSettings("u-ads", 2)).getAds_visibility());
    }

    @Test
    public void reviewAndVideoErrorAreStored() throws IOException {
        // Each reply is the store's new size, so "1" holds only while no other test saves a review
        // or a video error.
        assertEquals("1", call(api.saveReview("u-review", "good")));
        assertEquals("1", call(api.updateVideoError("no sound", "kh02", "u-review")));
    }

    @Test
    public void searchKeepsTitlesWithTheKeyword() throws IOException {
        // These are the four seeded titles that contain "news", in seed order.
        assertEquals(List.of("kh02", "kh05", "kh08", "kh12"), ids(call(api.getSearchVideos("u", "news", 0))));
    }

    @Test
    public void favouriteTogglesAndListsPerUser() throws IOException {
        assertEquals(1, call(api.setFavouriteVideo("u-fav", "kh03")).getIs_favourite());
        // Only the side effect matters, so the unread body is closed.
        call(api.addFavouriteVideo("u-fav", "pkg", "kh05")).close();
        assertEquals(List.of("kh03", "kh05"), ids(call(api.getFavouriteVideos("u-fav", "pkg"))));
        assertEquals(0, call(api.setFavouriteVideo("u-fav", "kh03")).getIs_favourite());
        // The reply is the count of favourites left: 0 once kh05 is gone.
        assertEquals("0", call(api.removeFavouriteVideo("u-fav", "pkg", "kh05")).string());
        assertTrue(call(api.getFavouriteVideos("u-fav", "pkg")).isEmpty());
    }

    @Test
    public void suggestedVideosCarryFavouriteState() throws IOException {
        call(api.setFavouriteVideo("u-sug", "kh06"));
        var favourite = call(api.getSuggestedVideos("u-sug", "kh06", 3, "pkg"));
        assertEquals(1, favourite.getIs_favourite());
        // Category 3 holds kh03, kh06 and kh11, less the video asked about.
        assertEquals(List.of("kh03", "kh11"), ids(favourite.getVideos()));
        assertEquals(0, call(api.getSuggestedVideos("u-sug", "kh03", 3, "pkg")).getIs_favourite());
    }

    @Test
    public void homeVideosByAllCategoryAndSubCategory() throws IOException {
        // 10 is an offset, so of the twelve videos only kh11 and kh12 remain.
        assertEquals(List.of("kh11", "kh12"), ids(call(api.getHomeVideos("u", 10, ""))));
        assertEquals(List.of("kh03", "kh06", "kh11"), ids(call(api.getHomeVideosByCategoryId(0, 3, ""))));
        assertEquals(List.of("kh06"), ids(call(api.getHomeVideosBySubCategoryId(0, 32, ""))));
        // The last argument filters titles, leaving the one category 1 song with "christmas" in
        // its title.
        assertEquals(List.of("kh07"), ids(call(api.getHomeVideosByCategoryId(0, 1, "christmas"))));
    }

    @Test
    public void hdTrendingAndLatestVideos() throws IOException {
        assertEquals(List.of("kh01", "kh03", "kh07", "kh10", "kh12"), ids(call(api.getHDVideos(0))));
        call(api.insertUserVideo("u-trend", "kh08", "2"));
        call(api.insertUserVideo("u-trend2", "kh08", "2"));
        // Two views put kh08 first even if the history test has already given kh01 and kh02 one
        // view each.
        assertEquals("kh08", call(api.getTrendingVideos(0, "")).get(0).getVideoid());
        assertEquals("kh12", call(api.getLatestVideos(0, "")).get(0).getVideoid());
    }

    @Test
    public void historyRecordsListsAndRemoves() throws IOException {
        call(api.insertUserVideo("u-hist", "kh01", "1"));
        call(api.insertUserVideo("u-hist", "kh02", "2"));
        // History lists the newest first, and removeHistory answers with the count left.
        assertEquals(List.of("kh02", "kh01"), ids(call(api.getHistoryVideos("u-hist", 0, "pkg"))));
        assertEquals("1", call(api.removeHistory("u-hist", "kh02", "pkg")).string());
        assertEquals(List.of("kh01"), ids(call(api.getHistoryVideos("u-hist", 0, "pkg"))));
    }

    @Test
    public void categoriesTopSubAndBoth() throws IOException {
        var top = call(api.getCategories());
        // Top level means parent 0. getCategories2 gives the five with a parent, and
        // getCategories3 gives all eight.
        assertEquals(3, top.size());
        assertEquals("Songs", top.get(0).getName());
        assertEquals(5, call(api.getCategories2()).size());
        assertEquals(8, call(api.getCategories3()).size());
    }

    @Test
    public void notificationsAndAboutUs() throws IOException {
        assertEquals("kh12", call(api.getNotificationVideo("u")).getVideoid());
        assertEquals("kh12", call(api.getNotificationVideos("u", 0, "")).get(0).getVideoid());
        assertTrue(call(api.aboutUs()).startsWith("Khasi videos"));
    }

    @Test
    public void adsAreHandedUntilSeen() throws IOException {
        var ad = call(api.getAds("u-ad", "pkg"));
        assertEquals("1", ad.getAdid());
        // Once ad 1 is seen, the next getAds gives ad 2. Back-seen ads have their own set, so its
        // count starts at 1.
        assertEquals("1", call(api.updateAdsSeen("u-ad", "pkg", ad.getAdid())).string());
        assertEquals("2", call(api.getAds("u-ad", "pkg")).getAdid());
        assertEquals("1", call(api.updateBackAdsSeen("u-ad", "pkg", "2")).string());
    }
}
