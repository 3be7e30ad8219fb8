/*
 * Declares the server endpoints the app calls as a Retrofit interface: each method maps to a GET
 * request whose relative path names a server script, and its @Query arguments are appended as URL
 * parameters. Calling a method only builds a Call, and nothing is sent until the caller executes
 * or enqueues it; each Call can run once. Every endpoint above the ad section carries a fixed
 * dbname parameter built from name, while the three ad endpoints send none.
 */
package com.pelmezo.khasi.services;

import com.pelmezo.khasi.model.Ad;
import com.pelmezo.khasi.model.Category;
import com.pelmezo.khasi.model.Favourite;
import com.pelmezo.khasi.model.Setting;
import com.pelmezo.khasi.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {


/**
 * Interface fields are implicitly public static final, so this is a compile-time constant; that is
 * what lets it be concatenated into the annotation values below, since annotation arguments must
 * be constants.
 */
String name ="google_khasi_videos";
/**
 * Retrofit appends query arguments after the dbname already in the path, so getUserId("abc")
 * requests getUserId.php?dbname=google_khasi_videos&deviceid=abc; a null String argument is left
 * out of the URL entirely.
 */
@GET("getUserId.php?dbname="+ApiService.name)
Call<String> getUserId(@Query("deviceid") String deviceid);


/**
 * Primitive int parameters such as count and offset cannot be null, so they are always present in
 * the URL, even when 0.
 */
@GET("getSettings.php?dbname="+ApiService.name)
Call<Setting> getSettings(@Query("userid") String userid,@Query("count") int count);

@GET("saveReview.php?dbname="+ApiService.name)
Call<String> saveReview(@Query("userid") String userid, @Query("review") String review);

@GET("getSearchVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userid, @Query("keyword") String keyword, @Query("offset") int offset);

@GET("setFavouriteVideo.php?dbname="+ApiService.name)
Call<Favourite> setFavouriteVideo(@Query("userid") String userid, @Query("videoid") String videoid);

/**
 * The Java method name need not match the script: this calls getSuggestedVideos2.php and parses
 * the reply as a Favourite, not as a list of Video.
 */
@GET("getSuggestedVideos2.php?dbname="+ApiService.name)
Call<Favourite> getSuggestedVideos(@Query("userid") String userid, @Query("videoid") String videoid,
                                   @Query("categoryid") int categoryid, @Query("package") String packageName);



@GET("getFavouriteVideos2.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid, @Query("package") String packageName);

/**
 * ResponseBody is the raw, unparsed reply; the caller must close it or read it fully so the
 * underlying connection is released.
 */
@GET("addFavouriteVideo.php?dbname="+ApiService.name)
Call<ResponseBody> addFavouriteVideo(@Query("userid") String userid, @Query("package") String packageName,
                     @Query("videoid") String videoid);

@GET("removeFavouriteVideo.php?dbname="+ApiService.name)
Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userid, @Query("package") String packageName,
                      @Query("videoid") String videoid);


/**
 * The category and subcategory variants differ only in which id parameter they send; offset and
 * filter are passed through unchanged.
 */
@GET("getHomeVideosByCategoryId.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset,
                                                 @Query("categoryid") int categoryid,
                                                 @Query("filter") String filter);

@GET("getHomeVideosBySubCategoryId.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset,
                                                    @Query("subcategoryid") int subcategoryid,
                                                    @Query("filter") String filter);

@GET("getHomeVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid,
                                     @Query("offset") int offset,
                                     @Query("filter") String filter);

@GET("updateOnServerThatUserMadeAdFree.php?dbname="+ApiService.name)
Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

@GET("getHDVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);


@GET("getTrendingVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,@Query("filter") String filter);

@GET("getLatestVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset,@Query("filter") String filter);



@GET("insertUserVideo.php?dbname="+ApiService.name)
Call<String> insertUserVideo(@Query("userid") String userid,
                             @Query("videoid") String videoid,
                             @Query("catid") String catid);

@GET("getHistoryVideos2.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userid,
                                          @Query("offset") int offset,
                                          @Query("package") String packageName);

/**
 * Query parameters appear in the URL in Java parameter order, so this sends userid, videoid, then
 * package, while getHistoryVideos sends package last.
 */
@GET("removeHistoryVideo.php?dbname="+ApiService.name)
Call<ResponseBody> removeHistory(@Query("userid") String userid,
                                          @Query("videoid") String videoid,
                                          @Query("package") String packageName);



/**
 * The three category calls take no arguments, so each request URL is only the script name plus
 * dbname.
 */
@GET("getCategories.php?dbname="+ApiService.name)
Call<ArrayList<Category>> getCategories();

@GET("getCategories2.php?dbname="+ApiService.name)
Call<ArrayList<Category>> getCategories2();

@GET("getCategories3.php?dbname="+ApiService.name)
Call<ArrayList<Category>> getCategories3();

@GET("getNotificationVideo.php?dbname="+ApiService.name)
Call<Video> getNotificationVideo(@Query("userid") String userid);

@GET("getNotificationVideos.php?dbname="+ApiService.name)
Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid, @Query("offset") int offset,
                                             @Query("filter") String filter);

@GET("aboutus.php?dbname="+ApiService.name)
Call<String> aboutUs();

@GET("updateVideoError.php?dbname="+ApiService.name)
Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoid,
                              @Query("userid") String userid);

//Local_Ad_Start

@GET("getAdsForVideoApp.php")
Call<Ad> getAds(@Query("uid") String userid,
                @Query("package") String packageName);

/**
 * The ad endpoints send the user id under uid rather than userid and carry no dbname, so their
 * query string holds only the arguments passed.
 */
@GET("updateAdsSeen.php")
Call<ResponseBody> updateAdsSeen(@Query("uid") String userid,
                                 @Query("package") String packageName,
                                 @Query("adid") String adid);

@GET("updateBackAdsSeen.php")
Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userid,
                                 @Query("package") String packageName,
                                 @Query("adid") String adid);

//Local_Ad_End


}
