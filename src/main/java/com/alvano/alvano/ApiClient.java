package com.alvano.alvano;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared Retrofit instance built lazily on first call.
 */
public class ApiClient {

    /**
     * The system property "alvano.api.url" points the app at another server, such as the API
     * stand-in of stubs/ on this machine.
     */
    public static final String BASE_URL = System.getProperty("alvano.api.url", "https://www.predictions.example/api/");
    /**
     * Not used by either getter; both build against BASE_URL.
     */
    public static final String BASE_URL_TEST = "http://10.0.2.2:8000/api/";
    private static Retrofit retrofit = null;


    public static Retrofit getClient() {
        if (retrofit==null) {
        retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
        }
    return retrofit;
    }
    /**
     * Shares the same cached field as getClient, so whichever runs first decides the instance both
     * return.
     */
    public static Retrofit getClientNew() {
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
