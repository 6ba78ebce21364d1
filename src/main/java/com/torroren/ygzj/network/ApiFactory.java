/*
 * Builds Retrofit implementations of ApiService for three base hosts, each using a client from
 * HttpClientFactory and the same lenient Gson. Response bodies pass first through
 * EmptyBodyConverterFactory, which hands non-empty bodies on to the Gson converter. The alias
 * methods only forward to the two main builders. The client's header interceptor may still move a
 * request to another host after Retrofit has built its URL.
 */
package com.torroren.ygzj.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.api.ApiService;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    private static ApiService appApi;
    private static ApiService seckillApi;
    /**
     * setLenient lets Gson accept loosely formed JSON. Dates use the pattern yyyy-MM-dd HH:mm:ss,
     * where HH is the 0–23 hour field.
     */
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * Converter order matters: Retrofit asks factories in the order they were added, so the
     * empty-body check sees each response before Gson and gets Gson as its delegate.
     */
    public static ApiService createAppApi() {
        return appApi == null ?
                new Retrofit.Builder()
                        .baseUrl("https://main.example/")
                        .addConverterFactory(new ApiFactory.EmptyBodyConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(HttpClientFactory.createClient())
                        .build().create(ApiService.class)
                : appApi;
    }

    /**
     * Built the same way as createAppApi, differing only in the backend base URL, so requests
     * without an Authorization host key go to that host.
     */
    public static ApiService createServiceApi() {
        return appApi == null ?
                new Retrofit.Builder()
                        .baseUrl("https://backend.example/")
                        .addConverterFactory(new ApiFactory.EmptyBodyConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(HttpClientFactory.createClient())
                        .build().create(ApiService.class)
                : appApi;
    }

    // Other names the screens call the factory by: Sgy is the "SGY" host, the rest the app host.
    public static ApiService createYsqAppApi() { return createAppApi(); }

    public static ApiService createApi() { return createAppApi(); }

    public static ApiService getApi() { return createAppApi(); }

    public static ApiService getInstance() { return createAppApi(); }

    public static ApiService createSgyApi() { return createServiceApi(); }

    /**
     * 秒杀
     */
    public static ApiService createSeckillApi() {
        // Same converter and client setup as the other builders, on the flash-sale base URL.
        return seckillApi == null ?
                new Retrofit.Builder()
                        .baseUrl("https://flash-sale.example/")
                        .addConverterFactory(new ApiFactory.EmptyBodyConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(HttpClientFactory.createClient())
                        .build()
                        .create(ApiService.class)
                : seckillApi;
    }

    // Returns null for empty response bodies instead of failing in the next converter
    public static class EmptyBodyConverterFactory extends Converter.Factory {
        /**
         * Asks Retrofit for the next converter that can handle type, skipping this factory, and
         * wraps it so empty bodies never reach it.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody responseBody) throws IOException {
                    return convertBody(responseBody);
                }

                public Object convertBody(ResponseBody responseBody) throws IOException {
                    // A contentLength of 0 yields null, so the callback receives a null body; an
                    // unknown length (-1) still goes to the delegate.
                    if (responseBody.contentLength() == 0) {
                        return null;
                    }
                    return delegate.convert(responseBody);
                }
            };
        }
    }
}
