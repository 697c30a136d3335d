package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

/**
 * A unit of an immersive layout that shows a participant (their video, or what the layout draws
 * for them): its kind, the participant's id and the kind of unit that contains it.
 */
public class ZmUserVideoRenderUnit extends ZmBaseRenderUnit {

    private final int subType;
    private final int userId;
    private final int containerRenderUnitSubType;

    public ZmUserVideoRenderUnit(int subType, int userId, int containerRenderUnitSubType) {
        this.subType = subType;
        this.userId = userId;
        this.containerRenderUnitSubType = containerRenderUnitSubType;
    }

    public int getSubType() {
        return subType;
    }

    public int getUserId() {
        return userId;
    }

    public int getContainerRenderUnitSubType() {
        return containerRenderUnitSubType;
    }
}
