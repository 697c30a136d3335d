/*
 * Plugs StickerImageRender models into Glide by handing each load to a StickerFetcher, which
 * produces the InputStream. Glide gets loaders from Factory.build, and each loader carries the
 * factory's context. The cache key comes from the fetcher, so renders that yield the same key
 * share cached data.
 */
package com.drarezo.sticker.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.drarezo.sticker.model.StickerImageRender;

import app.sticker.StickerFetcher;

import java.io.InputStream;

public class StickerLoader implements ModelLoader<StickerImageRender, InputStream> {
    public final Context context;

    public StickerLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean handles(@NonNull StickerImageRender stickerImageRender) {
        // Accepts every StickerImageRender, so Glide never falls back to another loader for this
        // model type.
        return true;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StickerImageRender imageRender, int width, int height, @NonNull Options options) {
        // The fetcher gets the application context rather than the given one, so an in-flight load
        // is not tied to an Activity's lifetime.
        StickerFetcher stickerFetcher = new StickerFetcher(context.getApplicationContext(), imageRender);
        // StickerFetcher serves as the fetcher, and its key is the cache key, so renders sharing
        // a key share cached data.
        return new LoadData<>(new ObjectKey(stickerFetcher.getKey()), stickerFetcher);
    }

    public static class Factory implements ModelLoaderFactory<StickerImageRender, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<StickerImageRender, InputStream> build(@NonNull MultiModelLoaderFactory factories) {
            // Each call returns a new loader sharing this factory's context.
            return new StickerLoader(context);
        }

        /**
         * Holds no resources, so there is nothing to release.
         */
        @Override
        public void teardown() {

        }
    }
}
