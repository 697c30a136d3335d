/*
 * Holds one lazily built NavRestClient that targets BuildConfigHelper.baseHost() through the
 * NavInterceptor and Stetho network interceptors. Each public method calls one endpoint, sends the
 * response through NavFunction so a non-zero code becomes an error, and unwraps the payload with
 * getData. The streams are cold: a request goes out only on subscription, and each new
 * subscription repeats it.
 */
package com.drarezo.main.utils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.im.rest.ImHttpClientFactory;
import com.drarezo.im.rest.ImResult;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.map.sdk.rest.result.ServiceMenuInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NavigationRestHelper {
    public NavRestClient client;
    public static NavigationRestHelper instance;

    /**
     * Created on the first call and reused by every later call.
     */
    public static NavigationRestHelper getInstance() {
        if (instance == null) {
            instance = new NavigationRestHelper();
        }
        return instance;
    }

    public NavRestClient getRestClient() {
        // Built once; later calls return the same client with the same interceptors and base URL.
        if (client == null) {

            OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();
            builder.addNetworkInterceptor(new NavInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());

            client = new ImHttpClientFactory
                    .Builder()
                    .okHttpClientBuilder(builder)
                    .url(BuildConfigHelper.baseHost())
                    .build(NavRestClient.class);
        }
        return client;
    }

    public Observable<String> saveUserNavInfo(String navInfo) {
        // navInfo is sent as UTF-8 text with a JSON content type and is not checked here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), navInfo);
        // In RxJava 2, if getData returns null, map fails the stream with a NullPointerException
        // instead of emitting.
        return getRestClient().saveUserNavInfo(body)
                .concatMap(new NavFunction<>())
                .map(ImResult::getData);
    }

    public Observable<List<ServiceMenuInfo>> queryUserNavInfo() {
        return getRestClient().queryUserNavInfo()
                .concatMap(new NavFunction<>())
                .map(ImResult::getData);
    }

    public Observable<String> queryUserNavTime() {
        return getRestClient().queryUserNavTime()
                .concatMap(new NavFunction<>())
                .map(ImResult::getData);
    }

    public Observable<String> queryUserNavDate() {
        return getRestClient().queryUserNavDate()
                .concatMap(new NavFunction<>())
                .map(ImResult::getData);
    }

}
