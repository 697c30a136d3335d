package com.drarezo.http.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out OkHttp builders that share one connection pool and dispatcher, with the app's
 * timeouts.
 */
public final class OkHttpClientFactory {

    public static final long CONNECT_TIMEOUT_SECONDS = 30;
    public static final long READ_TIMEOUT_SECONDS = 30;
    public static final long WRITE_TIMEOUT_SECONDS = 30;

    private static volatile OkHttpClient sBaseClient;

    private OkHttpClientFactory() {
    }

    private static OkHttpClient baseClient() {
        if (sBaseClient == null) {
            synchronized (OkHttpClientFactory.class) {
                if (sBaseClient == null) {
                    sBaseClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
        return sBaseClient;
    }

    /** A new builder on the shared client. */
    public static OkHttpClient.Builder newBuilder() {
        return baseClient().newBuilder();
    }

    /** Same as {@link #newBuilder()}. */
    public static OkHttpClient.Builder createBuilder() {
        return newBuilder();
    }

    /** Same as {@link #newBuilder()}. */
    public static OkHttpClient.Builder getBuilder() {
        return newBuilder();
    }

    /** Same as {@link #newBuilder()}. */
    public static OkHttpClient.Builder newClientBuilder() {
        return newBuilder();
    }
}
