/*
 * Pages a single ImmersiveShareScene, which the constructor adds hidden to sceneUnits under a
 * fixed share user. Scroll, fling and touch input go straight to that scene, but handleTouch
 * reports unhandled while no share unit exists. The scene becomes visible and starts only when
 * scene 0 is selected with a share unit present, sized from that unit. restoreScene later resumes
 * it if it was paused during preload. immersiveMode follows SceneHost's default mode, set at
 * construction and refreshed after each mode change.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DeviceTypeUtils;

import us.zoom.videomeetings.R;

public final class ImmersiveShareSceneManager extends PagedVideoScene {
    public static final String TAG = "ZmImmersiveShareSceneMgr";
    public int immersiveMode = 0;
    @NonNull
    public final ImmersiveShareScene scene = new ImmersiveShareScene(this);

    public ImmersiveShareSceneManager(@NonNull VideoBoxApplication videoBoxApplication, int i) {
        super(videoBoxApplication, i);
        this.scene.setShareUser("ImmersiveShare");
        this.scene.setForceUpdate(false);
        // The scene starts hidden and becomes visible on the first selection of scene 0 while a
        // share unit exists.
        this.scene.setVisible(false);
        this.sceneUnits.add(this.scene);
        this.immersiveMode = SceneHost.getDefaultMode();
    }

    private String getSwitchSceneText() {
        // A positive share user id selects the share-scene description; zero or a negative id
        // selects the normal-scene one.
        if (getShareUserId() > 0) {
            return getContext().getString(R.string.zm_description_btn_switch_share_scene);
        }
        return getContext().getString(R.string.zm_description_btn_switch_normal_scene);
    }

    private void startShareScene() {
        if (this.shareUnit != null && !this.scene.isVisible()) {
            this.scene.setVisible(true);
            // Sizes the scene from the share unit, resets its horizontal offset, then starts and
            // resumes it, in that order.
            this.scene.startWithSize(this.shareUnit.getWidth(), this.shareUnit.getHeight());
            this.scene.setOffsetX(0);
            this.scene.startScene();
            this.scene.resumeScene();
        }
    }

    private void reset() {
        getXPositionForScene();
        updateShareLayout();
    }

    // Car devices put the driving scene first, shifting the share/normal scene to index 1.
    @NonNull
    private String getSceneLabel(int i) {
        // Index 2 on a car device, or index 1 on any other device, falls through to the gallery
        // label.
        if (DeviceTypeUtils.isCarDevice()) {
            if (i == 0) {
                return getContext().getString(R.string.zm_description_btn_switch_driving_scene);
            } else if (i == 1) {
                return getSwitchSceneText();
            }
        } else if (i == 0) {
            return getSwitchSceneText();
        }
        return getContext().getString(R.string.zm_description_btn_switch_gallery_scene);
    }

    @Override
    public final int getSceneType() {
        return 1;
    }

    @Override
    public final void onFling(float f, float f2) {
        this.scene.onFling(f, f2);
    }

    @Override
    public final void onPositionChanged(long j) {
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
    }

    @Override
    public final void onScroll(float f, float f2) {
        this.scene.onScroll(f, f2);
    }

    @Override
    public final boolean handleTouch(@NonNull MotionEvent motionEvent) {
        // Without a share unit the event is reported unhandled and never reaches the scene.
        if (this.shareUnit == null) {
            return false;
        }
        return this.scene.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean isSharing() {
        return this.scene.isSharingActive();
    }

    @Override
    public final void onBufferChanged(long j) {
    }

    @Override
    @Nullable
    public final AbsVideoScene getScene() {
        return this.scene;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        this.scene.onTouchEvent2(motionEvent);
    }

    @Override
    public final boolean canScrollHorizontal(int i, int i2, int i3) {
        // Only the horizontal delta i is passed to the scene; i2 and i3 are ignored.
        return this.scene.scrollX(i);
    }

    @Override
    public final boolean onInterceptTouch(MotionEvent motionEvent) {
        // Interception depends on whether the scene treats the event as a single tap.
        return this.scene.onSingleTap(motionEvent);
    }

    @Override
    public final void onDurationChanged(long j) {
    }

    @Override
    public final void onModeChanged(int i) {
        super.onModeChanged(i);
        // After the base handling, immersiveMode is read again from SceneHost rather than taken
        // from i.
        this.immersiveMode = SceneHost.getDefaultMode();
    }

    @Override
    public final boolean applyEnabled(boolean z) {
        boolean applyEnabled = super.applyEnabled(z);
        // The scene's hidden flag is set to z only when the base class accepted the change;
        // otherwise it keeps its old value.
        if (applyEnabled) {
            this.scene.setHidden(z);
        }
        return applyEnabled;
    }

    @Override
    public final void restoreScene() {
        // Only a scene paused during preload is restored, with its offset put back to 0 before it
        // resumes.
        if (this.scene.isPreloadPaused()) {
            this.scene.setOffsetX(0);
            this.scene.resumeScene();
        }
    }

    @Override
    public final void onSceneSelected(int i) {
        // Only index 0 starts the scene, and only while it is hidden; selecting 0 again while the
        // scene is visible does nothing.
        if (i == 0 && this.shareUnit != null && !this.scene.isVisible()) {
            this.scene.setVisible(true);
            this.scene.startWithSize(this.shareUnit.getWidth(), this.shareUnit.getHeight());
            this.scene.setOffsetX(0);
            this.scene.startScene();
            this.scene.resumeScene();
        }
    }

    @Override
    public final void release() {
        // Release only ends the scene's current gesture; visibility and started state are left
        // alone.
        this.scene.onGestureEnd();
    }
}
