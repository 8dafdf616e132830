/*
 * Builds one Retrofit client for the app on first request and hands the same instance back on
 * every later call.
 */
package com.SybeDor.Retrofit;

import com.SybeDor.Helper.Const;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    /**
     * Cached proxy. It stays null until the first call to getApiService creates it.
     */
    private static ApiInterface apiService;
    private static final long HTTP_TIMEOUT = 30000L;

    public static ApiInterface getApiService() {

        // Only the first call pays the cost of building the client; later calls return the stored
        // proxy.
        if (apiService == null) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // Each phase gets 15 seconds, so a stalled connect, read or write fails with an
            // exception rather than hanging.
            okHttpClient.connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                   .writeTimeout(15, TimeUnit.SECONDS);

            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            // BASIC logs each request line and the response status and size, not headers or
            // bodies.
            logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClient.addInterceptor(logger);

            // Lenient mode lets Gson accept slightly malformed JSON from the server instead of
            // failing the whole parse.
            Gson gson = new GsonBuilder().setLenient().create();
            // Retrofit rejects a base URL that does not end in "/", and relative endpoint paths
            // are resolved against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Const.base_url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient.build())
                    .build();
            apiService = retrofit.create(ApiInterface.class);

        }

        return apiService;
    }


}
