package com.branoro.map.sdk;

import android.content.Context;

import com.branoro.map.sdk.rest.MapRestClient;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import http.rest.client.builder.HttpClientBuilder;

/**
 * The module SDK's access to the signed-in session.
 */
public final class MapSDK {

    private MapSDK() {
    }

    /**
     * The access token of the signed-in user, sent with every module-server request.
     */
    public static String getAccessToken() {
        return MucSdk.accessToken();
    }

    /**
     * The app key of the app, sent with every module-server request.
     */
    public static String getAppKey() {
        return MucSdk.appKey();
    }

    private static volatile MapRestClient mapRestClient;

    /**
     * The module server's workplace interface, with the signed-in session's credentials.
     */
    public static MapRestClient provideMapRestClient(Context context) {
        if (mapRestClient == null) {
            synchronized (MapSDK.class) {
                if (mapRestClient == null) {
                    String host = BuildConfigHelper.mamApi();
                    mapRestClient = new HttpClientBuilder.Builder()
                            .client(OkHttpClientFactory.newBuilder().addNetworkInterceptor(new MapRestInterceptor()))
                            .baseUrl(host.endsWith("/") ? host : host + "/")
                            .create(MapRestClient.class);
                }
            }
        }
        return mapRestClient;
    }
}
