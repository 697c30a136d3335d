/*
 * A gallery page scene that carries a settable name, clears itself on init, and leaves touch and
 * release handling empty; ImmersiveGallerySceneMgr keeps two of them and alternates them as pages.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class ImmersiveGalleryScene extends GalleryPageScene {
    @NonNull
    public String name = "";

    public ImmersiveGalleryScene(@NonNull SceneHost host) {
        super(host);
    }

    @NonNull
    private String getName() {
        return name;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    @Override
    public final void onInit() {
        clear();
    }

    @Override
    public final void onTouch(@NonNull MotionEvent event) {

    }

    @Override
    public final void onRelease() {

    }
}
