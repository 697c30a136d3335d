/*
 * Lazily builds one shared Retrofit client for the tracking call and exposes that call as an
 * Observable of its string payload. insertTrackingDate gets the client through getRestClient. Each
 * response then goes through NavFunction, which turns a non-zero result code into an error, and is
 * unwrapped with getData.
 */
package com.drarezo.main.tracking;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.im.rest.ImHttpClientFactory;
import com.drarezo.im.rest.ImResult;
import com.drarezo.main.utils.NavFunction;
import com.drarezo.main.utils.NavInterceptor;
import com.drarezo.util.BuildConfigHelper;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class TrackingRestHelper {
    public TrackingClient client;
    public static TrackingRestHelper instance;

    public static TrackingRestHelper getInstance() {
        if (instance == null) {
            instance = new TrackingRestHelper();
        }
        return instance;
    }

    public TrackingClient getRestClient() {
        if (client == null) {

            OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();
            // OkHttp runs network interceptors in the order they are added, so NavInterceptor sees
            // each request before StethoInterceptor does.
            builder.addNetworkInterceptor(new NavInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());

            client = new ImHttpClientFactory
                    .Builder()
                    .okHttpClientBuilder(builder)
                    .url(BuildConfigHelper.baseHost())
                    .build(TrackingClient.class);
        }
        return client;
    }

    /**
     * Nothing is sent until the Observable is subscribed. A non-zero result code ends the stream
     * with an error instead of a value.
     */
    public Observable<String> insertTrackingDate() {
        return getRestClient().insertTrackingDate()
                .concatMap(new NavFunction<>())
                .map(ImResult::getData);
    }
}
