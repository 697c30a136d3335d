/*
 * Maps the BizAVMeetingSettingManage interface onto the meeting settings helper taken from a
 * ZoomSDK instance, plus a few settings kept elsewhere. Most methods pass their argument or result
 * to the one helper captured at construction, behind a null check, so with no helper the setters
 * do nothing and the getters fall back to false, 0 or null. A few methods skip the helper. The
 * join/leave tip, skin tone and auto-copy link calls read or write numbered policies through
 * ZMPolicyDataHelper, and turning off video on join writes through PTApp's setting helper. Two
 * setters also record a change through MeetingSettingLog first.
 */
package com.dalvidor.avlibrary.bv;

import android.util.Log;

import com.dalvidor.avlibrary.controller.BizAVMeetingSettingManage;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.MeetingSettingLog;

import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.ZoomSDK;

/**
 * Keeps no copy of any setting; every read goes back to the helper or the policy store, so results
 * reflect whatever else has changed there since the last write.
 */
public class BizBVMeetingSettingManage implements BizAVMeetingSettingManage {

    /**
     * Used only by setTurnOffMyVideoWhenJoinMeeting; it is public and not final, so reassigning it
     * changes the tag on that log line.
     */
    public String TAG = "BizBVMeetingSettingManage";
    /**
     * Fetched once in the constructor and never refreshed here; because each forwarding method
     * tests it on every call, a null here turns all of them into no-ops that return defaults.
     */
    public MeetingSettingsHelper helper;
    public ZoomSDK bvSDK;
    /**
     * sdk must not be null, since the constructor calls getMeetingSettingsHelper on it at once and
     * would throw NullPointerException.
     */
    public BizBVMeetingSettingManage(ZoomSDK sdk){
        bvSDK = sdk;
        helper = bvSDK.getMeetingSettingsHelper();
    }

    @Override
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable) {
        // This null check, repeated in each forwarding method, is the only guard; none of them
        // logs or reports a dropped call.
        if(null != helper ){
            helper.disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(disable);
        }
    }

    @Override
    public void disableChatUI(boolean disabled) {
        if(null != helper ){
            helper.disableChatUI(disabled);
        }
    }

    /**
     * Unlike the other disable calls, this returns the helper's boolean; with no helper it returns
     * false, a value the helper could also return, so callers cannot tell the two cases apart.
     */
    @Override
    public boolean disableConfidentialWatermark(boolean disable) {
        if(null != helper ){
            return helper.disableConfidentialWatermark(disable);
        }
        return false;
    }

    @Override
    public void disableCopyMeetingUrl(boolean disable) {
        if(null != helper ){
            helper.disableCopyMeetingUrl(disable);
        }
    }

    @Override
    public void disableLeaveMeetingWhenTaskRemoved(boolean disable) {
        if(null != helper ){
            helper.disableLeaveMeetingWhenTaskRemoved(disable);
        }
    }

    @Override
    public void disableShowMeetingNotification(boolean disable) {
        if(null != helper ){
            helper.disableShowMeetingNotification(disable);
        }
    }

    @Override
    public void disableShowVideoPreviewWhenJoinMeeting(boolean disable) {
        if(null != helper ){
            helper.disableShowVideoPreviewWhenJoinMeeting(disable);
        }
    }

    /**
     * Pairs with is720PEnabled; with no helper a call here is dropped and that getter reports
     * false.
     */
    @Override
    public void enable720p(boolean e) {
        if(null != helper ){
            helper.enable720p(e);
        }
    }

    @Override
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enable) {
        if(null != helper ){
            helper.enableForceAutoStartMyVideoWhenJoinMeeting(enable);
        }
    }

    @Override
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean enable) {
        if(null != helper ){
            helper.enableForceAutoStopMyVideoWhenJoinMeeting(enable);
        }
    }

    @Override
    public void enableMicOriginalInput(boolean enable) {
        if(null != helper ){
            helper.enableMicOriginalInput(enable);
        }
    }

    /**
     * setShowTime forwards to this same helper call, so either method changes what
     * isShowMyMeetingElapseTimeEnabled reads.
     */
    @Override
    public void enableShowMyMeetingElapseTime(boolean show) {
        if(null != helper ){
            helper.enableShowMyMeetingElapseTime(show);
        }
    }

    /**
     * Returns 0 without a helper, so a caller cannot tell a missing helper from a stored capacity
     * of 0.
     */
    @Override
    public int getGalleryViewCapacity() {
        if(null != helper ){
            return helper.getGalleryViewCapacity();
        }
        return 0;
    }

    /**
     * Returns null without a helper, so a caller that uses the string must handle null.
     */
    @Override
    public String getPreferredCameraAntibanding() {
        if(null != helper ){
            return helper.getPreferredCameraAntibanding();
        }
        return null;
    }

    /**
     * Like getGalleryViewCapacity, a 0 here may mean either a stored threshold of 0 or no helper
     * at all.
     */
    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        if(null != helper ){
            return helper.getSwitchVideoLayoutUserCountThreshold();
        }
        return 0;
    }

    @Override
    public void hiddenPoll(boolean hide) {
        if(null != helper ){
            helper.hiddenPoll(hide);
        }
    }

    @Override
    public void hiddenQA(boolean hide) {
        if(null != helper ){
            helper.hiddenQA(hide);
        }
    }

    @Override
    public void hideAnnotationInScreenShareToolbar(boolean hide) {
        if(null != helper ){
            helper.hideAnnotationInScreenShareToolbar(hide);
        }
    }

    @Override
    public void hideStopShareInScreenShareToolbar(boolean hide) {
        if(null != helper ){
            helper.hideStopShareInScreenShareToolbar(hide);
        }
    }

    @Override
    public boolean is720PEnabled() {
        if(null != helper ){
            return helper.is720PEnabled();
        }
        return false;
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        if(null != helper ){
            return helper.isAlwaysShowMeetingToolbarEnabled();
        }
        return false;
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        if(null != helper ){
            return helper.isAutoConnectVoIPWhenJoinMeetingEnabled();
        }
        return false;
    }

    @Override
    public boolean isCustomizedMeetingUIEnabled() {
        if(null != helper ){
            return helper.isCustomizedMeetingUIEnabled();
        }
        return false;
    }

    @Override
    public boolean isDisableShowVideoPreviewWhenJoinMeeting() {
        if(null != helper ){
            return helper.isDisableShowVideoPreviewWhenJoinMeeting();
        }
        return false;
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        if(null != helper ){
            return helper.isGalleryVideoViewDisabled();
        }
        return false;
    }

    @Override
    public boolean isHideAnnotationInScreenShareToolbar() {
        if(null != helper ){
            return helper.isHideAnnotationInScreenShareToolbar();
        }
        return false;
    }

    @Override
    public boolean isHideClosedCaption() {
        if(null != helper ){
            return helper.isHideClosedCaption();
        }
        return false;
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        if(null != helper ){
            return helper.isHideNoVideoUsersEnabled();
        }
        return false;
    }

    @Override
    public boolean isHideStopShareInScreenShareToolbar() {
        if(null != helper ){
            return helper.isHideStopShareInScreenShareToolbar();
        }
        return false;
    }

    /**
     * Reads the helper setting that both setKubiDeviceEnabled and setDrivingMode write.
     */
    @Override
    public boolean isKubiDeviceEnabled() {
        if(null != helper ){
            return helper.isKubiDeviceEnabled();
        }
        return false;
    }

    @Override
    public boolean isLargeShareVideoSceneEnabled() {
        if(null != helper ){
            return helper.isLargeShareVideoSceneEnabled();
        }
        return false;
    }

    @Override
    public boolean isMicOriginalInputEnable() {
        if(null != helper ){
            return helper.isMicOriginalInputEnable();
        }
        return false;
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        if(null != helper ){
            return helper.isMuteMyMicrophoneWhenJoinMeetingEnabled();
        }
        return false;
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        if(null != helper ){
            return helper.isNoLeaveMeetingButtonForHostEnabled();
        }
        return false;
    }

    /**
     * Reads the helper's setting, which is separate from the policy value isShowJoinLeaveTip
     * returns; this class does not keep the two in step.
     */
    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        if(null != helper ){
            return helper.isNoUserJoinOrLeaveTipEnabled();
        }
        return false;
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        if(null != helper ){
            return helper.isNoVideoTileOnShareScreenEnabled();
        }
        return false;
    }

    /**
     * Queries policy 250 through ZMPolicyDataHelper rather than the SDK helper, so it works even
     * when helper is null; showJoinLeaveTip writes the same id.
     */
    @Override
    public boolean isShowJoinLeaveTip() {
        ZMPolicyDataHelper.BooleanQueryResult s= ZMPolicyDataHelper.getInstance().queryBooleanPolicy(250);
        // A failed query returns false, so to the caller an unreadable policy looks the same as
        // one set to false.
        if(!s.isSuccess()){
            return false;
        }
        return s.getResult();
    }

    @Override
    public boolean isShowMyMeetingElapseTimeEnabled() {
        if(null != helper ){
            return helper.isShowMyMeetingElapseTimeEnabled();
        }
        return false;
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        if(null != helper ){
            return helper.isSwitchVideoLayoutAccordingToUserCountEnabled();
        }
        return false;
    }

    /**
     * Reads through the SDK helper, while setTurnOffMyVideoWhenJoinMeeting writes through PTApp's
     * setting helper; with no helper this returns false even after that setter has run.
     */
    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        if(null != helper ){
            return helper.isTurnOffMyVideoWhenJoinMeetingEnabled();
        }
        return false;
    }

    @Override
    public void optionCloseCaption(boolean b) {
        // MeetingSettingLog.logChanged is called before the null check, so it runs even when
        // helper is null. Apart from that call, this method writes the same setting as
        // setClosedCaptionHidden.
        MeetingSettingLog.logChanged("closed_caption_enabled");
        if(null != helper ){
            helper.setClosedCaptionHidden(b);
        }
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean alwaysShowMeetingToolbarEnabled) {
        if(null != helper ){
            helper.setAlwaysShowMeetingToolbarEnabled(alwaysShowMeetingToolbarEnabled);
        }
    }

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean autoDialInMeeting) {
        if(null != helper ){
            helper.setAutoConnectVoIPWhenJoinMeeting(autoDialInMeeting);
        }
    }

    @Override
    public void setClaimHostWithHostKeyActionEnabled(boolean claimHostWithHostKeyActionEnabled) {
        if(null != helper ){
            helper.setClaimHostWithHostKeyActionEnabled(claimHostWithHostKeyActionEnabled);
        }
    }

    /**
     * isHideClosedCaption reads back through the same helper, and this path records nothing in
     * MeetingSettingLog.
     */
    @Override
    public void setClosedCaptionHidden(boolean hidden) {
        if(null != helper ){
            helper.setClosedCaptionHidden(hidden);
        }
    }

    /**
     * The channel id is passed on with no check here for null or empty strings.
     */
    @Override
    public void setConfNotificationChannelId(String channelID) {
        if(null != helper ){
            helper.setConfNotificationChannelId(channelID);
        }
    }

    /**
     * The priority is passed on as given; no range check is made here.
     */
    @Override
    public void setConfNotificationPriority(int priority) {
        if(null != helper ){
            helper.setConfNotificationPriority(priority);
        }
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean customizedMeetingUIEnabled) {
        if(null != helper ){
            helper.setCustomizedMeetingUIEnabled(customizedMeetingUIEnabled);
        }
    }

    /**
     * Logs under a drive-mode key before the null check, so the log entry appears even when helper
     * is null, then writes the same helper setting as setKubiDeviceEnabled, which
     * isKubiDeviceEnabled reads.
     */
    @Override
    public void setDrivingMode(boolean b) {
        MeetingSettingLog.logChanged("drive_mode_enabled");
        if(null != helper ){
            helper.setKubiDeviceEnabled(b);
        }
    }

    @Override
    public void setGalleryVideoViewDisabled(boolean disabled) {
        if(null != helper ){
            helper.setGalleryVideoViewDisabled(disabled);
        }
    }

    /**
     * No range check is made here; any int, including zero or a negative value, is passed straight
     * to the helper.
     */
    @Override
    public void setGalleryViewCapacity(int capacity) {
        if(null != helper ){
            helper.setGalleryViewCapacity(capacity);
        }
    }

    @Override
    public void setHideFullPhoneNumber4PureCallinUser(boolean hideFullPhoneNumber4PureCallinUser) {
        if(null != helper ){
            helper.setHideFullPhoneNumber4PureCallinUser(hideFullPhoneNumber4PureCallinUser);
        }
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean hideNoVideoUsersEnabled) {
        if(null != helper ){
            helper.setHideNoVideoUsersEnabled(hideNoVideoUsersEnabled);
        }
    }

    @Override
    public void setKubiDeviceEnabled(boolean kubiDeviceEnabled) {
        if(null != helper ){
            helper.setKubiDeviceEnabled(kubiDeviceEnabled);
        }
    }

    @Override
    public void setLargeShareVideoSceneEnabled(boolean largeShareVideoSceneEnabled) {
        if(null != helper ){
            helper.setLargeShareVideoSceneEnabled(largeShareVideoSceneEnabled);
        }
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean muteWhenJoinMeeting) {
        if(null != helper ){
            helper.setMuteMyMicrophoneWhenJoinMeeting(muteWhenJoinMeeting);
        }
    }

    @Override
    public void setNoInviteH323RoomCallInEnabled(boolean noInviteH323RoomCallInEnabled) {
        if(null != helper ){
            helper.setNoInviteH323RoomCallInEnabled(noInviteH323RoomCallInEnabled);
        }
    }

    @Override
    public void setNoInviteH323RoomCallOutEnabled(boolean noInviteH323RoomCallOutEnabled) {
        if(null != helper ){
            helper.setNoInviteH323RoomCallOutEnabled(noInviteH323RoomCallOutEnabled);
        }
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean v) {
        if(null != helper ){
            helper.setNoLeaveMeetingButtonForHostEnabled(v);
        }
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean noUserJoinOrLeaveTipEnabled) {
        if(null != helper ){
            helper.setNoUserJoinOrLeaveTipEnabled(noUserJoinOrLeaveTipEnabled);
        }
    }

    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean noVideoTileOnShareScreenEnabled) {
        if(null != helper ){
            helper.setNoVideoTileOnShareScreenEnabled(noVideoTileOnShareScreenEnabled);
        }
    }

    /**
     * The string is passed unchecked; getPreferredCameraAntibanding reads it back through the same
     * helper.
     */
    @Override
    public void setPreferredCameraAntibanding(String antiband) {
        if(null != helper ){
            helper.setPreferredCameraAntibanding(antiband);
        }
    }

    /**
     * Forwards to enableShowMyMeetingElapseTime, so it behaves exactly like that method, null
     * check included.
     */
    @Override
    public void setShowTime(boolean b) {
        if(null != helper ){
            helper.enableShowMyMeetingElapseTime(b);
        }
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean switchVideoLayoutAccordingToUserCountEnabled) {
        if(null != helper ){
            helper.setSwitchVideoLayoutAccordingToUserCountEnabled(switchVideoLayoutAccordingToUserCountEnabled);
        }
    }

    /**
     * Stores only the threshold; the on/off switch for layout switching is set separately through
     * setSwitchVideoLayoutAccordingToUserCountEnabled.
     */
    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int threshold) {
        if(null != helper ){
            helper.setSwitchVideoLayoutUserCountThreshold(threshold);
        }
    }

    /**
     * Never touches helper, so it runs even when helper is null; it logs the value under TAG, and
     * PTApp.getInstance() must be usable at call time.
     */
    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean offMyVideoWhenJoinMeeting) {
        Log.i(TAG,"setTurnOffMyVideoWhenJoinMeeting: " + offMyVideoWhenJoinMeeting);
        PTApp.getInstance().getSettingHelper().setNeverStartVideoWhenJoinMeeting(offMyVideoWhenJoinMeeting);
    }

    @Override
    public void setVideoOnWhenMyShare(boolean videoOnWhenMyShare) {
        if(null != helper ){
            helper.setVideoOnWhenMyShare(videoOnWhenMyShare);
        }
    }

    /**
     * Writes policy 250, the id isShowJoinLeaveTip queries; nothing here reports whether the write
     * took effect.
     */
    @Override
    public void showJoinLeaveTip(boolean b) {
        ZMPolicyDataHelper.getInstance().setPolicy(250,b);
    }

    /**
     * Stores the index as an int policy under 152 with no range check; no getter in this class
     * reads it back.
     */
    @Override
    public void skinToneSet(int skinToneIndex) {
        ZMPolicyDataHelper.getInstance().setPolicy(152, skinToneIndex);
    }

    @Override
    public void turnOnAutoCopyMeetingLink(boolean b) {
        // Writes boolean policy 253; no getter in this class reads that id.
        ZMPolicyDataHelper.getInstance().setPolicy(253,b);
    }
}
