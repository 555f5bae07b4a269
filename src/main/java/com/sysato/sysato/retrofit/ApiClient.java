/*
 * Builds the Retrofit lazily on the first call and returns that same one afterwards.
 */
package com.sysato.sysato.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit that every screen creates its ApiInterface from. The base URL comes from
 * the system property api.base.url and must end with "/".
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // The base URL is read only on this first build, so a later change to api.base.url has no
        // effect until retrofit is set back to null, as withServerError does by reflection.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
