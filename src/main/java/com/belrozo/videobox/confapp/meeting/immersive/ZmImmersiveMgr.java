package com.belrozo.videobox.confapp.meeting.immersive;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * The immersive layout of the meeting: its data, designed for one size and shown at another.
 */
public class ZmImmersiveMgr {

    private static final ZmImmersiveMgr sInstance = new ZmImmersiveMgr();

    private final DataMgr mDataMgr = new DataMgr();

    public static ZmImmersiveMgr getInstance() {
        return sInstance;
    }

    @NonNull
    public DataMgr getDataMgr() {
        return mDataMgr;
    }

    /** The sizes of the layout: as designed and as shown. */
    public static class DataMgr {
        private int mDesignWidth;
        private int mDesignHeight;
        private int mViewWidth;
        private int mViewHeight;

        public void setDesignSize(int width, int height) {
            mDesignWidth = width;
            mDesignHeight = height;
        }

        public void setViewSize(int width, int height) {
            mViewWidth = width;
            mViewHeight = height;
        }

        /**
         * A place of the design, scaled to the view; the same place while either size is not
         * known.
         */
        @NonNull
        public Rect resizePos(@NonNull Rect pos) {
            if (mDesignWidth <= 0 || mDesignHeight <= 0 || mViewWidth <= 0 || mViewHeight <= 0) {
                return new Rect(pos);
            }
            float sx = (float) mViewWidth / mDesignWidth;
            float sy = (float) mViewHeight / mDesignHeight;
            return new Rect(Math.round(pos.left * sx), Math.round(pos.top * sy), Math.round(pos.right * sx),
                    Math.round(pos.bottom * sy));
        }
    }
}
