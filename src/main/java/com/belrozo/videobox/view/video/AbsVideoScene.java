/*
 * Manages the renderer units of one video scene, which is drawn at an offset and size inside a
 * shared renderer. createUnits needs a positive size; it calls onCreateUnits and sets created.
 * startScene and stopScene toggle started and call onStart or onStop. destroyScene destroys the
 * units and zeroes the geometry. preload builds the scene off to the left, paused and started,
 * through runOnGLThread, which queues tasks until the renderer is initialized.
 * onRendererSizeChanged runs that queue when the scene gets its first size. Units handed over with
 * moveUnitsTo wait in the receiver's pendingUnits until releasePendingUnits destroys them.
 * Subclasses place units in updateUnitLayout, which runs whenever the offset or size changes on a
 * created scene.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLButton;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.IVideoUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * 视频场景的基类，负责管理加入的IRendererUnit。
 */
public abstract class AbsVideoScene implements GalleryItemProvider, GestureListener, UserListListener {

  public static final String TAG = "AbsNewVideoScene";

  /**
   * 场景所在的偏移
   */
  public int offsetX = 0, offsetY = 0;

  /**
   * 场景的宽高
   */
  public int width = 0, height = 0;

  /**
   * 是否是可见的
   */
  public boolean visible = false;

  /**
   * 场景是否已经启动了
   */
  public boolean started = false;

  /**
   * units是否已经创建了
   */
  public boolean created = false;

  /**
   * 是否已暂停
   */
  public boolean paused = false;

  /**
   * 是否提前初始化过
   */
  public boolean preloaded = false;

  /**
   * 是否强制更新
   */
  public boolean forceUpdate = false;

  /**
   * 视频渲染单元
   */
  @NonNull
  public List<IRendererUnit> units = new ArrayList<>();

  /**
   * 从上一个场景放过来的单元
   */
  @NonNull
  public List<IRendererUnit> pendingUnits = new ArrayList<>();

  /**
   * pending runables
   */
  @NonNull
  public LinkedList<Runnable> pendingTasks = new LinkedList<>();

  public static final int DEFAULT_LAYER = 45;

  /**
   * 场景的持有者
   */
  @NonNull
  public final SceneHost host;

  public AbsVideoScene(@NonNull SceneHost host) {
    this.host = host;
  }

  /**
   * 停止并重新启动场景
   */
  private void restart() {
    // stopScene must come first: startScene returns at once while started is true, so onStart
    // would not run again.
    stopScene();
    startScene();
  }

  /**
   * 纵向偏移加上高度
   */
  private int getTotalOffset() {
    return offsetY + height;
  }

  /**
   * 执行并清空所有等待中的任务
   */
  private void runPendingTasks() {
    // Tasks run in insertion order and the list is cleared only after all have run, so a task must
    // not add to pendingTasks during this loop, or the LinkedList iterator throws.
    for (Runnable pendingTask : pendingTasks) {
      pendingTask.run();
    }
    pendingTasks.clear();
  }

  @Override
  public void setItems(List<Integer> items) {

  }

  @Override
  public void onUsersAdded(@NonNull List<Long> users) {

  }

  /**
   * 用户的属性更新了
   *
   * @param users 更新的用户
   */
  @Override
  public void onUsersUpdated(@NonNull List<Long> users) {

  }

  @Override
  public void onActiveUsers(@NonNull List<Long> users) {
    // A missing video manager ends the call before the empty-list check.
    VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
    if (videoSessionMgr == null) {
      ZMLog.e(TAG, "onUserVideoStatusChanged: videoMgr is null");
      return;
    }

    if (users.isEmpty()) {
      return;
    }
    // Above 100 users, per-user matching is skipped and every VideoUnit refreshes once. With 150
    // users and 9 units that is 9 calls instead of 1350 isSameVideo checks.
    if (users.size() > 100) {
      for (IRendererUnit unit : units) {
        if (unit instanceof VideoUnit) {
          ((VideoUnit) unit).onUserVideoStatus();
        }
      }
      return;
    }

    // Each user is checked against each VideoUnit, so a unit that matches several listed users
    // gets onUserVideoStatus once per match.
    for (long userId : users) {
      for (IRendererUnit unit : units) {
        if (unit instanceof VideoUnit) {
          VideoUnit gallery = (VideoUnit) unit;
          if (videoSessionMgr.isSameVideo(gallery.getUser(), userId)) {
            gallery.onUserVideoStatus();
          }
        }
      }
    }
  }

  /**
   * 用户对这个场景作出的事件
   */
  public void onUserEvent(long data1, int data2) {

  }

  /**
   * units全部销毁
   */
  public abstract void onDestroyUnits();

  @Override
  public void onVideoOn(@NonNull List<Long> users) {

  }

  @Override
  public void onVideoOff(@NonNull List<Long> users) {

  }

  public void setHidden(boolean hidden) {

  }

  @Override
  public void clear() {

  }

  @Override
  public void clearUsers() {

  }

  @Override
  public void onUsersRemoved(@NonNull List<Long> users) {

  }

  public void onLayoutDone() {

  }

  /**
   * 重建场景。
   */
  public final void reconstruct() {
    ZMLog.d(TAG, "reconstruct");
    // A preloaded scene that is still paused is only torn down. Passing true stops destroyScene
    // from preloading it again at once.
    if (isPreloadPaused()) {
      destroyScene(true);
      return;
    }

    if (visible) {
      stopScene();
      // The size is copied first because destroyScene zeroes the fields. createUnits then rebuilds
      // at the old size with the offset reset, and startScene runs again because destroyScene
      // cleared started. A scene that is neither preload-paused nor visible is left as it is.
      int width = this.width, height = this.height;
      destroyScene(true);
      createUnits(width, height, true);
      startScene();
    }
  }

  public final void destroy() {
    // Passing false lets a scene that was preloaded preload itself again if the activity is
    // active.
    destroyScene(false);
  }

  /**
   * 销毁场景中的units
   *
   * @param skipPreload
   */
  private void destroyScene(boolean skipPreload) {
    // Without created units nothing happens, and pending units are left as they are.
    if (!created) {
      return;
    }

    // Units handed over by another scene are released first: their users are removed, then they
    // are destroyed.
    if (hasPendingUnits()) {
      releasePendingUnits();
    }

    if (units.size() > 0) {
      for (IRendererUnit unit : units) {
        if (unit != null) {
          unit.onDestroy();
        }
      }
      units.clear();
    }

    onDestroyUnits();

    // The flags are reset before notifying, so listeners see a stopped scene, but onStop is not
    // called here.
    created = false;
    started = false;
    notifyStateChanged();
    // Zeroing the size makes the next onRendererSizeChanged take its first-size path, which runs
    // the queued tasks and creates units.
    offsetX = 0;
    offsetY = 0;
    width = 0;
    height = 0;

    if (!skipPreload && preloaded) {
      ConfActivity activity = getActivity();
      if (activity != null && activity.isActive()) {
        // preload runs because units was just cleared; it returns early only while units exist.
        preload();
      }
    }
  }

  /**
   * 滚动到某一页
   *
   * @param index
   */
  @Override
  public void setPage(int index) {

  }

  @Override
  public void onPageSelected(int index) {

  }

  /**
   * Carries out a pending forced update (setForceUpdate): the units are laid out again.
   */
  public void applyForceUpdate() {
    if (!forceUpdate) {
      return;
    }
    // The flag is cleared even when units are not created, so the layout request is dropped, not
    // kept for later.
    forceUpdate = false;
    if (created) {
      updateUnitLayout();
    }
  }

  public final void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
    // Every visibility change is reported, even one to the same value.
    notifyStateChanged();
  }

  public final void markPreloaded() {
    preloaded = true;
  }

  /**
   * 更新下头像
   */
  public final void updateAvatars() {
    if (!created) {
      return;
    }

    // Runs only on created scenes. Only VideoUnit instances have avatars; other unit types are
    // skipped.
    for (IRendererUnit unit : units) {
      if (unit instanceof VideoUnit) {
        ((VideoUnit) unit).updateAvatar();
      }
    }
  }

  /**
   * 通知场景状态变了
   */
  public abstract void notifyStateChanged();

  @Override
  @NonNull
  public CharSequence getItemTitle(int index) {
    return "";
  }

  /**
   * 返回坐标所在的项，默认为-1
   *
   * @param x
   * @param y
   * @return
   */
  @Override
  public int getItemIndexAt(float x, float y) {
    return -1;
  }

  @Override
  @NonNull
  public Rect getItemBounds(int index) {
    return new Rect();
  }

  public boolean dispatchTouchEvent(MotionEvent event) {
    // A paused scene consumes no touch. Units are asked in list order, and the first GLButton or
    // GLImage that handles the event ends dispatch. Other unit types never see it.
    if (paused) {
      return false;
    }

    for (IRendererUnit unit : units) {
      if (unit instanceof GLButton) {
        if (((GLButton)unit).onTouchEvent(event)) {
          return true;
        }
      } else if (unit instanceof GLImage) {
        if (((GLImage)unit).onTouchEvent(event)) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public void onTouchEvent2(MotionEvent event) {

  }

  @Override
  public void onScroll(float distanceX, float distanceY) {

  }

  @Override
  public void onFling(float distanceX, float distanceY) {

  }

  public void onRendererSizeChanged(VideoRenderer videoRenderer, int width, int height) {
    // A width and height of zero mean the scene has no size yet, as at the start or after
    // destroyScene. The queued tasks run before createUnits stores the new size. Unit size
    // callbacks and layout are skipped on this path.
    if (this.width == 0 && this.height == 0) {
      for (Runnable pendingTask : pendingTasks) {
        pendingTask.run();
      }
      pendingTasks.clear();
      createUnits(width, height, true);
      return;
    }

    // On later changes the units hear of the new size before it is stored. Layout runs only when
    // both dimensions are positive.
    for (IRendererUnit unit : units) {
      if (unit != null) {
        unit.onGLViewSizeChanged(width, height);
      }
    }

    this.width = width;
    this.height = height;
    if (width > 0 && height > 0) {
      updateUnitLayout();
    }
  }

  @Override
  public boolean onSingleTap(MotionEvent event) {
    return false;
  }

  @Override
  public void onGestureStart() {

  }

  @Override
  public void onGestureEnd() {

  }

  /**
   * 设置场景的偏移
   *
   * @param offset
   */
  public final void setOffsetX(int offset) {
    offsetX = offset;
    // Setting the horizontal offset always puts the vertical offset back to 0.
    offsetY = 0;
    if (created && width > 0 && height > 0) {
      updateUnitLayout();
    }
  }

  public final boolean scrollX(int distanceX) {
    offsetX += distanceX;
    offsetY += 0;
    if (created && width > 0 && height > 0) {
      updateUnitLayout();
    }
    // The result only says whether distanceX was non-zero; layout runs either way on a sized,
    // created scene.
    return distanceX != 0;
  }

  /**
   * 排布所有的RendererUnit
   */
  public abstract void updateUnitLayout();

  public static void doNothing() {
  }

  public void onInit() {

  }

  public final int getWidth2() {
    return width;
  }

  public final int getHeight2() {
    return height;
  }

  public final int getOffsetX() {
    return offsetX;
  }

  public final int getOffsetY() {
    return offsetY;
  }

  public final int getRightEdge() {
    // For example, offsetX -200 and width 1080 give a right edge of 880.
    return offsetX + width;
  }

  public final void addUnit(IRendererUnit unit) {
    units.add(unit);
  }

  public final void removeUnit(IRendererUnit unit) {
    units.remove(unit);
  }

  private void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    // Layout runs only when both dimensions are positive, the same guard onRendererSizeChanged
    // uses.
    if (width > 0 && height > 0) {
      updateUnitLayout();
    }
  }

  /**
   * 把所有unit移交给另一个场景的pendingUnits
   *
   * @param video
   */
  public final void moveUnitsTo(@NonNull AbsVideoScene video) {
    // Non-null units are appended to the target's pendingUnits, not its units, so the target does
    // not lay them out. This list is emptied without destroying anything, so ownership passes to
    // the target.
    for (IRendererUnit unit : units) {
      if (unit != null) {
        video.pendingUnits.add(unit);
      }
    }
    units.clear();
  }

  /**
   * 通知所有unit进入空闲
   */
  public final void idleUnits() {
    for (int i = 0; i < units.size(); i++) {
      IRendererUnit unit = units.get(i);
      if (unit != null) {
        unit.onIdle();
      }
    }
  }

  public void onIdle() {

  }

  /**
   * 是否有unit
   */
  public final boolean hasUnits() {
    return units.size() > 0;
  }

  /**
   * 是否有待释放的unit
   */
  public final boolean hasPendingUnits() {
    return pendingUnits.size() > 0;
  }

  /**
   * 释放pendingUnits
   */
  public final void releasePendingUnits() {
    // Two passes: every IVideoUnit drops its user before any unit is destroyed. The subclass hook
    // runs after the list is empty.
    for (IRendererUnit unit : pendingUnits) {
      if (unit instanceof IVideoUnit) {
        ((IVideoUnit) unit).removeUser();
      }
    }

    for (IRendererUnit unit : pendingUnits) {
      if (unit != null) {
        unit.onDestroy();
      }
    }
    pendingUnits.clear();

    onPendingReleased();
  }

  public void onPendingReleased() {

  }

  public void onFirstLayout() {

  }

  public void onResumed() {

  }

  public final boolean isPreloaded() {
    return preloaded;
  }

  public final boolean isPaused() {
    return paused;
  }

  public final boolean isForceUpdate() {
    return forceUpdate;
  }

  public final boolean isVisible() {
    return visible;
  }

  public final boolean isCreated() {
    return created;
  }

  public final boolean isStarted() {
    return started;
  }

  /**
   * {@link #preload()}, {@link #isPreloadPaused()}, {@link #resumeScene()}, {@link #refreshLayout()}
   */
  public final boolean isPreloadPaused() {
    // preload sets both flags, so this stays true until resumeScene clears paused.
    return preloaded && paused;
  }

  public final void startWithSize(int width, int height) {
    createUnits(width, height, true);
  }

  public final void createUnits(int width, int height, boolean resetOffset) {
    // Calling again on a created scene changes nothing, not even the size.
    if (created) {
      return;
    }

    if (resetOffset) {
      offsetX = 0;
      offsetY = 0;
    }

    // The size is stored even when it is zero or negative. Then nothing is created and created
    // stays false, so a later call can try again.
    this.width = width;
    this.height = height;

    if (width > 0 && height > 0) {
      onCreateUnits();
      created = true;

      // If startScene ran before the units existed, onStart runs again so the new units start too.
      if (started) {
        ZMLog.i(TAG, "onCreateUnits, call onStart again for it has been started");
        onStart();
      }
    }
  }

  public abstract void onCreateUnits();

  public abstract void onStart();

  public abstract void onStop();

  public final void startScene() {
    if (started) {
      return;
    }

    // While video start is blocked, started stays false and a later call can try again.
    if (MeetingUtil2.isVideoStartBlocked()) {
      return;
    }

    started = true;
    // Listeners are notified before onStart, and in stopScene before onStop.
    notifyStateChanged();
    onStart();
  }

  public final void stopScene() {
    if (!started) {
      return;
    }

    started = false;
    notifyStateChanged();
    onStop();
  }

  public final void preload() {
    ZMLog.i(TAG, "preload");
    // A scene that already holds units is not preloaded. preloaded is set at once, even if the
    // task below is only queued.
    if (hasUnits()) {
      return;
    }

    preloaded = true;

    runOnGLThread(new Runnable() {
      @Override
      public void run() {
        // Integer.MIN_VALUE moves the scene far to the left. createUnits is passed false so it
        // keeps that offset. Units are paused before startScene runs onStart. If the renderer has
        // no size yet, no units exist, but the scene is still marked paused and started.
        setOffsetX(Integer.MIN_VALUE);
        createUnits(getRenderer().getWidth(), getRenderer().getHeight(), false);
        pauseScene();
        startScene();
      }
    });
  }

  public final void pauseScene() {
    // paused is set even when there are no units. Later touch dispatch is refused until
    // resumeScene.
    paused = true;
    for (IRendererUnit unit : units) {
      if (unit != null) {
        unit.pause();
      }
    }
  }

  public final void resumeScene() {
    paused = false;
    for (IRendererUnit unit : units) {
      if (unit != null) {
        unit.resume();
      }
    }
    // The subclass hook runs after every unit has resumed.
    onResumed();
  }

  /**
   * 供子类刷新界面用。
   */
  public void refresh() {

  }

  /**
   * 重新排布所有的RendererUnit
   */
  public final void refreshLayout() {
    // Unlike setOffsetX, this does not check that the size is positive.
    if (!created) {
      return;
    }

    updateUnitLayout();
  }

  public final void onRelayout() {
    ZMLog.i(TAG, "onRelayout");
    refreshLayout();
  }

  public final boolean containsUnit(IRendererUnit unit) {
    // indexOf compares with equals, so an equal but distinct unit also counts.
    return units.indexOf(unit) >= 0;
  }

  @NonNull
  public final SceneHost getHost() {
    return host;
  }

  @Nullable
  public final ConfActivity getActivity() {
    return host.getConfActivity();
  }

  public final VideoRenderer getRenderer() {
    return host.getVideoRenderer();
  }

  /**
   * 获取用户的视频尺寸
   * {@link VideoSize#width}
   * {@link VideoSize#height}
   */
  @NonNull
  public static VideoSize getUserVideoSize(long userId) {

    // Size 100 by 100 is returned whenever the user, the local user, the video status, the
    // conference status or the video manager is missing.
    VideoSize size = new VideoSize(100, 100);

    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user == null) {

      return size;
    }

    CmmUser me = ConfMgr.getInstance().getMyself();
    if (me == null) {

      return size;
    }

    ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
    if (status == null) {

      return size;
    }

    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    if (confStatus == null) {

      return size;
    }

    if (confStatus.isSameUser(userId, me.getNodeId())) {
      VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
      if (videoSessionMgr == null) {

        return size;
      }

      // For the local user, the manager's size is used only while video is started or previewing.
      if (videoSessionMgr.isVideoStarted() || videoSessionMgr.isPreviewing()) {
        size = videoSessionMgr.getMyVideoSize();
      } else {
        return size;
      }

    } else {
      if (!status.getIsSending()) {

        return size;
      }

      ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
      boolean isSending = videoStatus != null && videoStatus.getIsSending();

      // Call-in users, and H.323 users who are not sending, get the fixed size.
      if (user.isPureCallInUser() || (user.isH323User() && !isSending)) {
        // 使用固定的尺寸
        size.height = 100;
        size.width = 100;
      } else {

        long resolution = status.getResolution();
        // The int cast happens before the shift, so only bits 16 to 31 give the height, and the
        // low 16 bits give the width. For example, 0x02D00500 gives height 0x02D0 = 720 and width
        // 0x0500 = 1280.
        size.height = (int) (resolution & ~0xFFFFL) >> 16;
        size.width = (int) (resolution & 0xFFFFL);
      }
    }

    // A non-positive dimension, for example from a zero resolution, gives a 16 by 9 size.
    if (size.width <= 0 || size.height <= 0) {
      size.width = 16;
      size.height = 9;
    }

    return size;
  }

  /**
   * Get the renderer unit info
   *
   * @return
   */
  @NonNull
  public final RendererUnitInfo getRendererUnitInfo() {
    // A new object is built from the current geometry on every call.
    return new RendererUnitInfo(offsetX, offsetY, width, height);
  }

  public final boolean isHostActive() {
    ConfActivity activity = getActivity();
    return activity != null && activity.isActive();
  }

  public static boolean hitTest(@NonNull MotionEvent e, @Nullable IVideoUnit unit) {
    if (unit == null) {
      return false;
    }

    // Units with no user (an id of 0 or less) never match.
    if (unit.getUser() <= 0) {
      return false;
    }

    float x = e.getX();
    float y = e.getY();
    // The comparisons are strict, so edges miss: for a unit with left 0 and width 100, x of 0 or
    // 100 misses and x of 50 hits.
    return x > unit.getLeft() && x < unit.getLeft() + unit.getWidth() && y > unit.getTop() && y < unit.getTop()
        + unit.getHeight();
  }

  /**
   * 执行一项任务，renderer未初始化时先放入等待队列
   */
  public final void runOnGLThread(@Nullable Runnable task) {
    VideoRenderer renderer = getRenderer();
    // With no renderer, the task is dropped after a log line.
    if (renderer == null) {
      ZMLog.e(TAG, "runOnGLThread: mRenderer is null");
      return;
    }

    if (!renderer.isInitialized()) {
      // Queued tasks run in onRendererSizeChanged, and only when the scene has no size yet.
      // Otherwise the task runs at once on the calling thread.
      addPendingTask(task);
    } else {
      task.run();
    }
  }

  private void addPendingTask(Runnable runnable) {
    pendingTasks.add(runnable);
  }
}
