/*
 * Arranges participant videos in a grid and centres a last row that is only partly filled.
 * relayout rebuilds the render queue from the endpoint list whenever isChanged reports a
 * difference. Each render goes into a LayoutHelper grid slot, and calculateRenderPos turns that
 * slot's rect into view percentages. horizontalCenter then moves the short last row toward the
 * view centre and records it in the static mBottomAlignCenterRenders map. getRenderPos,
 * updateBottomAlignCenterRenders and the speaker and update callbacks read that map back, closing
 * gaps between neighbours with adjustingAligh; getPositionList computes positions for a given user
 * list without touching the queue.
 */
package com.dalvidor.sdklib.avcomponent;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Size;
import android.widget.RelativeLayout;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.UserPositionProperty;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Grid maths comes from LayoutHelper; render bookkeeping (addRender, pushBack, preload,
 * onReplaceRender, calculateRenderPos) is inherited from LayoutBase.
 */
public class GalleryLayout extends LayoutBase {
    public static final String TAG = "GalleryLayout";

    /**
     * Pixel placement of one last-row render: uId is the user id parsed from the endpoint's
     * external guid, index its grid slot, and alignLeft is true for every render after the first
     * in the row.
     */
    public static class UserRenderPos {
        public long uId = 0;
        public Rect rc = null;
        public int index = 0;
        public boolean alignLeft = false;
        public boolean isActiveSpeaker = false;
    };

    /**
     * Static, so it is shared by every GalleryLayout instance; it is keyed by the 0-based position
     * within the last row rather than the grid slot, and relayout clears it before refilling.
     */
    public static HashMap<Long, UserRenderPos> mBottomAlignCenterRenders = new HashMap<>();

    public GalleryLayout(LayoutStrategyContext context) {
        super(context);
    }

    /**
     * Asks for the slot the render would take if the queue grew by one: with 3 queued renders that
     * is slot 3 of a 4-user layout. An empty rect means no such slot exists and the render is
     * dropped; otherwise relayout rebuilds the whole grid.
     */
    @Override
    public void appendRender(long render_id, boolean active_user) {
        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        Objects.requireNonNull(videoRenderQueue);
        int userNumber = videoRenderQueue.getSize() + 1;
        Rect canvasRect = mContext.getCurrCanvasRect();
        Defines.LayoutType layoutType = mContext.getCurrLayout();
        Rect newRect = LayoutHelper.getPositionByIndex(canvasRect, userNumber, layoutType, userNumber - 1);
        if (newRect.isEmpty()) {
            return;
        }
        addRender(render_id, calculateRenderPos(newRect, userNumber - 1), active_user);
        relayout();
    }

    /**
     * Computes grid rects for userList inside a canvas fitted to the layout's aspect ratio, and
     * tags each position with the controller's internal id when the endpoint's guid names a known
     * meeting user.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public ArrayList<UserPositionProperty> getPositionList(Rect canvasRect, List<User> userList, Defines.LayoutType layout){
        int index = 0;
        ArrayList<UserPositionProperty> userPosList = new ArrayList<>();
        BizAVInMeetingController inMeetingController = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV").getInMeetingController();

        Size aspectRatio = LayoutHelper.getAspectRatio(canvasRect, userList.size(), layout);
        SdkLog.instance().logDebug(TAG, String.format("-----Aspect ratio : w %d, h %d-----", aspectRatio.getWidth(), aspectRatio.getHeight()));

        Rect canvasWnd = LayoutHelper.getCanvasSize(canvasRect, aspectRatio.getWidth(), aspectRatio.getHeight());
        SdkLog.instance().logDebug(TAG, String.format("-----Canvas size : left %d, top %d, width %d, height %d-----", canvasWnd.left, canvasWnd.top, canvasWnd.width(), canvasWnd.height()));

        for (int i =0 ; i < userList.size(); i++){
            // When the rect is empty, index is not advanced, so the next user is asked for the
            // same slot.
            Rect rc = LayoutHelper.getPositionByIndex(canvasWnd, userList.size(), layout, index);
            if (rc.isEmpty()) {
                continue;
            }
            User user = userList.get(i);
            UserPositionProperty userPositionProperty = null;

            SdkLog.instance().logInfo(TAG, String.format("-------User position : user id %s, name %s, rect.left %d, rect.top %d, width %d, height %d------", user.getId(), user.getDisplayName(), rc.left, rc.top, rc.width(), rc.height()));
            AVFactory.createBuilder();
            Endpoint endpoint = Endpoint.getEndpointById(user.getId());

            userPositionProperty = buildUserPos(rc, user, 2);

            // Long.parseLong throws NumberFormatException if the guid is not numeric; the internal
            // id is set only for a positive id that the in-meeting controller resolves.
            if (endpoint != null && !endpoint.mExternalGuid.isEmpty()) {
                long userID =  Long.parseLong(endpoint.mExternalGuid);

                if (userID > 0 && null != inMeetingController &&
                        null != inMeetingController.getUserInfoById(userID)) {
                    ((UserPosPropImpl) userPositionProperty).setInternalId(userID);
                }
            }
            userPosList.add(userPositionProperty);
            index ++;
        }
        return userPosList;
    }

    /**
     * For a user in the centred last row, replays the gap-closing pass of
     * updateBottomAlignCenterRenders up to that user and turns the adjusted percentages back into
     * pixels; any other user gets the base class rect.
     */
    @Override
    public Rect getRenderPos(long userId) {
        Rect renderRect = super.getRenderPos(userId);
        int min = getMinIndex();
        int i = 0;
        // getMinIndex returns 16 for an empty map, and the loop below then does not run, so the
        // base rect is returned.
        if (min < 0) return renderRect;
        RenderPos lastParams = null;
        // Walks grid slots min, min+1 and so on, once per stored entry; last-row slots are
        // consecutive, so each entry is visited in left-to-right order.
        while (i < mBottomAlignCenterRenders.size()) {
            int index = min + i;
            i ++;

            UserRenderPos aPos = getPosByIndex(index);
            if (aPos == null) continue;

            RenderPos newParams = calculateRenderPos(aPos.rc, aPos.index);

            // Must run before the user check so that this render's x already includes the shifts
            // of the renders to its left.
            adjustingAligh(lastParams, newParams);

            if (aPos.uId == userId) {
                RelativeLayout canvasView = mContext.getCurrView();
                Rect rc = new Rect(aPos.rc);
                RenderPos origParams = calculateRenderPos(aPos.rc, aPos.index);
                // Unshifted case: the rect is rebuilt entirely from view percentages, e.g.
                // yPercent 50 on a 720-pixel-high view puts the top 360 pixels below the view top.
                if (newParams.xPercent == origParams.xPercent) {
                    rc.top = canvasView.getTop() + canvasView.getHeight() * newParams.yPercent / 100;
                    rc.bottom = rc.top + canvasView.getHeight() * newParams.heightPercent / 100;
                    rc.left = canvasView.getLeft() + canvasView.getWidth() * newParams.xPercent / 100;
                    rc.right = rc.left + canvasView.getWidth() * newParams.widthPercent / 100;
                } else if (newParams.xPercent < origParams.xPercent) {
                    // render was shifted left by the alignment: move the rect by the shifted percentage of the view width
                    int shift = canvasView.getWidth() * (origParams.xPercent - newParams.xPercent) / 100;
                    rc.top = canvasView.getTop() + canvasView.getHeight() * newParams.yPercent / 100;
                    rc.bottom = rc.top + canvasView.getHeight() * newParams.heightPercent / 100;
                    // Only the horizontal origin keeps the stored rect's left edge; top and bottom
                    // still come from the percentages.
                    rc.left -= shift;
                    rc.right = rc.left + canvasView.getWidth() * newParams.widthPercent / 100;
                }
                // adjustingAligh only ever lowers xPercent, so one of the two branches above
                // always applies.
                return rc;
            }

            lastParams = newParams;
        }
        return renderRect;
    }

    /**
     * Flags every entry belonging to the user, not only the first.
     */
    private void updateActiveSpeaker(Map<Long, UserRenderPos> usrMap, long userId) {
        for (Map.Entry<Long, UserRenderPos> entry : usrMap.entrySet()) {
            if (entry.getValue().uId == userId) {
                entry.getValue().isActiveSpeaker = true;
            }
        }
    }

    /**
     * Reports the flag of the first entry for the user, and false when the user has no entry.
     */
    private boolean existActiveSpeaker(Map<Long, UserRenderPos> usrMap, long userId) {
        for (Map.Entry<Long, UserRenderPos> entry : usrMap.entrySet()) {
            if (entry.getValue().uId == userId) {
                return entry.getValue().isActiveSpeaker;
            }
        }
        return false;
    }

    /**
     * Linear search by render id; an empty id returns null without scanning.
     */
    public VideoRenderInterface findFrom(List<VideoRenderInterface> renders, String id) {
        if (id.isEmpty()) return null;

        for (VideoRenderInterface vri :
                renders) {
            if (vri.getId().equals(id))
                return vri;
        }
        return null;
    }

    /**
     * Returns the smallest grid slot stored in mBottomAlignCenterRenders, starting from 16, so an
     * empty map yields 16.
     */
    private int getMinIndex() {
        int min = 16;
        if (mBottomAlignCenterRenders.size() > 0 ) {
            for (Map.Entry<Long, UserRenderPos> entry : mBottomAlignCenterRenders.entrySet()) {
                if (entry.getValue().index < min)
                    min = entry.getValue().index;
            }
        }
        return min;
    }

    /**
     * Matches on the stored grid slot field, not on the map key, which is a row position.
     */
    private UserRenderPos getPosByIndex(int index) {
        for (Map.Entry<Long, UserRenderPos> entry : mBottomAlignCenterRenders.entrySet()) {
            if (entry.getValue().index == index) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Pulls the new render left so that it abuts the previous one: previous x 10 and width 30 end
     * at 40, so a new x of 45 gives diff 5 and becomes 40. Overlaps and exact fits are left alone.
     */
    private void adjustingAligh(RenderPos lastParams, RenderPos newParams) {
        if (lastParams == null) return;
        if (lastParams.widthPercent + lastParams.xPercent < newParams.xPercent){
            int diff = newParams.xPercent - (lastParams.widthPercent + lastParams.xPercent);
            newParams.xPercent = newParams.xPercent - diff;
        }
    }

    /**
     * Reapplies the gap-closed percentages of the last row to the view by removing and re-adding
     * each render; the left-to-right order matters because each adjustment depends on the previous
     * render.
     */
    public void updateBottomAlignCenterRenders() {
        int min = getMinIndex();
        int i = 0;
        if (min < 0) return;
        RenderPos lastParams = null;
        while (i < mBottomAlignCenterRenders.size()) {
            int index = min + i;
            i ++;

            UserRenderPos aPos = getPosByIndex(index);
            if (aPos == null) continue;

            RenderPos newParams = calculateRenderPos(aPos.rc, aPos.index);

            adjustingAligh(lastParams, newParams);

            onRemoveRender(aPos.uId);
            onReplaceRender(aPos.uId, new BizAVVideoUnitRenderInfo(newParams.xPercent, newParams.yPercent, newParams.widthPercent, newParams.heightPercent));

            lastParams = newParams;
        }
    }

    /**
     * Scans mBottomAlignCenterRenders for an entry whose uId matches.
     */
    private boolean isContainUser(HashMap<Long, UserRenderPos> usrMap, long userId) {
        for (Map.Entry<Long, UserRenderPos> entry : mBottomAlignCenterRenders.entrySet()) {
            if (entry.getValue().uId == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the active speaker flag on every entry.
     */
    private void cleanActiveSpeakerFlag(Map<Long, UserRenderPos> usrMap) {
        for (Map.Entry<Long, UserRenderPos> entry : usrMap.entrySet()) {
            entry.getValue().isActiveSpeaker = false;
        }
    }

    /**
     * Works out how many renders sit in the last row (last) and the grid slot where that row
     * starts (begin), and recentres only when the row is short. For example, 5 users give last 2
     * and begin 3, so slots 3 and 4 move; 4, 6, 9, 12 and 16 users fill their last row and are
     * left as placed.
     */
    private void horizontalCenter(BizAVVideoView view, HashMap<Long, UserRenderPos> rendersPos) {
        int userNumber = rendersPos.size();
        int horizontal_center = view.getWidth()/2;

        if (userNumber >= 3 && userNumber <= 4) {
            int last = rendersPos.size() - 2;

            // Of 3 and 4 users, only 3 (last 1, slot 2) is recentred.
            if (last == 1)
                updateRenderPosition(rendersPos, horizontal_center, last, 2);
        } else if (userNumber >= 5 && userNumber <= 6) {
            int last = rendersPos.size() - 3;
            if (last < 3)
                updateRenderPosition(rendersPos, horizontal_center, last, 3);
        } else if (userNumber >= 7 && userNumber <= 9) {
            int last = rendersPos.size() - 6;
            if (last < 3)
                updateRenderPosition(rendersPos, horizontal_center, last, 6);
        } else if (userNumber >= 10 && userNumber <= 12) {
            int last = rendersPos.size() - 8;
            if (last < 4)
                updateRenderPosition(rendersPos, horizontal_center, last, 8);
        } else if (userNumber >= 13 && userNumber <= 16) {
            int last = rendersPos.size() - 12;
            if (last < 4)
                updateRenderPosition(rendersPos, horizontal_center, last, 12);
        }
    }

    /**
     * Scans mBottomAlignCenterRenders by user id.
     */
    private UserRenderPos getFrom(HashMap<Long, UserRenderPos> bottomAlignCenterRenders, long uId) {
        for (Map.Entry<Long, UserRenderPos> entry : mBottomAlignCenterRenders.entrySet()) {
            if (entry.getValue().uId == uId) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Lays the last row out edge to edge around horizontal_center. With a view 1200 wide, a unit
     * width of 400 and last 2, the total is 800 and left is 200, giving renders at 200–600 and
     * 600–1000.
     */
    private void updateRenderPosition(HashMap<Long, UserRenderPos> rendersPos, int horizontal_center, int last, int begin) {
        int unit_width = 0;
        int render_total_width = 0;
        int left = 0;
        RenderPos lastParams = null;
        int append = 0;
        while (append < last) {
            int index = begin + append;
            append ++;

            // rendersPos is keyed by grid slot in relayout, so begin plus append addresses the
            // last row.
            UserRenderPos aPos = rendersPos.get((long)index);

            // Unit width, total width and left are fixed from the first render of the row; a left
            // that works out at or below zero is simply recomputed to the same value.
            if (unit_width <= 0) {
                unit_width = aPos.rc.width();
            }

            if (render_total_width <= 0) {
                render_total_width = unit_width * last;
            }

            if (left <= 0) {
                left = horizontal_center - render_total_width/2;
            }

            Rect rc = new Rect(left + unit_width*(append-1), aPos.rc.top, left + unit_width*(append-1) + unit_width, aPos.rc.bottom);
            UserRenderPos newPos = new UserRenderPos();
            newPos.rc = new Rect(rc);
            newPos.uId = aPos.uId;
            newPos.index = aPos.index;
            newPos.alignLeft = append > 1 ? true:false;
            // Stored under its 0-based position in the row, which is what getMinIndex and
            // getPosByIndex later walk through by slot.
            mBottomAlignCenterRenders.put((long)(append-1), newPos);

            // The pixel rect is turned into percentages, gap-closed against the previous render,
            // and the view unit is replaced with the new placement.
            RenderPos newParams = calculateRenderPos(rc, aPos.index);

            adjustingAligh(lastParams, newParams);
            onRemoveRender(aPos.uId);
            onReplaceRender(aPos.uId, new BizAVVideoUnitRenderInfo(newParams.xPercent, newParams.yPercent, newParams.widthPercent, newParams.heightPercent));
            lastParams = newParams;
        }
    }

    /**
     * Skips all work when isChanged finds the queue already matches the endpoints; otherwise it
     * empties the queue and view, refills them from preloaded endpoints, centres the last row and
     * drops any leftover units.
     */
    @Override
    public void relayout() {
        if(isChanged() == false) {
            SdkLog.instance().logDebug(TAG, "-------Current queue no change!-------");
            return;
        }

        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        Defines.LayoutType layoutType = mContext.getCurrLayout();
        Rect canvasRect = mContext.getCurrCanvasRect();
        BizAVVideoView canvasView = mContext.getCurrView();

        // preload fills aUsers keyed 0, 1, 2 and so on, and the grid is then sized by how many it
        // actually loaded.
        int userNumber = getVideoNumber(queue);
        int index = 0;
        // The old contents are kept so that units of renders that are not re-added can be removed
        // at the end.
        List<VideoRenderInterface> snapshot = queue.toList();

        queue.clear();
        new ArrayDeque<>();
        canvasView.getBVVideoViewManager().removeAllAttendeeVideoUnit();
        HashMap<Long, Endpoint> aUsers = new HashMap<>();
        preload(userNumber, aUsers);
        userNumber = aUsers.size();
        HashMap<Long, UserRenderPos> rendersPos = new HashMap<>();
        mBottomAlignCenterRenders.clear();

        // index advances only when pushBack succeeds, so accepted renders take consecutive grid
        // slots.
        for (int j = 0; j < userNumber; j ++) {
            Rect newRect = LayoutHelper.getPositionByIndex(canvasRect, userNumber, layoutType, index);
            if (newRect.isEmpty()) continue;

            RenderPos newParams = calculateRenderPos(newRect, index);
            Endpoint aUser = aUsers.get((long)j);
            if (pushBack(newParams, aUser)) {
                UserRenderPos aPos = new UserRenderPos();
                aPos.index = index;
                aPos.rc = newRect;
                // The user id comes from parsing the endpoint's external guid, which must
                // therefore be numeric.
                aPos.uId = Long.parseLong(aUser.mExternalGuid);

                rendersPos.put((long)index, aPos);
                index ++;
            }
        }

        // center the renders of the last row
        horizontalCenter(canvasView, rendersPos);

        // clear free render
        if (snapshot != null) {
            // Removes view units for renders that were in the old queue but were not pushed back.
            for (VideoRenderInterface render : snapshot) {
                if (!queue.exist(render.getId())) {
                    canvasView.getBVVideoViewManager().removeAttendeeVideoUnit(Long.parseLong(render.getId()));
                }
            }
        }
    }

    /**
     * A speaker without a render is appended when the queue has room, or else inserted after the
     * last render is removed. A speaker already shown gets the last-row pass and flag only the
     * first time, while any other speaker clears all last-row flags.
     */
    @Override
    public void onActiveSpeakerChanged(long activeSpeakerID) {
        BizAVVideoView canvasView = null;

        VideoRenderQueue videoRenderQueue = mContext.getVideoRenderQueue();
        Objects.requireNonNull(videoRenderQueue);

        canvasView = mContext.getCurrView();
        Objects.requireNonNull(canvasView);
        VideoRenderInterface render = videoRenderQueue.getRenderById(Long.toString(activeSpeakerID));
        if (render == null) {
            Endpoint aUser = Endpoint.getEndpointByGuid(Long.toString(activeSpeakerID));
            if (aUser == null) {
                SdkLog.instance().logError(TAG, String.format("------User %s not exist in endpoint list-------", Long.toString(activeSpeakerID)));
                return;
            } else {
                if(canvasView == null) return;

                if(videoRenderQueue.hasFreeSpace()) {
                    appendRender(activeSpeakerID, true);
                } else {
                    // The zero-sized render info is placed by the queue operation, which receives
                    // this layout.
                    videoRenderQueue.insertAfterRemoveFromLast(new VideoRenderProxy(Long.toString(activeSpeakerID), new BizAVVideoUnitRenderInfo(0, 0, 0, 0)), this);
                }
            }
        } else {
            if(isContainUser(mBottomAlignCenterRenders, activeSpeakerID)) {
                if (!existActiveSpeaker(mBottomAlignCenterRenders, activeSpeakerID)) {
                    updateBottomAlignCenterRenders();
                    updateActiveSpeaker(mBottomAlignCenterRenders, activeSpeakerID);
                }
            } else {
                cleanActiveSpeakerFlag(mBottomAlignCenterRenders);
            }
        }
    }

    @Override
    public void onUpdateRender(long userId) {
        super.onUpdateRender(userId);
        // Reapplies the gap-closed last-row placement after the base class update for users in
        // that row.
        if (isContainUser(mBottomAlignCenterRenders, userId)) updateBottomAlignCenterRenders();
    }

    @Override
    public void onUpdateUserName(long userId) {
        super.onUpdateUserName(userId);
        // Same reapplication as onUpdateRender, after a name change.
        if (isContainUser(mBottomAlignCenterRenders, userId)) updateBottomAlignCenterRenders();
    }

    /**
     * Reports false when queue size equals both the endpoint count and the in-meeting user count,
     * or when a full queue holds only renders matched by some endpoint guid. It reports true when
     * the queue has room and fewer renders than endpoints, and in every other case.
     */
    public boolean isChanged () {
        List<Long> userList = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV").getInMeetingUserList();
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        long userNumber = Endpoint.getEndpointCount();
        if (queue.getSize() == userNumber && userList != null && queue.getSize() == userList.size()) {
            return false;
        } else if (queue.getSize() < queue.getCapacity() && queue.getSize() < userNumber) {
            return true;
        } else if (queue.getSize() == queue.getCapacity()) {
            // Each endpoint removes its matching render from the copy, so anything left over is a
            // render with no current endpoint.
            List<VideoRenderInterface> snapshot = queue.toList();

            for (int i = 0; i < Endpoint.getEndpointCount(); i ++) {
                Endpoint aUser = Endpoint.getEndpointByIndex(i);

                if(aUser != null && !aUser.mExternalGuid.isEmpty()) {
                    VideoRenderInterface render = findFrom(snapshot, aUser.mExternalGuid);
                    if(render != null) {
                        snapshot.remove(render);
                    }
                } else {
                    continue;
                }
            }

            if(snapshot.size() == 0) {
                return false;
            }
        }
        return true;
    }
}
