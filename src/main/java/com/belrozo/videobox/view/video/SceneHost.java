package com.belrozo.videobox.view.video;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What holds video scenes: the scenes, the renderer they draw with (on a layer of the render
 * view) and the meeting window they show in.
 */
public abstract class SceneHost {

    @NonNull
    public final VideoBoxApplication application;
    /** The layer of the render view the scenes draw on. */
    public final int layer;
    @NonNull
    public final List<AbsVideoScene> scenes = new ArrayList<>();
    /** The same list of scenes, under the name the share hosts use. */
    @NonNull
    public final List<AbsVideoScene> sceneUnits = scenes;
    /** The share the host shows; null while nobody shares. */
    @Nullable
    public com.belrozo.videobox.confapp.ShareUnit shareUnit;
    private static int sDefaultMode;
    private boolean mVisible = true;
    private long mPosition;
    private long mBuffer;
    private long mDuration;
    @NonNull
    private final VideoRenderer mVideoRenderer = new VideoRenderer();
    @Nullable
    private ConfActivity mConfActivity;
    /** The view the scenes draw in; null while none is attached. */
    @Nullable
    public View glView;
    private boolean mSceneHidden;
    private int mPageCount;

    public SceneHost(@NonNull VideoBoxApplication application, int layer) {
        this.application = application;
        this.layer = layer;
    }

    /** The meeting window the scenes show in; null while none is attached. */
    @Nullable
    public ConfActivity getConfActivity() {
        return mConfActivity;
    }

    public void setConfActivity(@Nullable ConfActivity activity) {
        mConfActivity = activity;
    }

    @NonNull
    public VideoRenderer getVideoRenderer() {
        return mVideoRenderer;
    }

    public void addScene(@NonNull AbsVideoScene scene) {
        if (!scenes.contains(scene)) {
            scenes.add(scene);
        }
    }

    public void removeScene(@NonNull AbsVideoScene scene) {
        scenes.remove(scene);
    }

    /** How many participants the galleries show: all of the meeting's. */
    public static int getGalleryUserCount() {
        return ConfMgr.getInstance().getUserList().getUserCount();
    }

    /** The scene shown now: the first visible one; null when none is. */
    @Nullable
    public AbsVideoScene getCurrentScene() {
        for (AbsVideoScene scene : scenes) {
            if (scene.isVisible()) {
                return scene;
            }
        }
        return null;
    }

    /** How many pages the host pages through; one unless a host pages its scenes. */
    public int getPageCount() {
        return 1;
    }

    /** The host became the page shown: its scenes show the meeting as it stands. */
    public void onPageSelected() {
        refreshSceneViews();
    }

    /** Shows a page; a host of one page stays on it. */
    public void scrollToPage(int pageIndex) {
        AbsVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.setPage(pageIndex);
        }
    }

    /** Shows the previous or next page, when there is one. */
    public void scrollByPage(boolean toPrevious) {
    }

    /** Whether a horizontal drag in the direction moves within this host (not to another page). */
    public boolean canScrollHorizontal(int direction, int x, int y) {
        return false;
    }

    /** A touch on the render view goes to the scene shown. */
    public void dispatchMotionEvent(MotionEvent event) {
        AbsVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onTouch(event);
        }
    }

    /** A touch ended; true when the scene shown took it. */
    public boolean handleTouchEnd(@NonNull MotionEvent event) {
        AbsVideoScene scene = getCurrentScene();
        return scene != null && scene.dispatchTouchEvent(event);
    }

    /** A tap; true when the scene shown took it. */
    public boolean dispatchSingleTap(MotionEvent event) {
        AbsVideoScene scene = getCurrentScene();
        return scene != null && scene.onSingleTap(event);
    }

    /** A drag step goes to the scene shown. */
    public void onScrollStep(float distanceX, float distanceY) {
        AbsVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onScroll(distanceX, distanceY);
        }
    }

    /** A drag ended with a fling. */
    public void onScrollEnd(float velocityX, float velocityY) {
        AbsVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onFling(velocityX, velocityY);
        }
    }

    /** Stops every scene and drops its units. */
    public void releaseScenes() {
        for (AbsVideoScene scene : scenes) {
            scene.stopScene();
            scene.destroy();
        }
    }

    /**
     * The host's scenes were hidden (true) or shown again (false) under something else; true
     * when that changed.
     */
    public boolean notifySceneFocus(boolean hidden) {
        if (mSceneHidden == hidden) {
            return false;
        }
        mSceneHidden = hidden;
        return true;
    }

    /** The number of pages changed. */
    public void onPageChanged(int count) {
        mPageCount = count;
    }

    public int getLastPageCount() {
        return mPageCount;
    }

    public void onUserAdded(long nodeId) {
        for (AbsVideoScene scene : scenes) {
            scene.onUsersAdded(Collections.singletonList(nodeId));
        }
    }

    public void onUserRemoved(long nodeId) {
        for (AbsVideoScene scene : scenes) {
            scene.onUsersRemoved(Collections.singletonList(nodeId));
        }
    }

    public void onUserUpdated(long nodeId) {
        for (AbsVideoScene scene : scenes) {
            scene.onUsersUpdated(Collections.singletonList(nodeId));
        }
    }

    /** A scene left paused by preloading is put back in place and resumed. */
    public void resetCurrentScene() {
        AbsVideoScene scene = getCurrentScene();
        if (scene != null && scene.isPreloadPaused()) {
            scene.setOffsetX(0);
            scene.resumeScene();
        }
    }

    /** The visible scenes read the meeting's data again. */
    public void syncSceneData() {
        for (AbsVideoScene scene : scenes) {
            if (scene.isVisible()) {
                scene.refresh();
            }
        }
    }

    /** The visible scenes lay their units out again. */
    public void refreshSceneViews() {
        for (AbsVideoScene scene : scenes) {
            if (scene.isVisible() && scene.isCreated()) {
                scene.updateUnitLayout();
            }
        }
    }

    /** The immersive mode the hosts start in (the last one chosen). */
    public static int getDefaultMode() {
        return sDefaultMode;
    }

    /** The immersive mode changed: it becomes the one hosts start in. */
    public void onModeChanged(int mode) {
        sDefaultMode = mode;
    }

    /** The kind of the host's scenes (0 videos, 1 a share). */
    public int getSceneType() {
        return 0;
    }

    @NonNull
    public android.content.Context getContext() {
        return application;
    }

    /** The scene shown. */
    @Nullable
    public AbsVideoScene getScene() {
        return getCurrentScene();
    }

    public void onFling(float velocityX, float velocityY) {
        onScrollEnd(velocityX, velocityY);
    }

    public void onScroll(float distanceX, float distanceY) {
        onScrollStep(distanceX, distanceY);
    }

    public void onTouch(MotionEvent event) {
        dispatchMotionEvent(event);
    }

    /** A touch; true when the scene shown took it. */
    public boolean handleTouch(@NonNull MotionEvent event) {
        return handleTouchEnd(event);
    }

    /** A tap the host may take before the window does; true when taken. */
    public boolean onInterceptTouch(MotionEvent event) {
        return dispatchSingleTap(event);
    }

    /** Whether the host shows a share. */
    public boolean isSharing() {
        return shareUnit != null;
    }

    /** The node id of who shares; 0 when nobody does. */
    public long getShareUserId() {
        return shareUnit == null ? 0 : shareUnit.getUserId();
    }

    /** Where the scene shown starts horizontally in the render view. */
    public int getXPositionForScene() {
        AbsVideoScene scene = getCurrentScene();
        return scene == null ? 0 : scene.getOffsetX();
    }

    /** The share fills the render view. */
    public void updateShareLayout() {
        if (shareUnit != null && glView != null) {
            shareUnit.updateUnitInfo(new com.belrozo.videobox.confapp.RendererUnitInfo(0, 0, glView.getWidth(),
                    glView.getHeight()));
        }
    }

    /** The host's scenes were hidden (true) or shown again; true when that changed. */
    public boolean applyEnabled(boolean hidden) {
        return notifySceneFocus(hidden);
    }

    /** A scene left paused by preloading is shown again. */
    public void restoreScene() {
        resetCurrentScene();
    }

    /** The host's scene of the index was chosen; the first one is the host's page. */
    public void onSceneSelected(int index) {
        if (index == 0) {
            onPageSelected();
        }
    }

    /** The host lets go of its scenes. */
    public void release() {
        releaseScenes();
    }

    public void onVisibilityChanged(boolean visible) {
        mVisible = visible;
    }

    public boolean isHostVisible() {
        return mVisible;
    }

    /** Where the shared content's playback is (ms). */
    public void onPositionChanged(long position) {
        mPosition = position;
    }

    /** How much of the shared content is buffered (ms). */
    public void onBufferChanged(long buffer) {
        mBuffer = buffer;
    }

    /** How long the shared content lasts (ms). */
    public void onDurationChanged(long duration) {
        mDuration = duration;
    }

    public long getPosition() {
        return mPosition;
    }

    public long getBuffer() {
        return mBuffer;
    }

    public long getDuration() {
        return mDuration;
    }
}
