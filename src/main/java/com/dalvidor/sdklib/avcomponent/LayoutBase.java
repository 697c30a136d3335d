/*
 * Places per-user video units on the current BizAVVideoView and keeps the VideoRenderQueue of
 * VideoRenderProxy entries in step with them. Positions move as integer percentages of the view:
 * calculateRenderPosEx turns pixel rects into RenderPos values, and getRenderPos turns a queued
 * render's percentages back into pixels. onLayout rebuilds the whole view from a JSON list, after
 * first removing the units recorded in mContext.mRepeatedInView. The VideoRenderEvent callbacks
 * add, replace, update, highlight or remove single units. Before an attendee unit is added, its id
 * is checked against the in-meeting list of the "FACTORY_TYPE_BV" manager.
 */
package com.dalvidor.sdklib.avcomponent;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.UserPositionProperty;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutBase implements LayoutStrategy, VideoRenderEvent {
    /**
     * Shared context that supplies the current view, the render queue, the current layout type and
     * the mRepeatedInView list that onLayout and removeRepeatedUsrInView drain.
     */
    public LayoutStrategyContext mContext;
    public static final String TAG = "LayoutBase";

    /**
     * Position and size of one unit, each held as an int percentage of the current view's width or
     * height.
     */
    public static class RenderPos {
        public int xPercent = 0;
        public int yPercent = 0;
        public int widthPercent = 0;
        public int heightPercent = 0;

        public long id = 0;

        public RenderPos() {
        }
    }

    /**
     * Looks up the render by the decimal string of the id, because the queue is keyed by
     * Long.toString. It then calls onUpdateEx(this), so the render can call back into this class.
     * Nothing happens when there is no queue or the id is not queued.
     */
    private void updateVideoRender(long user_id) {
        VideoRenderQueue render_queue = mContext.getVideoRenderQueue();
        if (render_queue == null)
            return;
        VideoRenderInterface render = render_queue.getRenderById(Long.toString(user_id));
        if (render != null) {
            render.onUpdateEx(this);
        }
    }

    public LayoutBase(LayoutStrategyContext context) {
        mContext = context;
    }

    @Override
    public void appendRender(long user_id, boolean is_highlight) {

    }

    /**
     * Builds a visible UserPositionProperty for one user from the rect, the user's id and display
     * name, and the arrange type.
     */
    public UserPositionProperty buildUserPos(Rect target_rect, User entry, int arrange_type) {
        UserPositionProperty.Builder builder = AVFactory.createBuilder();
        builder.setRect(target_rect);
        builder.setDeviceId(entry.getId());
        builder.setVisible(true);
        builder.setDisplayName(entry.getDisplayName());
        builder.setArrangeType(arrange_type);
        return builder.build();
    }

    /**
     * Same as the overload above, but sets an empty device id and display name instead of a
     * user's.
     */
    public UserPositionProperty buildUserPos(Rect target_rect, int arrange_type) {
        UserPositionProperty.Builder builder = AVFactory.createBuilder();
        builder.setRect(target_rect);
        builder.setDeviceId("");
        builder.setVisible(true);
        builder.setDisplayName("");
        builder.setArrangeType(arrange_type);
        return builder.build();
    }

    /* Convert a rect into percentages of the current view */
    public RenderPos calculateRenderPos(Rect target_rect, int index) {
        return calculateRenderPosEx(target_rect, index);
    }

    /**
     * If there is no current view, every field stays 0. Example: in a 1280x720 view at left 0 and
     * top 0, a rect at left 0, top 360, size 640x360 gives x 0, y 50, width 50, height 50.
     */
    public RenderPos calculateRenderPosEx(Rect target_rect, int index) {
        RelativeLayout curr_layout = mContext.getCurrView();
        int view_width = curr_layout != null ? curr_layout.getWidth() : 0;
        int view_height = curr_layout != null ? curr_layout.getHeight() : 0;
        
        RenderPos result = new RenderPos();
        if (curr_layout != null) {
            int container_width = curr_layout.getWidth();
            int container_height = curr_layout.getHeight();

            // target_rect must use the same coordinates as the view's getLeft and getTop, which
            // are relative to the view's parent, so the offsets are relative to the view itself.
            float offset_left = (float) target_rect.left - curr_layout.getLeft();
            float offset_top = (float) target_rect.top - curr_layout.getTop();
            float width = target_rect.width();
            float height = target_rect.height();

            float offset_top_percent = offset_top / container_height * 100;
            float width_percent = width / container_width * 100;
            float height_percent = height / container_height * 100;

            // x and width are truncated, while y and height are rounded. Example: a top offset of
            // 336 in a height of 1000 gives 33.6, which is stored as yPercent 34.
            result.xPercent = (int) (offset_left / container_width * 100);
            result.yPercent = Math.round(offset_top_percent);


            int count = Endpoint.getEndpointCount();
            // In GALLERY_AUTO with 7 to 9 endpoints, a rect whose bottom lies within 13 px of the
            // view's bottom gets a truncated yPercent instead of a rounded one, so 33.6 becomes
            // 33.
            if(mContext != null && mContext.getCurrLayout() == Defines.LayoutType.GALLERY_AUTO
                    && count >= 7 && count <= 9 && curr_layout.getBottom() - target_rect.bottom < 13){
                result.yPercent = (int)offset_top_percent;
            }
            result.widthPercent = (int) width_percent;
            result.heightPercent = Math.round(height_percent);
        }

        return result;
    }

    @Override
    public Rect getRenderPos(long id) {
        // Inverse of calculateRenderPosEx: the stored percentages are scaled by the view size and
        // offset by the view's left and top. Example: width 1000, left 20 and xPercent 25 give x
        // 270. A missing view or an unqueued id yields an empty Rect(0, 0, 0, 0).
        VideoRenderQueue renders = mContext.getVideoRenderQueue();
        VideoRenderInterface render = renders.getRenderById(Long.toString(id));

        RelativeLayout layout = mContext.getCurrView();

        if (layout != null && render != null) {

            float x_pos = (float) layout.getWidth() * render.getXPercent() / 100.0F;
            float y_pos = (float) layout.getHeight() * render.getYPercent() / 100.0F;
            float width = (float) layout.getWidth() * render.getWidthPercent() / 100.0F;
            float height = (float) layout.getHeight() * render.getHeightPercent() / 100.0F;

            int x_pos_int = layout.getLeft() + (int) x_pos;
            int y_pos_int = layout.getTop() + (int) y_pos;
            int width_int = (int) width;
            int height_int = (int) height;

            return new Rect(x_pos_int, y_pos_int, x_pos_int + width_int, y_pos_int + height_int);
        }
        return new Rect(0, 0, 0, 0);
    }

    public int getVideoNumber(VideoRenderQueue pool) {
        // Takes the smaller of the endpoint count and the manager's id-list size, falling back to
        // the endpoint count when that list is null, then caps the result at the pool's capacity.
        // Example: 9 endpoints, 6 ids and capacity 4 give 4.
        BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        int end_point_count = Endpoint.getEndpointCount();
        List<Long> all_user = manage.getIdList();
        int participants = all_user != null ? all_user.size() : end_point_count;
        int num = Math.min(Endpoint.getEndpointCount(), participants);
        return (num > pool.getCapacity()) ? pool.getCapacity() : num;
    }

    public boolean isValidUserId(long user_id) {
        // Linear search of the in-meeting list. The Long element is unboxed, so ids are compared
        // by value. A null list counts as no match.
        BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        List<Long> all_user = manage.getInMeetingUserList();
        if (all_user != null) {
            for (Long id : all_user) {
                if (id == user_id)
                    return true;
            }
        }
        return false;
    }

    // VideoRenderEvent Implementation
    @Override
    public void onAddRender(long action_id, BizAVVideoUnitRenderInfo info) {
        // Rejects ids that are not in the meeting. Otherwise it adds a new attendee unit and
        // queues a proxy for it, or, if the id is already queued, updates both the unit and the
        // proxy. This keeps the view and the queue holding the same ids.
        BizAVVideoView curr_layout = mContext.getCurrView();
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        if (!isValidUserId(action_id)) {
            SdkLog.instance().logError(TAG, "-----addRender : User id is invalid----");
            return;
        }

        if (curr_layout != null) {
            VideoRenderInterface render = queue.getRenderById(Long.toString(action_id));
            if (render == null) {
                info.is_show_audio_off = true;
                info.is_username_visible = true;
                curr_layout.getBVVideoViewManager().addAttendeeVideoUnit(
                        action_id,
                        info);
                queue.pushBack(new VideoRenderProxy(Long.toString(action_id), info));
            } else {
                info.is_show_audio_off = true;
                info.is_username_visible = true;
                curr_layout.getBVVideoViewManager().updateAttendeeVideoUnit(action_id, info);
                VideoRenderProxy proxy = (VideoRenderProxy) render;
                proxy.updateRender(info);
            }
        } else {
            SdkLog.instance().logError(TAG, "------addRender : Video view instance is null-----");
        }
    }

    @Override
    public void onReplaceRender(long replace_id, BizAVVideoUnitRenderInfo info) {
        // Adds the unit under replace_id with audio-off and name shown. The render queue is not
        // touched here.
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);

        if (curr_layout != null) {
            info.is_show_audio_off = true;
            info.is_username_visible = true;
            curr_layout.getBVVideoViewManager().addAttendeeVideoUnit(
                    replace_id,
                    info);
        }
    }

    @Override
    public void onRemoveRender(long id) {
        // Removes only the view's attendee unit. The queue entry for the id is left as is.
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);

        if (curr_layout != null) {
            curr_layout.getBVVideoViewManager().removeAttendeeVideoUnit(
                    id);
        }
    }

    @Override
    public void onUpdateRender(long update_id, BizAVVideoUnitRenderInfo info) {
        // Updates the view's unit in place with audio-off and name shown, without touching the
        // queue.
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);

        if (curr_layout != null) {
            info.is_show_audio_off = true;
            info.is_username_visible = true;
            curr_layout.getBVVideoViewManager().updateAttendeeVideoUnit(update_id, info);
        }
    }

    @Override
    public void onHighlightVideoBorder(long highlight_id, BizAVVideoUnitRenderInfo info) {
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);
        // Turns the border on. The update is sent only when both width and height percentages are
        // positive, so a unit with no size is never highlighted.
        info.is_border_visible = true;
        info.is_username_visible = true;
        info.is_show_audio_off = true;

        if (curr_layout != null) {
            if (info.widthPercent > 0 && info.heightPercent > 0) {
                curr_layout.getBVVideoViewManager().updateAttendeeVideoUnit(highlight_id, info);

            }
        }
    }

    @Override
    public void onRemoveVideoHighlight(long remove_highlight_id, BizAVVideoUnitRenderInfo info) {
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);

        // Turns the border off while keeping the name and audio-off flags on, so only the
        // highlight changes.
        info.is_border_visible = false;
        info.is_show_audio_off = true;
        info.is_username_visible = true;

        if (curr_layout != null) {
            curr_layout.getBVVideoViewManager().updateAttendeeVideoUnit(remove_highlight_id, info);
        }
    }

    /**
     * Grows or shrinks the rect about its centre by half the size change on each side, with
     * offsets truncated to int. Example: a 100x50 rect with zooms 1.2 and 1.0 moves left by 10 and
     * right by 10, and top and bottom stay the same.
     */
    public Rect scaleRect(Rect src, float width_zoom, float height_zoom) {
        float src_width = src.width();
        float src_height = src.height();

        float width_scale_offset = (src_width * width_zoom - src_width) / 2;
        float height_scale_offset = (src_height * height_zoom - src_height) / 2;

        int x1 = src.left - (int) width_scale_offset;
        int y1 = src.top - (int) height_scale_offset;

        int x2 = src.right + (int) width_scale_offset;
        int y2 = src.bottom + (int) height_scale_offset;

        return new Rect(x1, y1, x2, y2);
    }

    /**
     * Moves the existing active unit to pos, with no border.
     */
    public void updateActiveRender(RenderPos pos) {
        BizAVVideoView curr_layout = mContext.getCurrView();

        if (curr_layout != null) {
            BizAVVideoUnitRenderInfo render_info =
                    new BizAVVideoUnitRenderInfo(
                            pos.xPercent,
                            pos.yPercent,
                            pos.widthPercent,
                            pos.heightPercent);
            render_info.is_border_visible = false;
            render_info.is_show_audio_off = true;
            render_info.is_username_visible = true;
            curr_layout.getBVVideoViewManager().updateActiveVideoUnit(render_info);
        } else {
            SdkLog.instance().logError(TAG, "------addRender : Video view instance is null-----");
        }
    }

    /**
     * Adds an active unit at pos, with no border, name shown and audio-off shown.
     */
    public void addActiveRender(RenderPos pos) {
        BizAVVideoView curr_layout = mContext.getCurrView();
        if (curr_layout != null) {
            BizAVVideoUnitRenderInfo render_info =
                    new BizAVVideoUnitRenderInfo(
                            pos.xPercent,
                            pos.yPercent,
                            pos.widthPercent,
                            pos.heightPercent);

            render_info.is_username_visible = true;
            render_info.is_border_visible = false;
            render_info.is_show_audio_off = true;
            curr_layout.getBVVideoViewManager().addActiveVideoUnit(render_info);

        } else {
            SdkLog.instance().logError(TAG, "------addRender : Video view instance is null-----");
        }

    }

    @Override
    public RenderPos getActiveRenderPos() {
        return null;
    }

    /**
     * Same add-or-update logic as onAddRender, but builds the render info from pos and lets
     * is_highlight control the border. Returns true only when the view exists and the id is in the
     * meeting.
     */
    public boolean addRender(long id, RenderPos pos, boolean is_highlight) {
        BizAVVideoView curr_layout = mContext.getCurrView();
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        if (!isValidUserId(id)) {
            SdkLog.instance().logError(TAG, "-----addRender : User id is invalid----");
            return false;
        }

        BizAVVideoUnitRenderInfo render_info = new BizAVVideoUnitRenderInfo(pos.xPercent, pos.yPercent, pos.widthPercent, pos.heightPercent);
        if (curr_layout != null) {
            render_info.is_border_visible = is_highlight;
            render_info.is_show_audio_off = true;
            render_info.is_username_visible = true;
            VideoRenderInterface render = queue.getRenderById(Long.toString(id));
            if (render == null) {
                curr_layout.getBVVideoViewManager().addAttendeeVideoUnit(id, render_info);
                queue.pushBack(new VideoRenderProxy(Long.toString(id), render_info));
            } else {
                curr_layout.getBVVideoViewManager().updateAttendeeVideoUnit(id, render_info);
                VideoRenderProxy proxy = (VideoRenderProxy) render;
                proxy.updateRender(render_info);
            }
            return true;
        } else {
            SdkLog.instance().logError(TAG, "------addRender : Video view instance is null-----");
        }
        return false;
    }

    /**
     * Returns false for a null endpoint or an empty mExternalGuid. A guid that is not numeric
     * makes Long.parseLong throw NumberFormatException.
     */
    public boolean pushBack(RenderPos pos, Endpoint endpoint) {
        if (null == endpoint) {
            return false;
        }
        String user_id_str = endpoint.mExternalGuid;
        if (user_id_str.isEmpty())
            return false;
        long user_id = Long.parseLong(user_id_str);
        return addRender(user_id, pos, false);
    }

    /**
     * add_failed_queue holds positions that are still free. If some are waiting, the endpoint
     * takes the oldest one; on failure that position goes back to the front, and pos is appended
     * either way. Example: with queue [A], placing at A succeeds and the queue becomes [pos]. With
     * an empty queue, pos is used directly and queued only if the add fails.
     */
    public void addFromBack(ArrayDeque<RenderPos> add_failed_queue, RenderPos pos, Endpoint endpoint) {
        if (null == endpoint) {
            add_failed_queue.add(pos);
            return;
        }
        String user_id_str = endpoint.mExternalGuid;
        if (user_id_str.isEmpty()) {
            add_failed_queue.add(pos);
            return;
        }

        if (add_failed_queue.size() > 0) {
            RenderPos replace_pos = add_failed_queue.pollFirst();

            long user_id = Long.parseLong(user_id_str);
            if (!addRender(user_id, replace_pos, false))
                add_failed_queue.addFirst(replace_pos);

            add_failed_queue.add(pos);
        } else {
            long user_id = Long.parseLong(user_id_str);
            if (!addRender(user_id, pos, false))
                add_failed_queue.add(pos);
        }
    }

    /**
     * Scans endpoints in index order and stops once add_list holds number entries. Each in-meeting
     * endpoint is stored under keys counting up from 0 in the order it is found. An endpoint whose
     * guid is empty or not numeric makes parseLong throw.
     */
    public void preload(int number, HashMap<Long, Endpoint> add_list) {
        int count = Endpoint.getEndpointCount();
        int id = 0;
        for (int index = 0; index < count; index++) {
            if (add_list.size() >= number)
                break;
            Endpoint endpoint = Endpoint.getEndpointByIndex(index);

            if (isValidUserId(Long.parseLong(endpoint.mExternalGuid))) {
                add_list.put((long) id, endpoint);
                id++;
                continue;
            }
        }
    }

    public void removeHighlightedRender() {
        // Each highlighted render calls back into onRemoveVideoHighlight(this), which clears its
        // border on the view.
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        Objects.requireNonNull(queue);
        List<VideoRenderInterface> all_highlighted_render = queue.getAllHighlighted();
        if (all_highlighted_render != null) {
            Iterator<VideoRenderInterface> iter = all_highlighted_render.iterator();
            while (iter.hasNext()) {
                VideoRenderInterface render = iter.next();
                render.onRemoveVideoHighlight(this);
            }
        }
    }

    @Override
    public void onLayout(String users_in_view, String render_unit_list, int layout_id) {
        // Units recorded for removal by the previous layout are removed first. This includes the
        // preview unit added below, which is recorded with type 2.
        removeRepeatedUsrInView();
        BizAVVideoView curr_layout = mContext.getCurrView();
        Objects.requireNonNull(curr_layout);
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        Objects.requireNonNull(queue);

        try {
            JSONArray users_sort_list = new JSONArray(users_in_view);
            // The view and the queue are cleared only when the new list is non-empty, so an empty
            // list leaves the current layout on screen.
            if (users_sort_list.length() > 0) {
                curr_layout.getBVVideoViewManager().removeAllVideoUnits();
                if (queue != null) {
                    queue.clear();
                }
            }

            for (int index = 0; index < users_sort_list.length(); index++) {
                JSONObject pos_obj = users_sort_list.getJSONObject(index);

                long user_id = 0;
                // An empty userId leaves user_id at 0, which only layoutType 1 entries pass.
                if (!pos_obj.getString("userId").isEmpty()) {
                    String user_id_str = pos_obj.getString("userId");
                    user_id = Long.parseLong(user_id_str);
                }

                int render_type = pos_obj.getInt("layoutType");

                // Only render type 1 may come without a user id
                if ((user_id <= 0) && render_type != 1) {
                    SdkLog.instance().logError(TAG, "------User id is incorrect!--------");
                    continue;
                }


                JSONObject rect_obj = pos_obj.getJSONObject("rect");
                Rect clip_rect = new Rect();
                // JSON gives left, top, width and height, and Rect needs right and bottom.
                // Example: left 10 and width 100 give right 110.
                clip_rect.set(
                        rect_obj.getInt("left"),
                        rect_obj.getInt("top"),
                        rect_obj.getInt("left") + rect_obj.getInt("width"),
                        rect_obj.getInt("top") + rect_obj.getInt("height")
                );

                LayoutBase.RenderPos render_info = calculateRenderPos(clip_rect, index);
                BizAVVideoUnitRenderInfo info =
                        new BizAVVideoUnitRenderInfo(render_info.xPercent,
                                render_info.yPercent,
                                render_info.widthPercent,
                                render_info.heightPercent);

                info.is_username_visible = true;
                // Type 1 entries are placed only in PRESENTER_AUTO and are ignored in other
                // layouts.
                if (render_type == 1) {
                    if (mContext.getCurrLayout() == Defines.LayoutType.PRESENTER_AUTO) {
                        // With exactly two entries, the first becomes a preview unit. This
                        // requires the second entry to carry a userId; otherwise an
                        // IllegalArgumentException is thrown, which the JSONException handler does
                        // not catch.
                        if (users_sort_list.length() == 2 && index == 0) {
                            curr_layout.getBVVideoViewManager().removeActiveVideoUnit();
                            JSONObject next_pos_obj = users_sort_list.getJSONObject(index + 1);
                            if (!next_pos_obj.getString("userId").isEmpty()) {
                                info.is_show_audio_off = true;
                                curr_layout.getBVVideoViewManager().addPreviewVideoUnit(info);
                                // Type 2 marks the preview unit for later removal
                                mContext.mRepeatedInView.add(new VideoLayoutImpl.DiscardedView(0L, 2));
                            } else {
                                throw new IllegalArgumentException(
                                        "----User id is empty----"
                                );
                            }
                        } else {
                            // In any other case, the active unit is replaced by one at this
                            // entry's position.
                            curr_layout.getBVVideoViewManager().removeActiveVideoUnit();
                            info.is_show_audio_off = true;
                            curr_layout.getBVVideoViewManager().addActiveVideoUnit(info);
                        }
                    }
                } else {
                    // Attendee units from a layout list get a visible border and are queued, as
                    // long as the user is in the meeting.
                    if (isValidUserId(user_id)) {
                        info.is_border_visible = true;
                        curr_layout.getBVVideoViewManager().addAttendeeVideoUnit(user_id, info);
                        queue.pushBack(new VideoRenderProxy(Long.toString(user_id), info));
                    } else {
                        SdkLog.instance().logError(TAG, String.format("------User :%s not exist!-------", Long.toString(user_id)));
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop at the failing entry, and the units already added stay
            // on the view.
            e.printStackTrace();
        }
    }

    @Override
    public void relayout() {

    }

    @Override
    public void onMyVideoMutedByHost(long user_id) {
        // The three host and name events all refresh the queued render through updateVideoRender.
        updateVideoRender(user_id);
    }

    @Override
    public void onMyVideoUnMutedByHost(long user_id) {
        updateVideoRender(user_id);
    }

    @Override
    public void onUpdateUserName(long user_id) {
        updateVideoRender(user_id);
    }

    @Override
    public void onUpdateRender(long user_id) {
        // Same lookup as updateVideoRender, but calls onUpdate instead of onUpdateEx.
        VideoRenderQueue queue = mContext.getVideoRenderQueue();
        if (queue == null)
            return;
        VideoRenderInterface render = queue.getRenderById(Long.toString(user_id));
        if (render != null) {
            render.onUpdate(this);
        }
    }

    /**
     * To remove repeated user from the layout view
     *
     * @return true if any repeated unit was removed
     */
    public boolean removeRepeatedUsrInView() {
        // A missing context or view returns false without touching the list. A null list throws,
        // however.
        if (mContext == null)
            return false;
        BizAVVideoView curr_layout = mContext.getCurrView();
        if (curr_layout == null) {
            return false;
        }
        List<VideoLayoutImpl.DiscardedView> repeated_list = mContext.mRepeatedInView;
        if (repeated_list == null)
            throw new NullPointerException("-----Instance cannot be null----");

        if (repeated_list.size() > 0) {
            Iterator<VideoLayoutImpl.DiscardedView> iterator = repeated_list.iterator();
            while (iterator.hasNext()) {
                VideoLayoutImpl.DiscardedView node = iterator.next();
                // 1: attendee unit, 2: preview unit, 3: active unit
                if (node.mRenderType == 1) {
                    curr_layout.getBVVideoViewManager().removeAttendeeVideoUnit(node.mRenderId);
                } else if (node.mRenderType == 2) {
                    curr_layout.getBVVideoViewManager().removePreviewVideoUnit();
                } else if (node.mRenderType == 3) {
                    curr_layout.getBVVideoViewManager().removeActiveVideoUnit();
                }
            }
            // Clearing after the loop means each recorded unit is removed only once, at the next
            // onLayout.
            mContext.mRepeatedInView.clear();
            return true;
        }
        return false;
    }

    @Override
    public void onActiveSpeakerChanged(long active_speaker_id) {

    }

    @Override
    public ArrayList<UserPositionProperty> getPositionList(Rect screen_rect,
                                                           List<User> users,
                                                           Defines.LayoutType layout) {
        return null;
    }
}
