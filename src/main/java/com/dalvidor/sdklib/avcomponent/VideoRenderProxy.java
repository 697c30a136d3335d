/*
 * Wraps a render info object holding position and size as percentages and a border-visibility
 * flag, together with a user id string, and relays it to a VideoRenderEvent callback for add,
 * update, replace, remove and highlight. Each relay turns the id into a number with
 * Long.parseLong, so the id must be a decimal number. The getters fall back to 0 or false when no
 * info object is attached. cloneRender, extractProperty, onUpdateEx and updatePosition read or
 * write its fields directly.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.sdklib.SdkLog;

import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

/**This is a proxy wrapper for the SDK render info, so that callers do not depend on the third-party SDK classes directly.
 */
public class VideoRenderProxy implements VideoRenderInterface {

    public static final  String TAG = "VideoRenderProxy";

    //     numeric user id as a string
    public String mId = "";

    /**
     * The info object is kept by reference, not copied, so later edits through updatePosition or
     * extractProperty also change the caller's object.
     */
    public VideoRenderProxy(String id, BizAVVideoUnitRenderInfo videoRenderInfo){
        mRenderImpl = videoRenderInfo;
        mId = id;
    }

    @Override
    public VideoRenderInterface cloneRender() {
        // Only x, y, width and height go into a fresh info object, so the clone can be moved
        // without touching this proxy. It keeps the same id, and x and y are read directly, which
        // needs a non-null info.
        BizAVVideoUnitRenderInfo info = new BizAVVideoUnitRenderInfo(
                mRenderImpl.xPercent,
                mRenderImpl.yPercent,
                (int)getWidthPercent(),
                (int)getHeightPercent()
        );

        return new VideoRenderProxy(mId,info);
    }

    @Override
    public void extractProperty(VideoRenderInterface another) {
        // Geometry flows from this proxy into the argument. The argument must be a
        // VideoRenderProxy with a non-null info, or the cast or the field writes throw.
        VideoRenderProxy proxy = (VideoRenderProxy)another;
        proxy.mRenderImpl.xPercent = mRenderImpl.xPercent;
        proxy.mRenderImpl.yPercent = mRenderImpl.yPercent;
        proxy.mRenderImpl.widthPercent = mRenderImpl.widthPercent;
        proxy.mRenderImpl.heightPercent = mRenderImpl.heightPercent;
    }

    @Override
    public int getHeightPercent() {
        if(mRenderImpl != null)
            return mRenderImpl.heightPercent;
        else
            return 0;

    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getWidthPercent() {
        if(mRenderImpl == null)
            return 0;
        else
            return mRenderImpl.widthPercent;
    }

    @Override
    public int getXPercent() {
        if(mRenderImpl != null)
            return mRenderImpl.xPercent;
        else
            return 0;
    }

    @Override
    public int getYPercent() {
        if(mRenderImpl != null)
            return mRenderImpl.yPercent;
        else
            return 0;
    }

    @Override
    public boolean isHighlighted() {
        return mRenderImpl != null ? mRenderImpl.is_border_visible : false;
    }

    @Override
    public void onAdd(VideoRenderEvent callback) {
        // Unlike the highlight relays, there is no empty-id check here, and an empty or
        // non-numeric id makes Long.parseLong throw NumberFormatException.
        callback.onAddRender(Long.parseLong(getId()),mRenderImpl);
    }

    @Override
    public void onHighlightVideoBorder(VideoRenderEvent callback) {
        // An empty id is logged instead of being passed to Long.parseLong, which would throw.
        if(!mId.isEmpty())
            callback.onHighlightVideoBorder(Long.parseLong(mId),mRenderImpl);
        else
            SdkLog.instance().logError(TAG,String.format("-------onHighlightVideoBorder : user id is empty------"));
    }

    @Override
    public void onRemoveFrom(VideoRenderEvent callback) {
        if(callback != null)
            callback.onRemoveRender(Long.parseLong(mId));
    }

    @Override
    public void onRemoveVideoHighlight(VideoRenderEvent callback) {
        if(!mId.isEmpty())
            callback.onRemoveVideoHighlight(Long.parseLong(mId),mRenderImpl);
        else
            SdkLog.instance().logError(TAG,String.format("-------onRemoveVideoHighlight : user id is empty------"));
    }

    @Override
    public void onUpdate(VideoRenderEvent callback) {
        if(callback != null)
            callback.onUpdateRender(Long.parseLong(mId),mRenderImpl);
    }

    @Override
    public void onUpdateEx(VideoRenderEvent callback) {
        if(callback != null)
        {
            // The callback first removes the render under this id, then receives a replacement
            // built as a new info object with the same geometry. Afterwards this proxy holds that
            // new object in place of the old one.
            BizAVVideoUnitRenderInfo info = new BizAVVideoUnitRenderInfo(
                    mRenderImpl.xPercent,
                    mRenderImpl.yPercent,
                    (int)mRenderImpl.widthPercent,
                    (int)mRenderImpl.heightPercent
            );

            callback.onRemoveRender(Long.parseLong(mId));
            callback.onReplaceRender(Long.parseLong(mId),info);

            mRenderImpl = info;
        }
    }

    public void setId(String id){
        mId = id;
    }

    @Override
    public void updatePosition(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        // The getters return 0 when info is missing, but this method throws NullPointerException
        // instead.
        if(mRenderImpl != null){
            mRenderImpl.xPercent = xPercent;
            mRenderImpl.yPercent = yPercent;
            mRenderImpl.widthPercent = widthPercent;
            mRenderImpl.heightPercent = heightPercent;
        }else
            throw new NullPointerException("---mRenderImpl instance is null --");
    }

    public void updateRender(BizAVVideoUnitRenderInfo videoRenderInfo){
        // Null is accepted here, after which the getters return 0 and isHighlighted returns false.
        mRenderImpl = videoRenderInfo;
    }

    //    -------------Property-----------------------
    public BizAVVideoUnitRenderInfo mRenderImpl;
}
