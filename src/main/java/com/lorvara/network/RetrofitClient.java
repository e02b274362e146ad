/*
 * Builds one Retrofit instance for the whole process and caches it in a static field, with Gson
 * for JSON and RxJava2 types for call results. getClient creates it on the first call and returns
 * the same object afterwards, so the baseUrl and OkHttpClient passed on later calls are ignored
 * until invalidate clears the cache. baseUrl lets a system property replace the address that
 * callers would otherwise pass in.
 */
package com.lorvara.network;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvara.adapter.UriTypeAdapter;
import com.lorvara.bike.core.network.adapter.DateTypeAdapter;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getClient(String baseUrl, OkHttpClient okHttpClient) {
        if (retrofit == null) {
            // serializeNulls makes Gson write null fields as explicit JSON nulls rather than
            // leaving them out, and Date and Uri values go through the registered adapters in both
            // directions.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * The base URL set by the system property lorvara.api.baseUrl, else defaultUrl.
     */
    public static String baseUrl(String defaultUrl) {
        return System.getProperty("lorvara.api.baseUrl", defaultUrl);
    }

    /**
     * Drops the shared instance, so the next getClient() builds a new one.
     */
    public static void invalidate() {
        retrofit = null;
    }
}
