/*
 * Adapts the SDK's in-meeting video controller to the BizAVVideoController interface. Every method
 * looks the controller up again through the same chain: check that the held ZoomSDK instance is
 * initialized, fetch its InMeetingService, then fetch its InMeetingVideoController, and stop at
 * the first missing link. Each method has a fixed fallback for that case: 0 for user IDs, false
 * for booleans, null for the camera ID, an empty list for cameras, SDKERR_OTHER_ERROR for error
 * results, or a plain return for void calls. SDK result codes go through
 * BizAVSDKError.getSDKError, so callers only see the library's own error type.
 */
package com.dalvidor.avlibrary.bv;

import android.view.SurfaceHolder;

import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.BizCameraDevice;
import com.dalvidor.avlibrary.controller.BizAVVideoController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.CameraDevice;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

public class BizBVVideoController implements BizAVVideoController{

    /**
     * Set only by the constructor and dereferenced first in every method, so it must be non-null
     * before any call is made.
     */
    public ZoomSDK bvSDK = null;

    public BizBVVideoController(ZoomSDK bv){ bvSDK = bv; };

    @Override
    public long activeVideoUserID() {
        if ( bvSDK.isInitialized() == false )
            return 0;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return 0;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return 0;
        // The SDK's user ID is widened to long; 0 is also what each unavailable-SDK exit above
        // returns, so callers cannot tell that case apart from an SDK value of 0.
        return ((long)(ctrl.activeVideoUserID()));
    }

    @Override
    public BizAVSDKError askAttendeeStartVideo(long userID) {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // The SDK return code is mapped to BizAVSDKError, while the three earlier exits all report
        // SDKERR_OTHER_ERROR instead.
        return (BizAVSDKError.getSDKError(ctrl.askAttendeeStartVideo(userID)));
    }

    @Override
    public boolean canSwitchCamera() {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        return ctrl.canSwitchCamera();
    }

    @Override
    public boolean canUnmuteMyVideo() {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        return ctrl.canUnmuteMyVideo();
    }

    @Override
    public List<BizCameraDevice> getCameraList() {
        // The list is created before the checks so that every early exit returns a new, empty list
        // rather than null.
        List<BizCameraDevice> cams = new ArrayList<>();
        if ( bvSDK.isInitialized() == false )
            return cams;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return cams;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return cams;
        List<CameraDevice> camDevs = ctrl.getCameraDeviceList();
        // Each SDK CameraDevice is copied field by field into a BizCameraDevice in the same order,
        // keeping its ID, name, camera type and the SDK's selected flag; two SDK cameras give two
        // entries.
        for ( CameraDevice device : camDevs
        ) {
            BizCameraDevice camDevice = new BizCameraDevice(
                    device.getDeviceId(),device.getDeviceName(),device.getCameraType(),device.isSelectedDevice()
            );
            cams.add(camDevice);
        }
        return cams;
    }

    @Override
    public long getPinnedUser() {
        if ( bvSDK.isInitialized() == false )
            return 0;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return 0;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return 0;
        // Widened to long like activeVideoUserID, and 0 again stands for the unavailable SDK.
        return ((long)ctrl.getPinnedUser());
    }

    @Override
    public String getSelectedCameraId() {
        // Null here means no SDK, meeting service or video controller, not just that no camera is
        // selected.
        if ( bvSDK.isInitialized() == false )
            return null;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return null;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return null;
        return ctrl.getSelectedCameraId();
    }

    @Override
    public boolean isBackCamera(String deviceId) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        // deviceId is passed through unchecked; false is also returned when the SDK is
        // unavailable, so false does not prove the camera is not back-facing.
        return ctrl.isBackCamera(deviceId);
    }

    @Override
    public boolean isFrontCamera(String deviceId) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        // Same pattern as isBackCamera: a false result may only mean the controller could not be
        // reached.
        return ctrl.isFrontCamera(deviceId);
    }

    @Override
    public boolean isMyVideoMuted() {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        // When the controller cannot be reached this reports false, meaning not muted, even though
        // no meeting video exists.
        return ctrl.isMyVideoMuted();
    }

    @Override
    public boolean isUserPinned(long userID) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        return ctrl.isUserPinned(userID);
    }

    @Override
    public boolean isUserVideoSpotLighted(long userID) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        return ctrl.isUserVideoSpotLighted(userID);
    }

    @Override
    public BizAVSDKError muteMyVideo() {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // Already being muted counts as a failure: with video muted the method returns
        // SDKERR_OTHER_ERROR and never calls muteMyVideo(true).
        if ( ctrl.isMyVideoMuted() )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // The SDK's muteMyVideo takes the target state, so true mutes here and unmuteVideo passes
        // false.
        return ( BizAVSDKError.getSDKError(ctrl.muteMyVideo(true)) );
    }

    @Override
    public BizAVSDKError pinVideo(boolean bPin, long userID) {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // bPin and userID are forwarded unchanged and the SDK's code is mapped to BizAVSDKError.
        return ( BizAVSDKError.getSDKError(ctrl.pinVideo(bPin, userID)) );
    }

    @Override
    public boolean rotateMyVideo(int rotation) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        // The rotation value is handed to the SDK as is; false covers both an unavailable
        // controller and an SDK refusal.
        return ctrl.rotateMyVideo(rotation);
    }

    @Override
    public void setVideoCaptureSurfaceHolder(SurfaceHolder holder) {
        if ( bvSDK.isInitialized() == false )
            return ;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return ;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return ;
        // Void, so a caller gets no signal when the holder is dropped because the controller is
        // unavailable.
        ctrl.setVideoCaptureSurfaceHolder(holder);
    }

    @Override
    public void spotlightVideo(boolean bSpotlight, long position) {
        if ( bvSDK.isInitialized() == false )
            return ;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return ;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return ;
        // The SDK method is spelled spotLightVideo; the flag and position are forwarded unchanged,
        // and nothing reports failure.
        ctrl.spotLightVideo(bSpotlight, position);
    }

    @Override
    public BizAVSDKError startAttendeeVideo(long userID) {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // Forwards to the SDK's askAttendeeStartVideo, the same call the askAttendeeStartVideo
        // method above makes, so both methods give the same result for a user.
        return BizAVSDKError.getSDKError(ctrl.askAttendeeStartVideo(userID));
    }

    @Override
    public BizAVSDKError stopAttendeeVideo(long userID) {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // Result code mapped as in the other error-returning methods.
        return BizAVSDKError.getSDKError(ctrl.stopAttendeeVideo(userID));
    }

    @Override
    public boolean switchCamera(String deviceId) {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        return ctrl.switchCamera(deviceId);
    }

    @Override
    public boolean switchToNextCamera() {
        if ( bvSDK.isInitialized() == false )
            return false;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return false;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return false;
        // The SDK decides which camera comes next; false covers both refusal and an unavailable
        // controller.
        return ctrl.switchToNextCamera();
    }

    @Override
    public BizAVSDKError unmuteVideo() {
        if ( bvSDK.isInitialized() == false )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingService iser = null;
        if ( (iser = bvSDK.getInMeetingService()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        InMeetingVideoController ctrl = null;
        if ( (ctrl = iser.getInMeetingVideoController()) == null )
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        // Mirror of muteMyVideo: only muted video is unmuted through muteMyVideo(false); if video
        // is already on, SDKERR_OTHER_ERROR is returned without calling the SDK.
        if ( ctrl.isMyVideoMuted() )
            return BizAVSDKError.getSDKError(ctrl.muteMyVideo(false));
        return BizAVSDKError.SDKERR_OTHER_ERROR;

    }
}
