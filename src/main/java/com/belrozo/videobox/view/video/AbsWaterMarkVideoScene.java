/*
 * Keeps one GL image unit that draws a watermark bitmap over this scene's area. createWaterMark,
 * also reached through getTotalOffset, builds the unit hidden and registers it with the scene.
 * destroyScene, called with true by runPendingTasks and with false by hideWaterMark, moves the
 * unit to the scene bounds and then either redraws the bitmap or hides it, depending on
 * canShowWaterMark. mLastTopic, mLastWidth and mLastHeight hold what was last drawn, so unchanged
 * text and size skip the redraw. onDestroyUnits drops the unit together with that cache.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 水印 类
 */
public abstract class AbsWaterMarkVideoScene extends AbsVideoScene {

    public static final String TAG = "AbsWaterMarkVideoScene";

    @Nullable
    public GLImage mGLImageWaterMark;

    /**
     * Text and size of the last drawn bitmap; null text and zero sizes mean nothing is cached, so
     * the next check redraws.
     */
    public String mLastTopic = null;
    public int mLastWidth = 0;
    public int mLastHeight = 0;

    public AbsWaterMarkVideoScene(@NonNull SceneHost host) {
        super(host);
    }

    private RendererUnitInfo createRendererUnitInfo() {
        return new RendererUnitInfo(getOffsetX(), getOffsetY(), getWidth2(), getHeight2());
    }

    @Override
    public void onDestroyUnits() {
        // Clearing the cache along with the unit means a unit made later starts with a full
        // redraw.
        mGLImageWaterMark = null;
        mLastTopic = null;
        mLastWidth = 0;
        mLastHeight = 0;
    }

    public void getTotalOffset() {
        createWaterMark(null);
    }

    public void destroyScene(boolean cleanCache) {
        if (mGLImageWaterMark == null) {
            return;
        }

        RendererUnitInfo rendererUnitInfo = createRendererUnitInfo();
        if (canShowWaterMark()) {
            // Bounds are pushed on every call, so the unit follows scene moves even when the
            // bitmap is kept.
            mGLImageWaterMark.updateUnitInfo(rendererUnitInfo);
            mGLImageWaterMark.setVisible(true);
            // the text is only compared when cleanCache is set; a size change always redraws
            if ((cleanCache && !ZmStringUtils.isSameString(mLastTopic, MeetingUtil2.getWaterMarkText()))
                    || mLastWidth != getWidth2() || mLastHeight != getHeight2()) {
                Bitmap bmpWaterMark = MeetingUtil2.createWaterMarkBitmap(getWidth2(), getHeight2(), R.color.zm_share_text);
                // The text is recorded even when no bitmap comes back; the zeroed sizes below
                // still force a retry on the next call.
                mLastTopic = MeetingUtil2.getWaterMarkText();
                if (bmpWaterMark != null) {
                    mGLImageWaterMark.setVisible(true);
                    // Alpha is 20 when high text contrast is on, and fully opaque 255 otherwise.
                    int alpha = ZmAccessibilityUtils.isHighTextContrastEnabled(VideoBoxApplication.getNonNullInstance()) ? 20 : 255;
                    mGLImageWaterMark.setBackground(bmpWaterMark, alpha);
                    mLastWidth = getWidth2();
                    mLastHeight = getHeight2();
                } else {
                    mGLImageWaterMark.setVisible(false);
                    mLastWidth = 0;
                    mLastHeight = 0;
                }
            }
        } else {
            // canShowWaterMark returns false in this class, so unless a subclass overrides it
            // every call ends up here.
            mGLImageWaterMark.setVisible(false);
            mLastTopic = null;
            mLastWidth = 0;
            mLastHeight = 0;
        }
    }

    public final void runPendingTasks() {
        if (isCreated()) {
            destroyScene(true);
        }

    }

    public final void createWaterMark(@Nullable Bitmap content) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(TAG, "createGLImageWaterMark: cannot get video manager.");
            return;
        }
        // Each call replaces the stored reference with a fresh unit and leaves the mLast values
        // alone, so with mLastWidth at 0 the next destroyScene(true) redraws over any content set
        // here.
        mGLImageWaterMark = videoObj.createGLImage(createRendererUnitInfo());

        if (mGLImageWaterMark != null) {
            mGLImageWaterMark.setVisible(false);
            mGLImageWaterMark.setUnitName("mGLImageWaterMark");
            mGLImageWaterMark.setVideoScene(this);
            addUnit(mGLImageWaterMark);
            mGLImageWaterMark.onCreate();

            if (content != null) {
                int alpha = ZmAccessibilityUtils.isHighTextContrastEnabled(VideoBoxApplication.getNonNullInstance()) ? 20 : 255;
                mGLImageWaterMark.setBackground(content, alpha);
            }
        }
    }

    public final void hideWaterMark() {
        // With false, changed text alone does not trigger a redraw; only a size change does, and
        // the unit is still shown or hidden according to canShowWaterMark.
        destroyScene(false);
    }

    @Nullable
    public final GLImage getWaterMarkImage() {
        return mGLImageWaterMark;
    }

    public boolean canShowWaterMark() {
        return false;
    }
}
