/*
 * Base for scene hosts that are also pages of a view pager; stopIdleScenes calls clear on each
 * scene in the shared scenes list that is started and is either visible or preloaded.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.widget.ZMViewPager;

public abstract class PagedVideoScene extends SceneHost implements ZMViewPager.Page {

    public PagedVideoScene(@NonNull VideoBoxApplication application, int layer) {
        super(application, layer);
    }

    public final void stopIdleScenes() {
        for (AbsVideoScene scene : scenes) {
            if ((scene.isVisible() || scene.isPreloaded()) && scene.isStarted()) {
                scene.clear();
            }
        }
    }
}
