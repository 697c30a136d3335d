/*
 * Glide ModelLoader that maps every GlideUrl to a new OkHttpStreamFetcher using one shared
 * Call.Factory. The nested Factory either takes a caller's client or, with its no-argument
 * constructor, a client built lazily once per process with double-checked locking. That built
 * client has a network interceptor added before it is stored. teardown leaves the client alone, so
 * several factories can share it.
 */
package com.branoro.glide.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp Glide ModelLoader
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // Each load gets its own fetcher bound to that request's Options, which is where the
        // fetcher writes Md5.
        return new LoadData<>(model, new OkHttpStreamFetcher(callFactory, model, options));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl, so this loader handles any URL model it is registered for.
        return true;
    }


    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    @NBSInstrumented
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile is needed for the double-checked locking in getInternalClient, so another
         * thread never sees a half-built client.
         */
        public static volatile Call.Factory sharedClient;
        public final Call.Factory callFactory;

        public static Call.Factory getInternalClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder().addNetworkInterceptor(new MucRestInterceptor());
                        if (!(builder instanceof OkHttpClient.Builder)) {
                            sharedClient = builder.build();
                        } else {
                            sharedClient = NBSOkHttp3Instrumentation.builderInit(builder);
                        }
                    }
                }
            }
            // After the first creation, callers return here without taking the lock.
            return sharedClient;
        }

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of {@code OkHttpClient}.
         */
        public Factory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Every loader built by this factory shares the same Call.Factory.
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
