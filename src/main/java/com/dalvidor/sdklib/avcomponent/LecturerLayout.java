/*
 * Presenter-style layout strategy: slot 0 of the grid holds the active speaker video and the other
 * slots hold attendee tiles. relayout is the core step. With a single participant it shows one
 * full-canvas tile; otherwise it rebuilds the render queue from scratch and drops video units for
 * users who were not re-added. appendRender and onActiveSpeakerChanged add a user to the queue and
 * then relayout, while getPositionList computes slot geometry for a user list without touching
 * renders.
 */
package com.dalvidor.sdklib.avcomponent;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.UserPositionProperty;
import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LecturerLayout extends LayoutBase {
    public static final String TAG = "LecturerLayout";
    /**
     * Active-speaker slot from the last full relayout. It is reset to null when a
     * single-participant case fills the canvas, so getActiveRenderPos returns null then.
     */
    public RenderPos mActiveVideoPos = null;

    public LecturerLayout(LayoutStrategyContext context) {
        super(context);
    }

    /**
     * Shows the endpoint at index 0 alone: it clears every video unit and the render queue, then
     * pushes one render covering the whole canvas (origin 0,0, width and height 100 percent). With
     * no such endpoint it returns false before clearing anything; otherwise it returns what
     * pushBack reports.
     */
    private boolean onlyOneCase() {
        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        mContext.getCurrLayout();
        mContext.getCurrCanvasRect();
        BizAVVideoView remoteVew = mContext.getCurrView();
        Endpoint endpoint = Endpoint.getEndpointByIndex(0);
        if (endpoint == null)
            return false;
        remoteVew.getBVVideoViewManager().removeAllVideoUnits();
        videoRenderQueue.clear();
        RenderPos pos = new RenderPos();
        pos.xPercent = 0;
        pos.yPercent = 0;
        pos.widthPercent = 100;
        pos.heightPercent = 100;
        if (pushBack(pos, endpoint)) {
            return true;
        }
        return false;
    }

    /**
     * Same full-canvas case as onlyOneCase, but the user is the first id in userIds, looked up by
     * guid. Only null is checked, so callers must pass a non-empty list.
     */
    private boolean onlyOneCaseEx(List<Long> userIds) {
        if (userIds == null)
            return false;
        Endpoint endpoint = Endpoint.getEndpointByGuid(userIds.get(0).toString());
        if (endpoint == null)
            return false;
        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        mContext.getCurrLayout();
        mContext.getCurrCanvasRect();
        BizAVVideoView remoteVew = mContext.getCurrView();
        remoteVew.getBVVideoViewManager().removeAllVideoUnits();
        videoRenderQueue.clear();
        RenderPos pos = new RenderPos();
        pos.xPercent = 0;
        pos.yPercent = 0;
        pos.widthPercent = 100;
        pos.heightPercent = 100;
        if (pushBack(pos, endpoint)) {
            return true;
        }
        return false;
    }

    @Override
    public void appendRender(long userId, boolean isHighlighted) {
        VideoRenderQueue videoRenderQueue = this.mContext.getVideoRenderQueue();
        // The grid is sized for the existing renders plus the active slot plus the new tile, and
        // the new tile takes the last slot: with 3 queued renders, size is 5 and index is 4.
        int size = Objects.requireNonNull(videoRenderQueue).getSize() + 2;
        int index = size - 1;
        if (mContext.getCurrCanvasRect().isEmpty()) {
            SdkLog.instance().logError(TAG, "-----Current canvas rect is empty!-----");
            return;
        }
        if (mContext.getCurrLayout() == Defines.LayoutType.UNKNOWN_LAYOUT) {
            SdkLog.instance().logError(TAG, "-----Current layout is unknown!-----");
            return;
        }
        Rect rect = LayoutHelper.getPositionByIndex(mContext.getCurrCanvasRect(), size, mContext.getCurrLayout(), index);
        if (rect.isEmpty()) {
            SdkLog.instance().logError(TAG, String.format("----This user %d's position is empty ---", userId));
            return;
        }
        // Each early return above skips both adding the render and the relayout that follows.
        addRender(userId, calculateRenderPos(rect, index), false);
        relayout();
    }

    @Override
    public RenderPos getActiveRenderPos() {
        return mActiveVideoPos;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ArrayList<UserPositionProperty> getPositionList(Rect canvasRect, List<User> mUserList, Defines.LayoutType layoutSettings) {
        ArrayList<UserPositionProperty> usrPosPropList = new ArrayList<UserPositionProperty>();
        // There is one slot more than there are users: slot 0 is the presenter area, built with no
        // user, and user i-1 fills slot i.
        int count = mUserList.size() + 1;
        BizAVManage avManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        BizAVInMeetingController contrl = avManage.getInMeetingController();
        Rect canvas = LayoutHelper.getCanvasSize(canvasRect, count, layoutSettings);
        SdkLog.instance().logDebug(TAG, String.format("-----Canvas size : left %d, top %d, width %d, height %d-----", canvas.left, canvas.top, canvas.width(), canvas.height()));
        int index = 0;
        for (int i = 0; i < count; i++) {
            Rect rect = LayoutHelper.getPositionByIndex(canvas, count, layoutSettings, index);
            if (rect.isEmpty())
                continue;
            if (index == 0) {
                usrPosPropList.add(buildUserPos(rect, 1));
                index++;
            } else {
                User user = mUserList.get(i - 1);
                SdkLog.instance().logInfo(TAG, String.format("-------User position : user id %s, name %s, rect.left %d, rect.top %d, width %d, height %d------",
                        user.getId(), user.getDisplayName(), rect.left, rect.top, rect.width(), rect.height()));
                AVFactory.createBuilder();
                Endpoint endpoint = Endpoint.getEndpointById(user.getId());
                UserPositionProperty prop = buildUserPos(rect, user, 2);
                // A non-empty external guid must be a decimal number, because Long.parseLong
                // throws otherwise. A positive id that the in-meeting controller knows is stored
                // on the property as its internal id.
                if (endpoint != null && !endpoint.mExternalGuid.isEmpty()) {
                    long distId = Long.parseLong(endpoint.mExternalGuid);
                    if (distId > 0) {
                        BizAVInMeetingUserInfo distUser = contrl != null ? contrl.getUserInfoById(distId) : null;
                        if (distUser != null)
                            ((UserPosPropImpl) prop).setInternalId(distId);
                    }
                }
                usrPosPropList.add(prop);
                index++;
            }
        }
        return usrPosPropList;
    }

    @Override
    public void onActiveSpeakerChanged(long userId) {
        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        Objects.requireNonNull(videoRenderQueue);

        BizAVVideoView remoteVew = mContext.getCurrView();
        Objects.requireNonNull(remoteVew);

        // Users who already have a render are left alone; only a speaker who is new to the queue
        // changes it.
        VideoRenderInterface renderInterface = videoRenderQueue.getRenderById(Long.toString(userId));
        if (renderInterface == null) {
            Endpoint endpoint = Endpoint.getEndpointByGuid(Long.toString(userId));
            if (endpoint == null) {
                SdkLog.instance().logError(TAG, String.format("------User %s not exist in endpoint list-------", Long.toString(userId)));
                return;
            }
            // Below 4 renders, the speaker is appended as a new tile, which also relays out. At 4
            // or more, a proxy with an all-zero render info is passed to insertAfterRemoveFromLast
            // together with this layout.
            if (videoRenderQueue.getSize() < 4) {
                appendRender(userId, false);
            } else {
                VideoRenderProxy renderProxy = new VideoRenderProxy(Long.toString(userId),
                        new BizAVVideoUnitRenderInfo(0, 0, 0, 0));
                videoRenderQueue.insertAfterRemoveFromLast(renderProxy, this);
            }
        }
    }

    @Override
    public void relayout() {
        removeRepeatedUsrInView();

        // A lone endpoint fills the whole canvas and no active slot exists, so mActiveVideoPos is
        // cleared.
        if (Endpoint.getEndpointCount() == 1) {
            onlyOneCase();
            mActiveVideoPos = null;
            return;
        }

        BizAVManage avManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        List<Long> userList = avManage.getInMeetingUserList();
        if (userList == null)
            return;
        // When the meeting reports a single user but several endpoints exist, that user is shown
        // full-canvas instead of in the grid.
        if (userList.size() == 1) {
            if (Endpoint.getEndpointCount() > 1) {
                onlyOneCaseEx(userList);
                mActiveVideoPos = null;
                return;
            }
        }

        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        Defines.LayoutType currLayoutType = mContext.getCurrLayout();
        Rect currRect = mContext.getCurrCanvasRect();
        BizAVVideoView remoteVew = mContext.getCurrView();
        HashMap<Long, Endpoint> usrIds = new HashMap<>();
        // preload fills usrIds up to the queue's video count. If it finds no users, the current
        // renders stay as they are.
        int endPos = getVideoNumber(videoRenderQueue);
        preload(endPos, usrIds);
        int size = usrIds.size();
        if (size == 0) {
            return;
        }

        // The grid size is the user count plus the active slot: 3 preloaded users give count 4,
        // with the active speaker at slot 0 and users 0, 1 and 2 in slots 1 to 3.
        int count = size + 1;
        int index = 0;
        Rect canvas;
        RenderPos pos = null;
        // The old renders are captured before the queue is cleared, so that their video units can
        // be removed afterwards if they are not re-added.
        List<VideoRenderInterface> oldRenders = videoRenderQueue.toList();

        videoRenderQueue.clear();
        new ArrayDeque<>();
        remoteVew.getBVVideoViewManager().removeAllAttendeeVideoUnit();
        for (int i = 0; i < count; i++) {
            if (index == 0) {
                canvas = LayoutHelper.getPositionByIndex(currRect, count, currLayoutType, index);
                if (canvas.isEmpty())
                    continue;
                pos = calculateRenderPos(canvas, index);
                remoteVew.getBVVideoViewManager().removeActiveVideoUnit();
                addActiveRender(pos);
                mActiveVideoPos = pos;
            } else {
                canvas = LayoutHelper.getPositionByIndex(currRect, count, currLayoutType, index);
                if (canvas.isEmpty())
                    continue;
                pos = calculateRenderPos(canvas, index);
                // usrIds is looked up by i-1, so preload must key it by position starting at 0. A
                // failed pushBack leaves index unchanged, so the next user takes the same slot.
                if (!pushBack(pos, usrIds.get((long) (i - 1)))) {
                    continue;
                }
            }
            index++;
        }

        // Each previous render that was not re-added has its attendee video unit removed; render
        // ids must parse as long user ids here.
        if (oldRenders != null) {
            for (VideoRenderInterface ri : oldRenders) {
                if (videoRenderQueue.exist(ri.getId()))
                    continue;
                remoteVew.getBVVideoViewManager().removeAttendeeVideoUnit(Long.parseLong(ri.getId()));
            }
        }
    }
}
