/*
 * Wraps a MobileRTCVideoViewManager that may be absent, so callers can add, update and remove
 * video units and convert coordinates between share content and view space without checking for
 * null themselves. The manager comes from the constructor and can be replaced or cleared later
 * through setViewManager, and isManagerReady reports whether one is held. While it is null, add
 * methods return false, coordinate conversions return 0, and remove and update calls do nothing.
 */
package com.dalvidor.avlibrary.bv;

import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;

import us.zoom.sdk.MobileRTCVideoViewManager;

public class BizBVVideoViewManager {

    /**
     * Public, so it can also be set directly; every method reads it afresh, so a swap takes effect
     * on the next call.
     */
    public MobileRTCVideoViewManager manager = null;

    public BizBVVideoViewManager(MobileRTCVideoViewManager vm)
    {
        manager = vm;
    }

    /**
     * Passing null turns every later call into the no-manager fallback until a manager is set
     * again.
     */
    public void setViewManager(MobileRTCVideoViewManager vm)
    {
        manager = vm;
    };

    public boolean isManagerReady()
    {
        return null != manager;
    }

    public boolean addActiveVideoUnit(BizAVVideoUnitRenderInfo vui)
    {
        if ( manager == null )
            return false;
        // The render info is passed straight to the manager; false covers both a missing manager
        // and a refusal by it.
        return manager.addActiveVideoUnit(vui);
    }

    public boolean addAttendeeVideoUnit(long userID, BizAVVideoUnitRenderInfo info)
    {
        if ( manager == null )
            return false;
        return manager.addAttendeeVideoUnit(userID, info);
    }

    public boolean addPreviewVideoUnit(BizAVVideoUnitRenderInfo info)
    {
        if ( manager == null )
            return false;
        return manager.addPreviewVideoUnit(info);
    }

    public boolean addShareVideoUnit(long userID, BizAVVideoUnitRenderInfo info)
    {
        if ( manager == null )
            return false;
        return manager.addShareVideoUnit(userID, info);
    }

    public void removeActiveVideoUnit()
    {
        if ( null != manager )
            manager.removeActiveVideoUnit();
    }

    public void removeAllAttendeeVideoUnit()
    {
        if ( null != manager )
            manager.removeAllAttendeeVideoUnit();
    }

    public void removeAllVideoUnits()
    {
        if ( null != manager )
            manager.removeAllVideoUnits();
    }

    public void removeAttendeeVideoUnit(long userID)
    {
        if ( manager != null )
            manager.removeAttendeeVideoUnit(userID);
    }

    public void removePreviewVideoUnit()
    {
        if ( manager != null )
            manager.removePreviewVideoUnit();
    }

    public void removeShareVideoUnit()
    {
        if ( manager != null )
            manager.removeShareVideoUnit();
    }

    public float shareContentToViewX(float shareX)
    {
        // 0 is returned without a manager, and 0 is also a valid coordinate, so check
        // isManagerReady first when that difference matters.
        if ( manager == null )
            return 0;
        return manager.shareContentToViewX(shareX);
    }

    public float shareContentToViewY(float shareY)
    {
        if ( manager == null )
            return 0;
        return manager.shareContentToViewY(shareY);
    }

    public void updateActiveVideoUnit(BizAVVideoUnitRenderInfo info)
    {
        if ( null == manager )
            return;
        manager.updateActiveVideoUnit(info);
    }

    public void updateAttendeeVideoUnit(long userID, BizAVVideoUnitRenderInfo info)
    {
        if ( null == manager )
            return ;
        manager.updateAttendeeVideoUnit(userID, info);
    }

    public void updatePreviewVideoUnit(BizAVVideoUnitRenderInfo info)
    {
        if ( manager == null )
            return;
        manager.updatePreviewVideoUnit(info);
    }

    public void updateShareVideoUnit(BizAVVideoUnitRenderInfo info)
    {
        if ( manager == null )
            return;
        manager.updateShareVideoUnit(info);
    }

    /**
     * Inverse direction of shareContentToViewX, with the same 0 fallback when no manager is held.
     */
    public float viewToShareContentX(float viewX)
    {
        if ( manager == null )
            return 0;
        float v = manager.viewToShareContentX(viewX);
        return v;
    }

    public float viewToShareContentY(float viewY)
    {
        if ( manager != null )
            return manager.viewToShareContentY(viewY);
        return 0;
    }
}
