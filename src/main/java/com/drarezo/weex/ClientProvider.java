/*
 * Keeps one OkHttpClient for the app, held by a static holder class and built on the first
 * getOkHttpClient call.
 */
package com.drarezo.weex;

import android.content.Context;

import com.drarezo.http.core.OkHttpClientFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class ClientProvider {
    public OkHttpClient okHttpClient;

    public static class SingletonInner {
        //静态内部类单例对象
        public static ClientProvider singletonStaticInner = new ClientProvider();
    }

    public static ClientProvider getInstance() {
        return SingletonInner.singletonStaticInner;
    }

    private ClientProvider() {

    }

    /**
     * Synchronized, so concurrent first calls build only one client, and later calls return the
     * cached one. Both branches build the client the same way, from OkHttpClientFactory's builder
     * passed through the NBS instrumentation, so the context only has to be non-null.
     */
    public synchronized OkHttpClient getOkHttpClient(Context context) {
        if (okHttpClient == null) {
            if (context.getApplicationContext() != null) {
                OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();

                okHttpClient =
                        !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
            } else {
                OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();

                okHttpClient =
                        !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
            }
        }
        return okHttpClient;
    }
}
