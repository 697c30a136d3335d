/*
 * Forwards in-meeting queries and host actions to the SDK's InMeetingService, behind a guard that
 * lets nothing through unless ZoomSDK reports itself initialized and the service is non-null. When
 * the guard fails, numeric ids fall back to 0, the password and user info to null, booleans to
 * false, and actions to SDKERR_OTHER_ERROR. SDK user records are copied into the library's
 * BizAVInMeetingUserInfo by caseUserInfo. Only lockMeeting reports back through the
 * BizAVStatusListener, and only after the SDK returns success.
 */
package com.dalvidor.avlibrary.bv;

import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.avlibrary.listener.BizAVStatusListener;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.ZoomSDK;

public class BizBVInMeetingController implements BizAVInMeetingController {

    public ZoomSDK bvSDK;
    /**
     * May be null; lockMeeting checks it before calling and skips the notification in that case.
     */
    public BizAVStatusListener listener;

    public BizBVInMeetingController(ZoomSDK bvSDK, BizAVStatusListener listener) {
        this.bvSDK = bvSDK;
        this.listener = listener;
    }

    /**
     * Returns 0 when the SDK or service is unavailable, so a 0 here does not by itself mean the
     * SDK reported that value.
     */
    @Override
    public long activeShareUserID() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.activeShareUserID();
            }
        }

        return 0;
    }

    @Override
    public BizAVSDKError assignCohost(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return BizAVSDKError.getSDKError(inMeetingService.assignCohost(userId));
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public boolean canbeCohost(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.canbeCohost(userId);
            }
        }

        return false;
    }

    /**
     * Like activeShareUserID, falls back to 0 when the guard fails.
     */
    @Override
    public long getCurrentMeetingNumber() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.getCurrentMeetingNumber();
            }
        }

        return 0;
    }

    /**
     * Callers must handle null, which is returned whenever the SDK or service is unavailable.
     */
    @Override
    public String getMeetingPassword() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.getMeetingPassword();
            }
        }

        return null;
    }

    /**
     * Null is returned only when the SDK or service is unavailable; a null user from the service
     * still yields a non-null, empty BizAVInMeetingUserInfo from caseUserInfo.
     */
    @Override
    public BizAVInMeetingUserInfo getMyUserInfo() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return caseUserInfo(inMeetingService.getMyUserInfo());
            }
        }

        return null;
    }

    /**
     * An id the SDK resolves to null gives an empty BizAVInMeetingUserInfo rather than null, so
     * callers cannot use a null check to detect an unknown user.
     */
    @Override
    public BizAVInMeetingUserInfo getUserInfoById(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return caseUserInfo(inMeetingService.getUserInfoById(userId));
            }
        }

        return null;
    }

    @Override
    public boolean isHostUser(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.isHostUser(userId);
            }
        }

        return false;
    }

    @Override
    public boolean isMeetingConnected() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.isMeetingConnected();
            }
        }

        return false;
    }

    @Override
    public boolean isMeetingLocked() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.isMeetingLocked();
            }
        }

        return false;
    }

    /**
     * Needs one more hop than the other queries, through the service's share controller, which is
     * null-checked as well.
     */
    @Override
    public boolean isOtherSharing() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingShareController inMeetingShareController = inMeetingService.getInMeetingShareController();

                if (inMeetingShareController != null) {

                    return inMeetingShareController.isOtherSharing();
                }
            }
        }

        return false;
    }

    @Override
    public boolean isWebinarMeeting() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.isWebinarMeeting();
            }
        }

        return false;
    }

    /**
     * On success the listener receives the requested state, not a value re-read from the SDK:
     * lockMeeting(true) returning SDKERR_SUCCESS fires onMeetingLockedStatus(true). Any other
     * result fires nothing but is still returned to the caller.
     */
    @Override
    public BizAVSDKError lockMeeting(boolean lock) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                BizAVSDKError sdkError = BizAVSDKError.getSDKError(inMeetingService.lockMeeting(lock));

                if (sdkError == BizAVSDKError.SDKERR_SUCCESS) {

                    if (listener != null) {
                        listener.onMeetingLockedStatus(lock);
                    }
                }

                return sdkError;
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError lowerAllHands() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return BizAVSDKError.getSDKError(inMeetingService.lowerAllHands());

            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError makeHost(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return BizAVSDKError.getSDKError(inMeetingService.makeHost(userId));

            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError reclaimHost() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return BizAVSDKError.getSDKError(inMeetingService.reclaimHost());

            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError revokeCohost(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return BizAVSDKError.getSDKError(inMeetingService.revokeCohost(userId));

            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }


    /**
     * Builds a new object on every call and copies each field from the SDK record; a null user
     * leaves every field at the defaults of BizAVInMeetingUserInfo.
     */
    private BizAVInMeetingUserInfo caseUserInfo(InMeetingUserInfo user) {

        BizAVInMeetingUserInfo userInfo = new BizAVInMeetingUserInfo();

        if (user != null) {

            userInfo.setParticipantID(user.getParticipantID());
            userInfo.setH323User(user.isH323User());
            userInfo.setPureCallInUser(user.isPureCallInUser());
            userInfo.setAvatarPath(user.getAvatarPath());
            userInfo.setAudioStatus(user.getAudioStatus());
            userInfo.setInMeetingUserRole(user.getInMeetingUserRole());
            userInfo.setInWaitingRoom(user.isInWaitingRoom());
            userInfo.setRaisedHandState(user.isRaisedHand());
            userInfo.setUserId(user.getUserId());
            userInfo.setUserName(user.getUserName());
            userInfo.setVideoStatus(user.getVideoStatus());
            userInfo.setWebinarAttendeeStatus(user.getWebinarAttendeeStatus());
            // The muted and talking flags are read from the same audio status object that was
            // stored whole above, giving callers direct access to the two values.
            userInfo.setAudioMuted(user.getAudioStatus().isMuted());
            userInfo.setTalking(user.getAudioStatus().isTalking());

        }

        return userInfo;
    }

}
