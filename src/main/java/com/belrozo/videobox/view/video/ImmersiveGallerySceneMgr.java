/*
 * Shows the immersive gallery as pages flipped by horizontal drags, using only two
 * ImmersiveGalleryScene objects that swap roles. currentScene is the page on screen. During a
 * drag, onScrollStep loads the neighbouring page into the other scene, holds it as incomingScene,
 * and slides both scenes by the drag distance. handleTouchEnd then either promotes incomingScene
 * to current, or sends it back and restores the current one. scrollToPage and scrollByPage swap
 * scenes without a drag through switchToScene. switchingScene guards each swap, and the dragging
 * flags record the direction chosen when incomingScene was set.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * 沉浸式 gallery 布局管理
 */
public final class ImmersiveGallerySceneMgr extends PagedVideoScene {

    public static final String TAG = "ZmImmersiveGallerySceneMgr";

    @NonNull
    public ImmersiveGalleryScene firstScene;
    @NonNull
    public ImmersiveGalleryScene secondScene;

    @Nullable
    public ImmersiveGalleryScene currentScene;

    /**
     * Snapshot of the gallery user count, taken at construction and again on each page change.
     */
    public int cachedSceneCount = 0;

    /**
     * Both are set when incomingScene is chosen; distanceX is non-zero at that point, so only one
     * of the two is true for that drag.
     */
    public boolean draggingForward = false;
    public boolean draggingBackward = false;
    /**
     * True while scenes are being swapped; scroll and page calls return early while it is set.
     */
    public boolean switchingScene = false;

    /**
     * The scene sliding in during a drag; null when no drag is showing a second page.
     */
    @Nullable
    public ImmersiveGalleryScene incomingScene;

    public ImmersiveGallerySceneMgr(@NonNull VideoBoxApplication application, int vid) {
        super(application, vid);

        firstScene = new ImmersiveGalleryScene(this);
        firstScene.setName("ImmersiveGallery1");
        scenes.add(firstScene);

        secondScene = new ImmersiveGalleryScene(this);
        secondScene.setName("ImmersiveGallery2");
        scenes.add(secondScene);

        firstScene.setVisible(true);
        // firstScene starts as the page on screen; secondScene stays hidden until a drag or a page
        // change needs it.
        currentScene = firstScene;
        cachedSceneCount = SceneHost.getGalleryUserCount();
    }

    @Override
    public final int getPageCount() {
        int userCount = 0;
        int sceneCount = SceneHost.getGalleryUserCount();
        if (currentScene != null) {
            userCount = currentScene.getUserCount();
            // An empty scene is restarted once, so that its user count is read again.
            if (userCount == 0) {
                currentScene.restart();
                userCount = currentScene.getUserCount();
            }
        }

        // This is a ceiling division of users by users per scene: 10 users with 4 per scene gives
        // 2 + 1 = 3 pages, and a scene still empty after the restart gives 0 pages.
        if (userCount != 0) {
            return sceneCount / userCount + (sceneCount % userCount > 0 ? 1 : 0);
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public final AbsVideoScene getCurrentScene() {
        return currentScene;
    }

    @Override
    public final void onPageSelected() {
        if (currentScene != null) {
            currentScene.onGestureEnd();
        }
    }

    @Override
    public final void dispatchMotionEvent(MotionEvent event) {
        if (currentScene != null) {
            currentScene.onTouch(event);
        }
    }

    @Override
    public final boolean handleTouchEnd(@NonNull MotionEvent event) {
        // Without a GL view there is no width to judge the drag against, so nothing is handled.
        if (glView == null) {
            return false;
        }

        boolean consumed = false;
        // The current scene sees the event first; if it consumes the event, a pending drag is not
        // settled on this event.
        if (currentScene != null && currentScene.dispatchTouchEvent(event)) {
            consumed = true;
        }
        if (!consumed && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (incomingScene != null && !switchingScene) {
                // The drag commits once the incoming page covers more than a quarter of the view:
                // with a width of 1000, a forward drag commits when its left edge is below 750,
                // and a backward drag when its right edge is past 250.
                if ((draggingForward && incomingScene.getOffsetX() < glView.getWidth() * 3 / 4)
                        || (draggingBackward && incomingScene.getRightEdge() > glView.getWidth() / 4)) {
                    AbsVideoScene oldScene = currentScene;
                    if (incomingScene != null) {
                        switchingScene = true;
                        if (oldScene != null && oldScene.isVisible()) {
                            if (oldScene.isForceUpdate()) {
                                oldScene.applyForceUpdate();
                            }
                            oldScene.setVisible(false);
                            oldScene.stopScene();
                            oldScene.destroy();
                            // currentScene is null while the old scene is torn down, until the
                            // incoming one takes its place.
                            currentScene = null;
                        }
                        incomingScene.setOffsetX(0);
                        currentScene = incomingScene;
                        incomingScene = null;
                        switchingScene = false;

                        refreshCurrentScene();
                        currentScene.resumeScene();
                    }
                } else if (incomingScene.isVisible()) {
                    switchingScene = true;
                    if (incomingScene.isForceUpdate()) {
                        incomingScene.applyForceUpdate();
                    }
                    if (currentScene != null) {
                        incomingScene.setOffsetX(Integer.MIN_VALUE);
                        currentScene.setOffsetX(0);
                        currentScene.resumeScene();
                    }
                    incomingScene.setVisible(false);
                    incomingScene.stopScene();
                    incomingScene.destroy();
                    incomingScene = null;
                    switchingScene = false;
                }
                // Any release with a pending drag counts as consumed, whether the drag committed
                // or rolled back.
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public final boolean dispatchSingleTap(MotionEvent event) {
        if (currentScene != null) {
            return currentScene.onSingleTap(event);
        }
        return false;
    }

    @Override
    public final void releaseScenes() {
        super.releaseScenes();
        firstScene.preload();
        secondScene.preload();
    }

    @Override
    public final void onScrollStep(float distanceX, float distanceY) {
        if (glView == null) {
            return;
        }
        // In video companion mode, or while scene switching is locked, a drag neither scrolls the
        // current scene nor turns the page.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isInVideoCompanionMode()) {
            return;
        }

        if (ConfStateMgr.getInstance().isSceneSwitchLocked()) {
            return;
        }

        if (currentScene != null) {
            // The current scene gets the scroll before the paging checks, so scrolling inside the
            // scene still happens when there is only one page.
            currentScene.onScroll(distanceX, distanceY);
        }
        // With at most one page, the drag goes on only if canScrollScene allows this direction.
        if (getPageCount() <= 1 && !canScrollScene(distanceX)) {
            return;
        }

        if (distanceX == 0 || switchingScene) {
            return;
        }
        // On the first step of a drag, the other scene is picked and the neighbouring page is
        // loaded into it. A positive distanceX loads the next page, placed to the right at width -
        // distanceX; a negative one loads the previous page at -width - distanceX, to the left of
        // the view. For example, a width of 1000 and a distanceX of 20 put the next page at 980.
        if (incomingScene == null) {
            if (currentScene == firstScene) {
                if (distanceX < 0 && firstScene.hasPreviousPage()) {
                    incomingScene = secondScene;
                    incomingScene.loadPage(firstScene.getPageIndex() - 1);
                    incomingScene.setVisible(true);
                    incomingScene.setOffsetX((int) (-glView.getWidth() - distanceX));
                } else if (distanceX > 0 && firstScene.hasNextPage()) {
                    incomingScene = secondScene;
                    incomingScene.loadPage(firstScene.getPageIndex() + 1);
                    incomingScene.setVisible(true);
                    incomingScene.setOffsetX((int) (glView.getWidth() - distanceX));
                }
            } else if (currentScene == secondScene) {
                if (distanceX < 0 && secondScene.hasPreviousPage()) {
                    incomingScene = firstScene;
                    incomingScene.loadPage(secondScene.getPageIndex() - 1);
                    incomingScene.setVisible(true);
                    incomingScene.setOffsetX((int) (-glView.getWidth() - distanceX));
                } else if (distanceX > 0 && secondScene.hasNextPage()) {
                    incomingScene = firstScene;
                    incomingScene.loadPage(secondScene.getPageIndex() + 1);
                    incomingScene.setVisible(true);
                    incomingScene.setOffsetX((int) (glView.getWidth() - distanceX));
                }
            }
            if (incomingScene != null) {
                draggingForward = distanceX > 0;
                draggingBackward = distanceX < 0;

                // The incoming scene is built at view size, then paused, then started, in that
                // order.
                incomingScene.createUnits(glView.getWidth(), glView.getHeight(), false);
                incomingScene.pauseScene();
                incomingScene.startScene();
            }
        } else {
            // Later steps slide the incoming scene by -distanceX, clamped at 0: a forward drag at
            // offset 100 with a distanceX of 150 would pass 0, so it snaps to 0.
            if (draggingForward) {
                if (incomingScene.getOffsetX() - (int) distanceX < 0) {
                    incomingScene.setOffsetX(0);
                } else {
                    incomingScene.scrollX((int) -distanceX);
                }
            } else if (draggingBackward) {
                if (incomingScene.getOffsetX() - (int) distanceX > 0) {
                    incomingScene.setOffsetX(0);
                } else {
                    incomingScene.scrollX((int) -distanceX);
                }
            }
        }
        if (incomingScene != null) {
            if (currentScene != null) {
                // The current scene stays paused while a drag shows another page; it resumes when
                // handleTouchEnd settles the drag.
                currentScene.pauseScene();
                if (draggingForward) {
                    // Going forward, the current scene stops fully off the left at -width2; going
                    // backward, it stops at the view's right edge. For example, offset -900,
                    // width2 1000 and distanceX 150 give -900 - 150 + 1000 = -50, which is below
                    // 0, so it snaps to -1000.
                    if (currentScene.getOffsetX() - (int) distanceX
                            + currentScene.getWidth2() < 0) {
                        currentScene.setOffsetX(-currentScene.getWidth2());
                    } else {
                        currentScene.scrollX((int) -distanceX);
                    }
                } else if (draggingBackward) {
                    if (currentScene.getOffsetX() - (int) distanceX > glView.getWidth()) {
                        currentScene.setOffsetX(glView.getWidth());
                    } else {
                        currentScene.scrollX((int) -distanceX);
                    }
                }
            }
        }
        if (incomingScene != null) {
            incomingScene.onIdle();
        }
    }

    @Override
    public final void onScrollEnd(float velocityX, float velocityY) {
        if (currentScene != null) {
            currentScene.onFling(velocityX, velocityY);
        }
    }

    @Override
    public final boolean canScrollHorizontal(int direction, int x, int y) {
        return canScrollScene(direction);
    }

    @Override
    public final void scrollToPage(int pageIndex) {
        // Uses whichever of the two scenes is hidden, checking the first scene first; if both are
        // visible, as in the middle of a drag, the call does nothing.
        ImmersiveGalleryScene sceneToShow = firstScene;
        if (sceneToShow.isVisible()) {
            sceneToShow = secondScene;
        }
        if (sceneToShow.isVisible()) {
            return;
        }

        sceneToShow.loadPage(pageIndex);
        switchToScene(sceneToShow);
    }

    @Override
    public final void scrollByPage(boolean toPrevious) {
        if (getPageCount() <= 1) {
            return;
        }
        if (switchingScene) {
            return;
        }
        if (currentScene == null) {
            return;
        }

        // The target is clamped at 0, and a target past the last page stops the call. From page 0
        // going backward the target stays 0, so page 0 is loaded into the other scene; from the
        // last page going forward nothing happens.
        int pageIndex = Math.max(currentScene.getPageIndex() + (toPrevious ? -1 : 1), 0);
        if (pageIndex > getPageCount() - 1) {
            return;
        }

        scrollToPage(pageIndex);
    }

    private void switchToScene(@Nullable ImmersiveGalleryScene scene) {
        if (glView == null) {
            return;
        }

        AbsVideoScene oldScene = currentScene;
        // Nothing happens for the scene that is already current, for a null scene, or while
        // another swap runs.
        if (oldScene != null && oldScene != scene) {
            if (scene != null && !switchingScene) {
                switchingScene = true;
                if (oldScene.isForceUpdate()) {
                    oldScene.applyForceUpdate();
                }
                // 先设置旧场景不可见
                oldScene.setVisible(false);
                // 设置当前场景可见
                scene.setVisible(true);
                // currentScene stays null from here until the new scene has started.
                currentScene = null;
                oldScene.pauseScene();
                oldScene.stopScene();
                oldScene.destroy();

                // The new scene is sized to the view, placed at offset 0 and started, and only
                // then becomes current, gets refreshed and resumes.
                scene.startWithSize(glView.getWidth(), glView.getHeight());
                scene.updateSize(glView.getWidth(), glView.getHeight());
                scene.setOffsetX(0);

                scene.startScene();
                currentScene = scene;
                switchingScene = false;
                refreshCurrentScene();
                currentScene.resumeScene();
            }
        }
    }

    private void switchToIncomingScene() {
        if (incomingScene == null) {
            return;
        }
        switchingScene = true;
        AbsVideoScene oldScene = currentScene;
        if (oldScene != null && oldScene.isVisible()) {
            if (oldScene.isForceUpdate()) {
                oldScene.applyForceUpdate();
            }
            oldScene.setVisible(false);
            currentScene.stopScene();
            oldScene.destroy();

            currentScene = null;
        }
        incomingScene.setOffsetX(0);
        currentScene = incomingScene;
        incomingScene = null;
        switchingScene = false;

        refreshCurrentScene();
        currentScene.resumeScene();
    }

    @Override
    public final boolean notifySceneFocus(boolean changed) {
        boolean result = super.notifySceneFocus(changed);
        // The hidden flag follows changed only when the base class reports success.
        if (result && currentScene != null) {
            currentScene.setHidden(changed);
        }
        return result;
    }

    @Override
    public final void onPageChanged(int count) {
        super.onPageChanged(count);
        cachedSceneCount = SceneHost.getGalleryUserCount();
    }

    /**
     * User add, remove and update events are ignored by this manager.
     */
    @Override
    public final void onUserAdded(long nodeid) {

    }

    @Override
    public final void onUserRemoved(long nodeid) {

    }

    @Override
    public final void onUserUpdated(long nodeid) {

    }

    private void refreshCurrentScene() {
        syncSceneData();
        refreshSceneViews();
    }

    private boolean canScrollScene(float direction) {
        ImmersiveGalleryScene currentScene = this.currentScene;
        // True when direction is positive and a previous page exists, or negative and a next page
        // exists; false when there is no current scene.
        return currentScene != null && ((currentScene.hasPreviousPage() && direction > 0) || (currentScene.hasNextPage() && direction < 0));
    }

    @Override
    public final void resetCurrentScene() {
        // Only a scene left paused by a preload is snapped back to offset 0 and resumed.
        if (currentScene != null && currentScene.isPreloadPaused()) {
            currentScene.setOffsetX(0);
            currentScene.resumeScene();
        }
    }
}
