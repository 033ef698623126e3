/*
 * Lazily builds one shared Retrofit instance that decodes JSON responses with Gson, for use with
 * ApiInterface.
 */
package com.torriza.gpsnavigation.geonames;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClintRetrofit {

    private static Retrofit retrofit;

    public static final ApiClintRetrofit INSTANCE = new ApiClintRetrofit();

    private static final String BASE_URL = "http://api.geonames.org/";


    /**
     * Builds the client on the first call and returns that same object on later calls, so changing
     * the system property after the first call has no effect.
     */
    public final Retrofit getClient() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The system property "geonames.url" points the client at another GeoNames server.
            builder.baseUrl(System.getProperty("geonames.url", BASE_URL));
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            retrofit = builder.build();
        }
        return retrofit;
    }

    private ApiClintRetrofit() {
    }

    private static final int TIME_OUT = 30;

    public final String getBASE_URL() {
        return BASE_URL;
    }
}
