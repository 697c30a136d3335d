/*
 * Lays out meeting video: render views are kept per screen in mScreenViewMap, and the placement
 * work is handed to LayoutStrategyContext objects built over shared state (render queue, layout
 * type, canvas rect, repeated-in-view list). getAllUserPosition sets the layout type, doLayout
 * registers a screen's view and lays it out, and the event handlers later rebuild one context per
 * registered view to apply speaker, audio, name or mute changes. In each such loop the first map
 * entry visited uses mVideoRenderQueue directly, and every later entry shares one clone taken
 * before the loop. The active-speaker border is a view inflated into each render view's parent and
 * placed over the speaker's render rect. Most handlers do nothing unless the layout type is known
 * and the meeting is in progress.
 */
package com.dalvidor.sdklib.avcomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.UserPositionProperty;
import com.dalvidor.SdkInterface.VideoLayoutInterface;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.controller.BizAVMeetingSettingManage;
import com.dalvidor.sdklib.R;
import com.dalvidor.sdklib.SDKCore;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.model.Defs;
import com.dalvidor.sdklib.model.Endpoint;
import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.androidlib.utils.ZmUIUtils;

public class VideoLayoutImpl implements VideoLayoutInterface {
    public static final String TAG = "VideoLayoutImpl";

    /**
     * Last view passed to doLayout. onLayout and relayoutAllRenders return early while it is null,
     * and getAllUserPosition builds its context over it.
     */
    public BizAVVideoView mRemoteView = null;
    /**
     * Owner of the current share; showShareView adds a share unit only while this is above zero,
     * and updateShareUserId sets it.
     */
    public long mCurrShareOwnerId = 0;
    /**
     * Renders placed for the primary view. doLayout and reset clear it, and handlers clone it when
     * two or more screens are registered, so secondary screens never write to this instance.
     */
    public VideoRenderQueue mVideoRenderQueue = new VideoRenderQueue();
    /**
     * Starts as UNKNOWN_LAYOUT, so isAccessible and the handlers refuse to work until
     * getAllUserPosition stores a real type.
     */
    public Defines.LayoutType mCurrLayoutType = Defines.LayoutType.UNKNOWN_LAYOUT;
    /**
     * Updated in place by onLayout from its JSON and passed to the contexts built by event
     * handlers; doLayout and relayoutAllRenders compute their own canvas from view bounds instead.
     */
    public Rect mCurrCanvasRect = new Rect();
    /**
     * One list instance shared by every context created here; only reset empties it.
     */
    public List<DiscardedView> mRepeatedInView = new ArrayList<>();
    /**
     * Screen id (widened to long) to render view; doLayout inserts only when the key is absent, so
     * the first view registered for a screen is the one kept.
     */
    public HashMap<Long, BizAVVideoView> mScreenViewMap = new HashMap<>();
    /**
     * Decimal string of the active speaker's id, or empty for none. It is parsed back with
     * Long.parseLong, which is safe only because it is written with Long.toString.
     */
    public String mActiveSpeakerId = "";
    /**
     * Compared by string equality against Long.toString(userId) in the presenter-auto update
     * helpers.
     */
    public String mMeetingActiveVideoId = "";
    public boolean mIsWaitingRoom = false;
    /**
     * At most one entry per screen id, maintained by updateActiveVideoPos and rebuilt from empty
     * by relayoutAllRenders.
     */
    public List<LayoutStrategyContext.ActiveVideoPosition> mActiveVideoPosList = new ArrayList<>();
    /**
     * Only stored and read through setUpdatingLayoutMsgFlag and isUpdatingLayoutMsgPosted; reset
     * sets it back to false.
     */
    public boolean mPosUpdatingLayoutMsg = false;
    public View mActiveSpeakerBorder = null;

    /**
     * Size of the BV manager's in-meeting user list, or 0 when that list is null; doLayout only
     * logs this count.
     */
    private int getMeetingUserCount() {
        int count = 0;
        List<Long> userList = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV").getInMeetingUserList();
        if (userList != null) {
            count = userList.size();
        }

        return count;
    }

    /**
     * Out-of-range ids fall back to the last display, e.g. with 3 displays a screenId of 5 reads
     * index 2.
     */
    private DisplayMetrics getMetricsByScreenId(int screenId) {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayManager displayManager = (DisplayManager) SDKCore.getInstance().getContext().getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        if (screenId >= displays.length) {
            screenId = displays.length - 1;
        }
        displays[screenId].getMetrics(metrics);

        return metrics;
    }

    /**
     * Gate for event handlers: true only when the layout type is known and the BV meeting status
     * is in-meeting. Only the unknown-type case is logged.
     */
    private boolean isAccessible() {
        if (mCurrLayoutType == Defines.LayoutType.UNKNOWN_LAYOUT) {
            SdkLog.instance().logError(TAG, "-------This layout type is unknown!--------");
            return false;
        }
        BizAVManage bizAVManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (bizAVManage.getMeetingStatus() != AVMeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        }

        return true;
    }

    /**
     * Finds the border in the view's parent, or inflates the border layout into that parent;
     * View.inflate with a root returns the root, hence the second lookup. The border stays hidden
     * until showActiveSpeakerBorder places it.
     */
    private void loadActiveSpeakerBorder(final BizAVVideoView view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        View activeBorder = parent != null ? parent.findViewById(R.id.active_speaker_border) : null;
        if (activeBorder == null) {
            View inflatedView = View.inflate(view.getContext(), R.layout.active_speaker_border, parent);
            activeBorder = inflatedView.findViewById(R.id.active_speaker_border);
        }
        // Initialize the border to be invisible by default.
        if (activeBorder != null) {
            activeBorder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales the local user's avatar so each side is at least 200 dp, then shrinks it to fit
     * renderView, keeping the aspect ratio. With a 100x300 bitmap, a 400 px minimum and an 800x600
     * render view, the upscale gives 400x1200, the width check passes, and the height fit gives
     * 200x600. The result can end up under the minimum.
     */
    private void loadUsrAvatar(ImageView backgroundView, View renderView) {
        String path = AVFactory.createMeetingQuery().getMyUserInfo().getAvatarPath();
        if (path == null) {
            // No avatar path or no file on disk leaves the image view unchanged.
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        Drawable drawable = Drawable.createFromPath(path);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int minSize = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 200.0f);
        int newWidth = width;
        int newHeight = height;
        if (newWidth < minSize) {
            newHeight = (int)(((float)minSize * (float)newHeight) / (float)newWidth);
            newWidth = minSize;
        }
        if (newHeight < minSize) {
            newWidth = (int)(((float)minSize * (float)newWidth) / (float)newHeight);
            newHeight = minSize;
        }
        if (renderView != null) {
            if (newWidth > renderView.getWidth()) {
                newHeight = (int)(((float)renderView.getWidth() * (float)newHeight) / (float)newWidth);
                newWidth = (int)renderView.getWidth();
            }
            if (newHeight > renderView.getHeight()) {
                newWidth = (int)(((float)renderView.getHeight() * (float)newWidth) / (float)newHeight);
                newHeight = (int)renderView.getHeight();
            }
        }

        // A render view that has not been measured yet reports 0 width and height, which would
        // produce 0 sizes here, and createScaledBitmap rejects non-positive dimensions.
        if (newWidth <= 0 || newHeight <= 0) {
            return;
        }
        Bitmap newbm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        backgroundView.setImageBitmap(newbm);
    }

    /**
     * Reads left, top, width and height from the JSON and converts them to edges, e.g.
     * {"left":10,"top":20,"width":100,"height":50} gives (10,20,110,70). All values are read
     * before Rect.set, so a missing key or bad JSON yields an empty rect rather than a partial
     * one.
     */
    private Rect parseCanvasRect(final String jsonRect) {
        Rect rect = new Rect();
        JSONObject object = null;
        try {
            object = new JSONObject(jsonRect);
            rect.set(object.getInt("left"), object.getInt("top"), object.getInt("left") + object.getInt("width"), object.getInt("top") + object.getInt("height"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rect;
    }
    /**
     * Sizes the avatar view to the render view and pins it to the parent's left, top and bottom. A
     * positive translationX becomes the left margin; otherwise it is also pinned right. The cast
     * truncates first, so a translation of 0.7 counts as 0 and takes the right-pinned branch.
     */
    private void setFloatLocalVideoBackground(View renderView, View backgroundView) {
        loadUsrAvatar((ImageView)backgroundView, renderView);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)backgroundView.getLayoutParams();
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.topToTop = ConstraintSet.PARENT_ID;
        if ((int)renderView.getTranslationX() > 0.0f) {
            lp.leftMargin = (int)renderView.getTranslationX();
        } else {
            lp.rightToRight = ConstraintSet.PARENT_ID;
        }
        lp.bottomToBottom = ConstraintSet.PARENT_ID;

        lp.width = (int)renderView.getWidth();
        lp.height = (int)renderView.getHeight();
        backgroundView.setLayoutParams(lp);
        backgroundView.setVisibility(View.VISIBLE);
    }
    /**
     * Places the background exactly as setFloatLocalVideoBackground does: avatar loaded, size
     * copied from renderView, margin from a positive translationX.
     */
    private void setLocalPreviewBkImage(View renderView, View backgroundView) {
        BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        loadUsrAvatar((ImageView)backgroundView, renderView);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)backgroundView.getLayoutParams();
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.topToTop = ConstraintSet.PARENT_ID;
        if ((int)renderView.getTranslationX() > 0.0f) {
            lp.leftMargin = (int)renderView.getTranslationX();
        } else {
            lp.rightToRight = ConstraintSet.PARENT_ID;
        }
        lp.bottomToBottom = ConstraintSet.PARENT_ID;

        lp.width = (int)renderView.getWidth();
        lp.height = (int)renderView.getHeight();
        backgroundView.setLayoutParams(lp);
        backgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * For each view and speaker rect, a non-empty rect moves the border in the view's parent over
     * that rect, and an empty rect hides the border. The view's positive translationX is added to
     * the left edge: rect left 100, top 50 and translationX 30 give margins 130 and 50. Views
     * without a parent are skipped.
     */
    private void showActiveSpeakerBorder(ArrayList<Pair<BizAVVideoView, Rect>> items) {
        for (Pair<BizAVVideoView, Rect> item: items) {
            if (!item.second.isEmpty()) {
                ViewGroup viewGroup = (ViewGroup) item.first.getParent();
                if (viewGroup == null) {
                    continue;
                }
                View activeBorder = viewGroup.findViewById(R.id.active_speaker_border);
                if (activeBorder != null) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activeBorder.getLayoutParams();
                    lp.leftToLeft = ConstraintSet.PARENT_ID;
                    lp.topToTop = ConstraintSet.PARENT_ID;
                    if (item.first.getTranslationX() > 0.0f) {
                        lp.leftMargin = (int) item.second.left + (int) item.first.getTranslationX();
                    } else {
                        lp.leftMargin = (int) item.second.left;
                    }
                    lp.topMargin = (int) item.second.top;
                    lp.width = (int) item.second.width();
                    lp.height = (int) item.second.height();
                    activeBorder.setLayoutParams(lp);
                    // With one endpoint or none, the border is placed but kept hidden.
                    if (Endpoint.getEndpointCount() <= 1) {
                        activeBorder.setVisibility(View.INVISIBLE);
                    } else {
                        activeBorder.setVisibility(View.VISIBLE);
                    }
                } else {
                    SdkLog.instance().logError(TAG, "-------View instance is null!------");
                }

            }else {
                if (item.first != null) {
                    ViewGroup viewGroup = (ViewGroup) item.first.getParent();
                    if (viewGroup == null) {
                        continue;
                    }
                    View activeBorder = viewGroup.findViewById(R.id.active_speaker_border);
                    if (activeBorder != null) {
                        activeBorder.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stores the active video position for a screen: an existing entry with the same screen id
     * gets the new position (its view reference is kept), and otherwise a new entry is appended. A
     * null renderPos records nothing.
     */
    private void updateActiveVideoPos(BizAVVideoView view, int screenId, LayoutBase.RenderPos renderPos) {
        if (renderPos != null) {
            LayoutStrategyContext.ActiveVideoPosition activeVideoItem = new LayoutStrategyContext.ActiveVideoPosition();
            activeVideoItem.mRenderPos = renderPos;
            activeVideoItem.mScreenId = screenId;
            activeVideoItem.mView = view;
            if (mActiveVideoPosList.size() == 0) {
                mActiveVideoPosList.add(activeVideoItem);
            } else {
                boolean exist = false;
                Iterator iterator = mActiveVideoPosList.iterator();
                while (iterator.hasNext()) {
                    LayoutStrategyContext.ActiveVideoPosition activeVideoItemTmp = (LayoutStrategyContext.ActiveVideoPosition)iterator.next();
                    if (activeVideoItemTmp.mScreenId == screenId) {
                        activeVideoItemTmp.mRenderPos = renderPos;
                        exist = true;
                    }
                }
                if (exist == false) {
                    mActiveVideoPosList.add(activeVideoItem);
                }

            }
        }
    }

    /**
     * Acts only when userId is the meeting's active video; it updates the active video unit in
     * every recorded view in place, using the stored percent rect with the audio-off and name
     * flags on.
     */
    private void updateLectureActiveRender(long userId) {
        if (mMeetingActiveVideoId.equals(Long.toString(userId))) {
            Iterator iter = mActiveVideoPosList.iterator();
            while (iter.hasNext()) {
                LayoutStrategyContext.ActiveVideoPosition activeVideoItem = (LayoutStrategyContext.ActiveVideoPosition)iter.next();
                if (activeVideoItem == null) {
                    continue;
                }
                LayoutBase.RenderPos renderPos = activeVideoItem.mRenderPos;
                if (renderPos != null) {
                    BizAVVideoUnitRenderInfo unit = new BizAVVideoUnitRenderInfo(renderPos.xPercent,
                            renderPos.yPercent, renderPos.widthPercent, renderPos.heightPercent);
                    unit.is_show_audio_off = true;
                    unit.is_username_visible = true;
                    activeVideoItem.mView.getBVVideoViewManager().updateActiveVideoUnit(unit);
                }
            }
        }
    }

    /**
     * Same match and unit as updateLectureActiveRender, but the unit is removed and added again
     * rather than updated.
     */
    private void updateLectureVideoUserName(long userId) {
        if (mMeetingActiveVideoId.equals(Long.toString(userId))) {
            Iterator iter = mActiveVideoPosList.iterator();
            while (iter.hasNext()) {
                LayoutStrategyContext.ActiveVideoPosition activeVideoItem = (LayoutStrategyContext.ActiveVideoPosition)iter.next();
                if (activeVideoItem == null) {
                    continue;
                }
                LayoutBase.RenderPos renderPos = activeVideoItem.mRenderPos;
                if (renderPos != null) {
                    BizAVVideoUnitRenderInfo unit = new BizAVVideoUnitRenderInfo(renderPos.xPercent,
                            renderPos.yPercent, renderPos.widthPercent, renderPos.heightPercent);
                    unit.is_show_audio_off = true;
                    unit.is_username_visible = true;
                    activeVideoItem.mView.getBVVideoViewManager().removeActiveVideoUnit();
                    activeVideoItem.mView.getBVVideoViewManager().addActiveVideoUnit(unit);
                }
            }
        }
    }

    /**
     * Builds one context per registered view and dispatches the property change to it. The first
     * entry visited uses the live queue and later ones share the clone; any property other than
     * the four handled throws a RuntimeException.
     */
    private void updateRenderProperty(long userId, Defs.RenderProperty property) {
        VideoRenderQueue videoRenderQueue = null;
        // With one view the clone stays null, but then viewIndex never passes 0, so the null queue
        // is never used.
        if (mScreenViewMap.size() >= 2) {
            videoRenderQueue = mVideoRenderQueue.cloneQueue();
        }
        int viewIndex = 0;
        for(HashMap.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
            if (entry.getValue() == null){
                continue;
            }

            LayoutStrategyContext context = null;
            if (viewIndex > 0) {
                context = new LayoutStrategyContext(entry.getValue(), videoRenderQueue, mCurrLayoutType, mCurrCanvasRect, mRepeatedInView);
            } else {
                context = new LayoutStrategyContext(entry.getValue(), mVideoRenderQueue, mCurrLayoutType, mCurrCanvasRect, mRepeatedInView);
            }
            if (property == Defs.RenderProperty.AUDIO_STATUS) {
                context.onUserAudioStatusChanged(userId);
            } else if (property == Defs.RenderProperty.USER_NAME_STATUS) {
                context.onUserNameChanged(userId);
            } else if (property == Defs.RenderProperty.MY_VIDEO_STATUS_OFF) {
                context.onMyVideoMutedByHost(userId);
            } else if (property == Defs.RenderProperty.MY_VIDEO_STATUS_ON) {
                context.onMyVideoUnMutedByHost(userId);
            } else {
                throw new RuntimeException("-----This render property is undefined---");
            }
            viewIndex++;
        }
    }


    @Override
    @SuppressLint("DefaultLocale")
    public void doLayout(final BizAVVideoView view, ArrayList<UserPositionProperty> userList, Rect canvasRect, int screenId) {
        if (userList == null) {
            return;
        }

        // Assigned before the null check, so a null view clears mRemoteView and later onLayout and
        // relayoutAllRenders calls return early.
        mRemoteView = view;
        if (view == null) {
            return;
        }
        // Keeps the first view registered for this screen; later views for the same id are laid
        // out but not stored.
        if (mScreenViewMap.get((long)screenId) == null) {
            mScreenViewMap.put((long)screenId, view);
        }

        ArrayList<Pair<BizAVVideoView, Rect>> activeBorderList = new ArrayList<>();

        LayoutStrategyContext context = null;
        if (view != null) {
            // The queue and all video units are cleared so relayout rebuilds this view from
            // scratch. The canvas comes from the view's bounds, the endpoint count and the current
            // layout type, not from the canvasRect argument.
            mVideoRenderQueue.clear();
            view.getBVVideoViewManager().removeAllVideoUnits();
            Rect myCanvasRect = LayoutHelper.getCanvasSize(new Rect(view.getLeft(), view.getTop(),
                    view.getLeft() + view.getWidth(), view.getTop() + view.getHeight()), Endpoint.getSize(), mCurrLayoutType);
            context = new LayoutStrategyContext(view, mVideoRenderQueue, mCurrLayoutType, myCanvasRect, mRepeatedInView);
            context.relayout();
            // Presenter-auto layouts also record where this screen's active video sits, for the
            // later audio and name updates.
            if (mCurrLayoutType == Defines.LayoutType.PRESENTER_AUTO) {
                LayoutBase.RenderPos renderPos = context.getActiveVideoRenderPos();
                updateActiveVideoPos(view, screenId, renderPos);
            }
        }

        // Reload the border for active speaker.
        loadActiveSpeakerBorder(view);

        final LayoutStrategyContext constContext = context;
        if (view != null && constContext != null) {
            // The border is positioned in a Runnable posted to the view, so it runs on the UI
            // thread after work already queued, such as layout of the border inflated above.
            view.post(new Runnable() {
            @Override
            public void run() {
                if (!mActiveSpeakerId.isEmpty()) {
                    activeBorderList.add(Pair.create(view,
                            constContext.getRenderPos(Long.parseLong(mActiveSpeakerId))));
                    showActiveSpeakerBorder(activeBorderList);
                }
            }
            });
        }

        // Logged only; the count does not affect layout.
        int userCount = getMeetingUserCount();
        Log.wtf(TAG, String.format("-------Endpoint list size %d, User list size %d--------",
                Endpoint.getSize(), userCount));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ArrayList<UserPositionProperty> getAllUserPosition(Rect canvasRect, List<User> userList, Defines.LayoutType layoutType) {
        // Returns null for null or empty users or an empty canvas, and in those cases leaves
        // mCurrLayoutType unchanged.
        if (userList == null) {
            SdkLog.instance().logError(TAG, "------Users instance is null-----");
            return null;
        }

        if (userList.size() == 0) {
            SdkLog.instance().logError(TAG, "-------users size is zero-------");
            return null;
        }

        if (canvasRect.isEmpty()) {
            SdkLog.instance().logError(TAG, "-------screen rect is empty!-------");
            return null;
        }

        // Storing the type here is what moves the object out of UNKNOWN_LAYOUT and enables the
        // event handlers.
        mCurrLayoutType = layoutType;
        LayoutStrategyContext context = new LayoutStrategyContext(mRemoteView, mVideoRenderQueue, layoutType, mCurrCanvasRect, mRepeatedInView);
        ArrayList<UserPositionProperty> userPropertyList = context.getPositionList(canvasRect, userList, layoutType);

        return userPropertyList;
    }

    @Override
    public Size getAspectRatio(Rect canvasSize, int userCount, Defines.LayoutType layoutType) {
        // Delegates to LayoutHelper with no state from this object.
        return LayoutHelper.getAspectRatio(canvasSize, userCount, layoutType);
    }

    @Override
    public Rect getCanvasSize(Rect browserRect, int width, int height) {
        // Overload taking a pixel width and height; the one at the end takes a user count and a
        // layout type.
        return LayoutHelper.getCanvasSize(browserRect, width, height);
    }

    @Override
    public Rect getPositionByIndex(Rect canvasRect, int userCount, Defines.LayoutType layoutType, int index) {
        return LayoutHelper.getPositionByIndex(canvasRect, userCount, layoutType, index);
    }

    /**
     * Number of renders in the primary queue; secondary screens' clones are not counted.
     */
    public int getVisibleUserCount() {
        if (mVideoRenderQueue == null) {
            return 0;
        } else {
            return mVideoRenderQueue.getSize();
        }
    }

    @Override
    public boolean isRenderExistence(String userId) {
        if (mVideoRenderQueue != null) {
            return mVideoRenderQueue.exist(userId);
        }

        return false;
    }

    public boolean isUpdatingLayoutMsgPosted() {
        return mPosUpdatingLayoutMsg;
    }

    public boolean isWaitingRoom() {
        return mIsWaitingRoom;
    }

    public void onActiveSpeakerChanged(long userId) {
        // Stored before the gate, so a later doLayout or relayoutAllRenders can still draw the
        // border for this speaker.
        mActiveSpeakerId = Long.toString(userId);
        if (!isAccessible()) {
            return;
        }

        BizAVManage bizAVManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        // When a setting manager exists and customized meeting UI is off, layout is left alone; a
        // null setting manager does not block.
        if (bizAVManage.getMeetingStatus()==AVMeetingStatus.MEETING_STATUS_INMEETING&&bizAVManage!=null) {
            BizAVMeetingSettingManage settingManage = bizAVManage.getSettingUIManage();
            if(settingManage!=null&&!settingManage.isCustomizedMeetingUIEnabled()) {
                return;
            }
        }

        if (mCurrLayoutType == Defines.LayoutType.UNKNOWN_LAYOUT) {
            SdkLog.instance().logError(TAG, "-------This layout type is unknown!--------");
            return;
        }

        VideoRenderQueue videoRenderQueue = null;
        if (mScreenViewMap.size() >= 2) {
            videoRenderQueue = mVideoRenderQueue.cloneQueue();
        }
        int viewIndex = 0;
        ArrayList<Pair<BizAVVideoView, Rect>> activeBorderList = new ArrayList<>();
        // Each view's context applies the change, and its render rect for the speaker is collected
        // so all borders are updated in one pass.
        for(HashMap.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
            if (entry.getValue() == null){
                continue;
            }
            if (viewIndex > 0) {
                LayoutStrategyContext context = new LayoutStrategyContext(entry.getValue(), videoRenderQueue, mCurrLayoutType, mCurrCanvasRect, mRepeatedInView);
                context.onActiveSpeakerChanged(userId);
                Pair<BizAVVideoView, Rect> viewRectPair = Pair.create(entry.getValue(), context.getRenderPos(userId));
                activeBorderList.add(viewRectPair);
            } else {
                LayoutStrategyContext context = new LayoutStrategyContext(entry.getValue(), mVideoRenderQueue, mCurrLayoutType, mCurrCanvasRect, mRepeatedInView);
                context.onActiveSpeakerChanged(userId);
                Pair<BizAVVideoView, Rect> viewRectPair = Pair.create(entry.getValue(), context.getRenderPos(userId));
                activeBorderList.add(viewRectPair);
            }
            viewIndex++;
        }
        showActiveSpeakerBorder(activeBorderList);
    }

    public void onEnterWaitingRoom() {
        // Clears the queue, removes every view's units and hides borders; views stay registered,
        // and onLeaveWaitingRoom only resets the flag.
        mIsWaitingRoom = true;
        // Remove all video units and border.
        mVideoRenderQueue.clear();
        for(HashMap.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
            BizAVVideoView remoteView = entry.getValue();
            if (remoteView != null) {
                remoteView.getBVVideoViewManager().removeAllVideoUnits();
            }
            ViewGroup viewGroup = (ViewGroup) remoteView.getParent();
            if (viewGroup == null) {
                continue;
            }
            View activeBorder = viewGroup.findViewById(R.id.active_speaker_border);
            if (activeBorder != null) {
                activeBorder.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onLayout(final String jsonUserList, final String jsonRect, int screenId) {
        // The raw strings are logged before any check, including when the meeting is not in
        // progress.
        SdkLog.instance().logInfo(TAG, String.format("------onLayout : %s, %s-------", jsonUserList, jsonRect));
        BizAVManage bizAVManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (bizAVManage.getMeetingStatus() != AVMeetingStatus.MEETING_STATUS_INMEETING) {
            return;
        }
        if (mRemoteView == null) {
            SdkLog.instance().logError(TAG, "--------mRemoteView instance is null---------");
            return;
        }

        // The parsed rect replaces mCurrCanvasRect in place, so later event-handler contexts see
        // it; the context then receives the original JSON strings.
        Rect canvasRect = parseCanvasRect(jsonRect);
        mCurrCanvasRect.set(canvasRect);
        LayoutStrategyContext context = new LayoutStrategyContext(mRemoteView, mVideoRenderQueue, mCurrLayoutType, mCurrCanvasRect, mRepeatedInView);
        context.onLayout(jsonUserList, jsonRect, screenId);
    }

    public void onLeaveWaitingRoom() {
        mIsWaitingRoom = false;
    }

    public void onMeetingActiveVideo(long id) {
        mMeetingActiveVideoId = Long.toString(id);
    }
    /**
     * Relayout happens only with more than one endpoint; alone, nothing is redrawn.
     */
    public void onMyVideoMutedByHost() {
        if (!isAccessible()) {
            return;
        }

        BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (Endpoint.getEndpointCount() > 1) {
            relayoutAllRenders();
        }
    }
    public void onMyVideoUnMutedByHost() {
    }
    /**
     * Updates the audio indicator on every screen, then in presenter-auto with several endpoints
     * refreshes the active video unit if this user is the active video.
     */
    public void onUserAudioStatusChanged(long userId) {
        if (!isAccessible()) {
            return;
        }

        updateRenderProperty(userId, Defs.RenderProperty.AUDIO_STATUS);

        if (mCurrLayoutType == Defines.LayoutType.PRESENTER_AUTO) {
            if (Endpoint.getEndpointCount() > 1) {
                updateLectureActiveRender(userId);
            }
        }
    }

    /**
     * Applies the same two checks as isAccessible inline. newUsername is not passed on; contexts
     * get only the id.
     */
    public void onUserNameChanged(long userId, String newUsername) {
        if (mCurrLayoutType == Defines.LayoutType.UNKNOWN_LAYOUT) {
            SdkLog.instance().logError(TAG, "-------This layout type is unknown!--------");
            return;
        }

        BizAVManage bizAVManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (bizAVManage.getMeetingStatus() != AVMeetingStatus.MEETING_STATUS_INMEETING) {
            return;
        }

        updateRenderProperty(userId, Defs.RenderProperty.USER_NAME_STATUS);

        // For presenter-auto with several endpoints, the active video unit is rebuilt so it shows
        // the current name.
        if (mCurrLayoutType == Defines.LayoutType.PRESENTER_AUTO) {
            if (Endpoint.getEndpointCount() > 1) {
                updateLectureVideoUserName(userId);
            }
        }
    }


    @Override
    public void relayoutAllRenders() {
        // Needs a known layout type and a registered primary view.
        if (mCurrLayoutType == Defines.LayoutType.UNKNOWN_LAYOUT) {
            return;
        }
        if (mRemoteView == null) {
            return;
        }

        // Cleared so the loop rebuilds exactly one position per screen from this relayout.
        mActiveVideoPosList.clear();
        int defaultScreenId = 0;
        // Looks up which screen id holds mRemoteView; 0 is used if none matches.
        for (Map.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
            if (entry.getValue().equals(mRemoteView)) {
                defaultScreenId = entry.getKey().intValue();
                break;
            }
        }
        // Reorders endpoints around the active speaker id before any canvas is computed, so every
        // screen lays out the same order.
        Endpoint.moveToFirst(mActiveSpeakerId);
        DisplayMetrics metrics = getMetricsByScreenId(defaultScreenId);

        VideoRenderQueue videoRenderQueue = null;
        if (mScreenViewMap.size() >= 2) {
            videoRenderQueue = mVideoRenderQueue.cloneQueue();
        }
        int viewIndex = 0;
        ArrayList<Pair<BizAVVideoView, Rect>> activeBorderList = new ArrayList<>();
        for (HashMap.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
            if (entry.getValue() == null){
                continue;
            }
            DisplayMetrics curScreenMetrics = getMetricsByScreenId(entry.getKey().intValue());
            BizAVVideoView curView = entry.getValue();
            // Each screen's canvas comes from its own view bounds, the endpoint count and the
            // layout type.
            Rect canvasSize = LayoutHelper.getCanvasSize(new Rect(curView.getLeft(), curView.getTop(),
                    curView.getLeft() + curView.getWidth(), curView.getTop() + curView.getHeight()), Endpoint.getSize(), mCurrLayoutType);
            // Secondary screens lay out from the shared clone, so the primary queue reflects only
            // the primary view.
            if (viewIndex >= 1) {
                LayoutStrategyContext context = new LayoutStrategyContext(entry.getValue(), videoRenderQueue, mCurrLayoutType, canvasSize, mRepeatedInView);
                context.relayout();
                if (!mActiveSpeakerId.isEmpty()) {
                    Pair<BizAVVideoView, Rect> viewRectPair = Pair.create(entry.getValue(), context.getRenderPos(Long.parseLong(mActiveSpeakerId)));
                    activeBorderList.add(viewRectPair);
                }
                if (mCurrLayoutType == Defines.LayoutType.PRESENTER_AUTO) {
                    LayoutBase.RenderPos renderPos = context.getActiveVideoRenderPos();
                    updateActiveVideoPos(curView, entry.getKey().intValue(), renderPos);
                }
            } else {
                LayoutStrategyContext context = new LayoutStrategyContext(entry.getValue(), mVideoRenderQueue, mCurrLayoutType, canvasSize, mRepeatedInView);
                context.relayout();
                if (!mActiveSpeakerId.isEmpty()) {
                    Pair<BizAVVideoView, Rect> viewRectPair = Pair.create(entry.getValue(), context.getRenderPos(Long.parseLong(mActiveSpeakerId)));
                    activeBorderList.add(viewRectPair);
                }
                if (mCurrLayoutType == Defines.LayoutType.PRESENTER_AUTO) {
                    LayoutBase.RenderPos renderPos = context.getActiveVideoRenderPos();
                    updateActiveVideoPos(curView, entry.getKey().intValue(), renderPos);
                }
            }
            viewIndex++;
        }

        // Borders are placed synchronously here, unlike doLayout, which posts the step.
        showActiveSpeakerBorder(activeBorderList);
    }


    /**
     * Clears all per-meeting layout state and removes every registered view's units. mRemoteView,
     * mCurrLayoutType and the speaker ids are kept, and borders are not hidden.
     */
    public void reset() {
        mRepeatedInView.clear();
        if (mScreenViewMap.size() > 0) {
            for(HashMap.Entry<Long, com.dalvidor.avlibrary.BizAVVideoView> entry : mScreenViewMap.entrySet()) {
                BizAVVideoView view = entry.getValue();
                if (view != null) {
                    view.getBVVideoViewManager().removeAllVideoUnits();
                }
            }
        }

        mScreenViewMap.clear();
        mVideoRenderQueue.clear();
        mActiveVideoPosList.clear();

        mPosUpdatingLayoutMsg = false;
    }

    @Override
    public void resetAll() {
        mRemoteView = null;
        mScreenViewMap.clear();
    }

    public void setUpdatingLayoutMsgFlag(boolean posted) {
        mPosUpdatingLayoutMsg = posted;
    }

    @Override
    public void showFloatLocalVideoWnd(final ViewGroup parent, final View renderView, boolean show) {
        if (parent == null || renderView == null) {
            return;
        }
        View child = parent.findViewById(R.id.user_video_imageView);
        if (child != null) {
            if (!show) {
                child.setVisibility(View.INVISIBLE);
            } else {
                setFloatLocalVideoBackground(renderView, child);
            }
            return;
        }

        if (!show) {
            return;
        }

        View defaultView = View.inflate(parent.getContext(), R.layout.default_user_video_background, parent);
        if (defaultView != null) {
            final View finalChild = defaultView.findViewById(R.id.user_video_imageView);
            if (finalChild != null) {
                parent.post(new Runnable() {
                    public void run() {
                        setFloatLocalVideoBackground(renderView, finalChild);
                    }
                });
            } else {
                SdkLog.instance().logError(TAG, "----Child view is null----");
            }
        } else {
            SdkLog.instance().logError(TAG, "-----Failed to inflate default user video background!-----");
        }
    }

    @Override
    public void showLocalPreviewBackground(final ViewGroup parent, final View renderView, boolean show) {
        if (parent == null || renderView == null) {
            return;
        }

        View child = parent.findViewById(R.id.user_video_imageView);
        if (child != null) {
            if (!show) {
                child.setVisibility(View.INVISIBLE);
            } else {
                setLocalPreviewBkImage(renderView, child);
            }
            return;
        }

        if (!show) {
            return;
        }
        View defaultView = View.inflate(parent.getContext(), R.layout.default_user_video_background, parent);
        if (defaultView != null) {
            final View finalChild = defaultView.findViewById(R.id.user_video_imageView);
            if (finalChild != null) {
                parent.post(new Runnable() {
                    public void run() {
                        setLocalPreviewBkImage(renderView, finalChild);
                    }
                });
            } else {
                SdkLog.instance().logError(TAG, "----Child view is null----");
            }
        } else {
            SdkLog.instance().logError(TAG, "-----Failed to inflate default user video background!-----");
        }
    }

    @Override
    public void showShareView(BizAVVideoView view) {
        if (mCurrShareOwnerId > 0) {
            BizAVVideoUnitRenderInfo shareVideoUnit = new BizAVVideoUnitRenderInfo(0, 0, 100, 100);
            view.getBVVideoViewManager().removeShareVideoUnit();
            view.getBVVideoViewManager().addShareVideoUnit(mCurrShareOwnerId, shareVideoUnit);
        }
    }

    public int toInt(Defines.LayoutType layoutType) {
        return LayoutHelper.toInt(layoutType);
    }

    public void updateShareUserId(long userId) {
        // Passing 0 or a negative id makes showShareView a no-op.
        mCurrShareOwnerId = userId;
    }

    /**
     * Render id and type pair held in mRepeatedInView, a list passed to every context. Field
     * initializers run before the constructor body, so the constructor's values are the ones kept.
     */
    public static class DiscardedView {

        public DiscardedView(long renderId, int renderType) {
            mRenderId = renderId;
            mRenderType = renderType;
        }

        public long mRenderId = 0;
        public int mRenderType = 0;
    }


    @Override
    public Rect getCanvasSize(Rect canvasRect, int userCount, Defines.LayoutType layoutType) {
        return LayoutHelper.getCanvasSize(canvasRect, userCount, layoutType);
    }
}
