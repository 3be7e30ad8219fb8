/*
 * Builds a new Retrofit instance and ApiService proxy on every call, with the base URL taken from
 * the caller's string resources, so the app and the tests reach whichever server base_url names.
 */
package com.pelmezo.khasi.services;

import android.content.Context;

import com.pelmezo.khasi.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client against the base_url resource. Scalars comes first, so the String
 * endpoints read plain text and the others go to Gson.
 */
public class ApiClient {

    /**
     * Retrofit rejects a base_url whose path lacks a trailing slash, so build() fails for such a
     * resource.
     */
    public static ApiService getApiService(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
