package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

/**
 * An item of a custom immersive layout: its id, where it is (as designed, and resized to the
 * render view), what a user may do with it, and the render unit that draws it.
 */
public abstract class CustomDataModel {

    @Nullable
    public String mId;
    @Nullable
    public ZmBaseRenderUnit mRenderUnit;
    @NonNull
    public Rect mAbsPos = new Rect();
    @NonNull
    public Rect mResizedAbsPos = new Rect();
    public boolean mDraggable;
    public boolean mZoomable;
    public boolean mClickable;

    @Nullable
    public String getId() {
        return mId;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isZoomable() {
        return mZoomable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    /** Makes the unit that draws the item (once). */
    public abstract void onCreateRenderUnit(int subType, int userId, int containerRenderUnitSubType);

    /** Places the unit and draws the item in it. */
    public abstract void onRunRenderUnit();

    /** Lays the item out in its container: it takes the container's place, resized to the view. */
    public void onLayout(@Nullable Rect containerAbsPos) {
        if (containerAbsPos == null) {
            return;
        }
        mAbsPos = new Rect(containerAbsPos);
        mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
    }
}
