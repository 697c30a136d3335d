package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * A Glide target that receives a downloaded file (an audio or picture of a message) for the view
 * that shows it. The request is tied to the view, so a recycled row cancels the download it
 * started for its former message. The file is kept until the request is cleared or fails.
 */
public class FileTarget<T extends View> extends ViewTarget<T, File> {

    @Nullable
    private File file;

    public FileTarget(@NonNull T view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        file = resource;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        file = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        file = null;
    }

    /** The file that the last load delivered, or null. */
    @Nullable
    public File getFile() {
        return file;
    }
}
