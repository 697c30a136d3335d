package com.dalvidor.avlibrary.controller;

import android.view.SurfaceHolder;
import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.BizCameraDevice;
import java.util.List;

/**
 * The meeting's video: one's own camera, other users' videos, pinning and spotlight.
 */
public interface BizAVVideoController {

    long activeVideoUserID();

    BizAVSDKError askAttendeeStartVideo(long userID);

    boolean canSwitchCamera();

    boolean canUnmuteMyVideo();

    List<BizCameraDevice> getCameraList();

    long getPinnedUser();

    String getSelectedCameraId();

    boolean isBackCamera(String deviceId);

    boolean isFrontCamera(String deviceId);

    boolean isMyVideoMuted();

    boolean isUserPinned(long userID);

    boolean isUserVideoSpotLighted(long userID);

    BizAVSDKError muteMyVideo();

    BizAVSDKError pinVideo(boolean bPin, long userID);

    boolean rotateMyVideo(int rotation);

    void setVideoCaptureSurfaceHolder(SurfaceHolder holder);

    void spotlightVideo(boolean bSpotlight, long position);

    BizAVSDKError startAttendeeVideo(long userID);

    BizAVSDKError stopAttendeeVideo(long userID);

    boolean switchCamera(String deviceId);

    boolean switchToNextCamera();

    BizAVSDKError unmuteVideo();

}
