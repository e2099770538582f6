/*
 * Builds a Retrofit service for any base URL given at call time. Answers are read as raw strings
 * through the scalars converter instead of JSON, and calls come back as RxJava2 Observables.
 */
package com.selvarex.scan.net.retrofitnet;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Services at other hosts than the app's backend, answering plain text. */
public class RequestClient {

    public interface UrlApi {
        /** The account server's answer to a cancellation request. */
        @FormUrlEncoded
        @POST("logout")
        Observable<String> sendLogOut(@Field("app_id") String appId, @Field("username") String username,
                                      @Field("password") String password);
    }

    /**
     * Builds a new Retrofit instance on each call. The URL must end in a slash, as Retrofit
     * requires for a base URL, so the relative logout path resolves under it.
     */
    public static UrlApi getUrlApiInstance(String url) {
        return new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(UrlApi.class);
    }
}
