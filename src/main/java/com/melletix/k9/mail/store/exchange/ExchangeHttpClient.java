package com.melletix.k9.mail.store.exchange;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of an Exchange store: one OkHttp client, built once from the store's builder
 * (certificates, cookies, token interceptor).
 */
public class ExchangeHttpClient {

    /** Builds the client; a seam so that a store can be given another client. */
    public static class ExchangeHttpClientFactory {
        public ExchangeHttpClient create(OkHttpClient.Builder builder) {
            return new ExchangeHttpClient(builder.build());
        }
    }

    private final OkHttpClient mClient;

    public ExchangeHttpClient(OkHttpClient client) {
        mClient = client;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** Runs the request at once on the calling thread. */
    public Response executeOverride(Request.Builder builder) throws IOException {
        return mClient.newCall(builder.build()).execute();
    }
}
