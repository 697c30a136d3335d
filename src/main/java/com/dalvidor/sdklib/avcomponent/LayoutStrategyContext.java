/*
 * Bundles what one layout pass needs (the remote video view, the render queue, the canvas
 * rectangle and the layout type) and picks the LayoutStrategy that works on that state. The
 * constructor chooses the strategy from the layout type and hands it this context, so the strategy
 * reads its inputs back through the getters here. Each event method only forwards to that
 * strategy, so callers never need to know whether gallery or presenter rules apply.
 */
package com.dalvidor.sdklib.avcomponent;

import android.graphics.Rect;

import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.UserPositionProperty;
import com.dalvidor.avlibrary.BizAVVideoView;

import java.util.ArrayList;
import java.util.List;

public class LayoutStrategyContext {
    public final Rect mCurrCanvasRect;
    public final VideoRenderQueue mVideoRenderQueue;
    public final Defines.LayoutType mCurrLayoutType;
    public final LayoutStrategy mLayout;
    public final BizAVVideoView mRemoteView;
    public List<VideoLayoutImpl.DiscardedView> mRepeatedInView;
    public List<ActiveVideoPosition> mActiveVideoList = null;

    public LayoutStrategyContext(BizAVVideoView pView, VideoRenderQueue videoRenderQueue,
                                 Defines.LayoutType layoutType, Rect pCurrCanvasRect,
                                 List<VideoLayoutImpl.DiscardedView> usrInView) {
        mRemoteView = pView;
        mVideoRenderQueue = videoRenderQueue;
        mCurrLayoutType = layoutType;
        mCurrCanvasRect = pCurrCanvasRect;
        // The strategy receives this context while the constructor is still running. The fields
        // assigned above are already set, but mRepeatedInView is not, so keep needed assignments
        // ahead of this call if a strategy reads them when it is built.
        mLayout = createLayout(layoutType);
        mRepeatedInView = usrInView;
    }

    /**
     * Only GALLERY_AUTO and PRESENTER_AUTO are accepted. Any other type, UNKNOWN_LAYOUT included,
     * throws IllegalArgumentException and so makes the constructor fail.
     */
    private LayoutStrategy createLayout(Defines.LayoutType type) {
        if (type == Defines.LayoutType.GALLERY_AUTO) {
            return new GalleryLayout(this);
        } else if (type == Defines.LayoutType.PRESENTER_AUTO) {
            return new LecturerLayout(this);
        }
        throw new IllegalArgumentException("----Layout type is illegal---");
    }

    public LayoutBase.RenderPos getActiveVideoRenderPos() {
        return mLayout.getActiveRenderPos();
    }

    public Rect getCurrCanvasRect() {
        return mCurrCanvasRect;
    }

    public Defines.LayoutType getCurrLayout() {
        return mCurrLayoutType;
    }

    public BizAVVideoView getCurrView() {
        return mRemoteView;
    }

    public ArrayList<UserPositionProperty> getPositionList(Rect pRect, List<User> mUserList,
                                                           Defines.LayoutType pLayoutType) {
        return mLayout.getPositionList(pRect, mUserList, pLayoutType);
    }

    public Rect getRenderPos(long userId) {
        return mLayout.getRenderPos(userId);
    }

    public VideoRenderQueue getVideoRenderQueue() {
        return mVideoRenderQueue;
    }

    public void onActiveSpeakerChanged(long userId) {
        mLayout.onActiveSpeakerChanged(userId);
    }

    /**
     * callback of layout of gallery or active speaker
     */
    public void onLayout(final String userListJson, final String canvasRect, int screenId) {
        mLayout.onLayout(userListJson, canvasRect, screenId);
    }

    public void onMyVideoMutedByHost(long userId) {
        mLayout.onMyVideoMutedByHost(userId);
    }

    public void onMyVideoUnMutedByHost(long userId) {
        mLayout.onMyVideoUnMutedByHost(userId);
    }

    /**
     * An audio status change re-renders the user's tile through onUpdateRender instead of running
     * a full relayout.
     */
    public void onUserAudioStatusChanged(long userId) {
        mLayout.onUpdateRender(userId);
    }

    public void onUserNameChanged(long userId) {
        mLayout.onUpdateUserName(userId);
    }

    public void relayout() {
        mLayout.relayout();
    }

    /**
     * Plain holder that pairs a video view with its render position and screen id; it has no
     * behavior of its own.
     */
    public static class ActiveVideoPosition {
        public BizAVVideoView mView;
        public LayoutBase.RenderPos mRenderPos;
        public int mScreenId;
    }
}
