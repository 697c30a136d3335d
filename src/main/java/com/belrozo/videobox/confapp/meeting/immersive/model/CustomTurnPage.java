/*
 * Describes a page backdrop within the custom layout. It creates one user-video render unit for
 * itself and places it at its resized position. It then paints the unit with a background color
 * parsed from a hex string, or makes it transparent depending on the conference status.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.status.ConfStatusHolder;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 自定义布局翻页类
 */
public class CustomTurnPage extends CustomDataModel {
    @NonNull
    public String mBackgroundColor = "";

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void onCreateRenderUnit(int subType, int userId, int containerRenderUnitSubType) {
        // Creating is idempotent; a second call keeps the existing render unit.
        if (mRenderUnit != null) {
            return;
        }
        mRenderUnit = new ZmUserVideoRenderUnit(subType, userId, containerRenderUnitSubType);
        mRenderUnit.setId(getId());
        mRenderUnit.setFocusable(false);
        // The unit stores this model under the extra key, so code holding only the unit can reach
        // back to its data.
        mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
    }

    @Override
    public void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        mRenderUnit.init(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top,
                mResizedAbsPos.width(), mResizedAbsPos.height()));

        // An unparsable color string leaves 0, which as an ARGB int is fully transparent.
        int binaryBackgroundColor = 0;
        try {
            binaryBackgroundColor = ZmStringUtils.hexStr2Integer(getBackgroundColor());
        } catch (IllegalArgumentException e) {
            // ignore this case
        }
        // Status 1, and status 2 when MeetingUtil2.canShowBackground() is false, force a
        // transparent background; any other case uses the parsed color.
        if (ConfStatusHolder.getInstance().getStatus() == 1) {
            mRenderUnit.setBackgroundColor(Color.TRANSPARENT);
        } else if (ConfStatusHolder.getInstance().getStatus() == 2 && !MeetingUtil2.canShowBackground()) {
            mRenderUnit.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mRenderUnit.setBackgroundColor(binaryBackgroundColor);
        }
    }

    public void setBackgroundColor(@NonNull String binaryBackgroundColor) {
        mBackgroundColor = binaryBackgroundColor;
    }
}
