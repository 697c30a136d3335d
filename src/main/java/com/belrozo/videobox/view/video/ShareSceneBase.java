package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareUnit;

/**
 * A scene that shows what a participant shares, over the scene's whole area.
 */
public abstract class ShareSceneBase extends AbsVideoScene {

    /** The share shown; null while the scene has no units. */
    @Nullable
    public ShareUnit shareUnit;
    private boolean active;
    private int renderType;

    public ShareSceneBase(@NonNull SceneHost host) {
        super(host);
    }

    /** The scene is set back to show no share. */
    public abstract void onReset();

    /** The scene became the one shown (true) or stopped being it. */
    public void onActiveChanged(boolean active) {
        this.active = active;
        if (shareUnit != null && host.shareUnit != null) {
            shareUnit.setShareUser(host.shareUnit.getUserId());
        }
    }

    public final boolean isActive() {
        return active;
    }

    /** Whether a participant's share is shown. */
    public final boolean isSharingActive() {
        return shareUnit != null && shareUnit.getUserId() != 0;
    }

    @NonNull
    private RendererUnitInfo areaInfo() {
        return new RendererUnitInfo(offsetX, offsetY, width, height);
    }

    @Override
    public void onCreateUnits() {
        shareUnit = new ShareUnit(areaInfo());
        shareUnit.setVideoScene(this);
        shareUnit.onCreate();
        addUnit(shareUnit);
    }

    @Override
    public void onDestroyUnits() {
        shareUnit = null;
        onReset();
    }

    @Override
    public void updateUnitLayout() {
        if (shareUnit != null) {
            shareUnit.updateUnitInfo(areaInfo());
        }
    }

    @Override
    public void onStart() {
        onActiveChanged(true);
    }

    @Override
    public void onStop() {
        onActiveChanged(false);
    }

    @Override
    public void notifyStateChanged() {
        if (shareUnit != null) {
            shareUnit.setVisible(isVisible());
        }
    }

    @Override
    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public final int getRenderType() {
        return renderType;
    }

    /** A share takes no raw touches; gestures come through the gesture callbacks. */
    @Override
    public void onTouch(MotionEvent event) {
    }
}
