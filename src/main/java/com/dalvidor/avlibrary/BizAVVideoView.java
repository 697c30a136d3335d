/*
 * Subclass of the SDK's MobileRTCVideoView that adds a lazily built BizBVVideoViewManager wrapping
 * the SDK view manager.
 */
package com.dalvidor.avlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvidor.avlibrary.bv.BizBVVideoViewManager;

import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;

public class BizAVVideoView extends MobileRTCVideoView {

    public BizAVVideoView(Context context) {
        super(context);
    }

    public BizAVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BizAVVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BizBVVideoViewManager manager;
    /**
     * The first call wraps getVideoViewManager() in a new wrapper. Later calls keep that wrapper
     * and, when isManagerReady() is false, re-attach the current SDK manager, so repeated calls
     * return the same wrapper object.
     */
    public BizBVVideoViewManager getBVVideoViewManager() {
        if (manager == null) {
            MobileRTCVideoViewManager viewManager = getVideoViewManager();
            manager = new BizBVVideoViewManager(viewManager);
        } else if (!manager.isManagerReady()) {
            manager.setViewManager(getVideoViewManager());
        }
        return manager;
    }

}
