package com.dalvidor;

import android.util.Log;

import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.listener.BizAVSDKListener;
import com.dalvidor.avlibrary.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import app.status.AvStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.MobileRTCSDKError;

@NBSInstrumented
public class CcallJavaExt {
    public static final String TAG = "CcallJavaExt";
    public BizAVSDKListener bizAVSDKListener;
    public BizAVManage avManage;

    /**
     * Maps the UI type names received by setCustomUIOption to SDK options. Names not in this map
     * are logged and ignored.
     */
    public final static Map<String, BizAVManage.CustomUIOption> mKeyValues = new HashMap<>();

    static {
        mKeyValues.put("MEETING_PANEL", BizAVManage.CustomUIOption.MeetingPanel);
        mKeyValues.put("INVITE_BUTTON", BizAVManage.CustomUIOption.InviteButton);
        mKeyValues.put("SHARE_BUTTON", BizAVManage.CustomUIOption.ShareButton);
        mKeyValues.put("RECORD_BUTTON", BizAVManage.CustomUIOption.RecordButton);
        mKeyValues.put("CHAT_BUTTON", BizAVManage.CustomUIOption.ChatButton);
        mKeyValues.put("TOP_BAR_CLOCK", BizAVManage.CustomUIOption.TopbarClockVisible);
        mKeyValues.put("TOP_BAR_ARROW", BizAVManage.CustomUIOption.TopbarArrowVisible);
        mKeyValues.put("GUEST_AB_INVITATION", BizAVManage.CustomUIOption.GuestABInvitationMenuVisible);
    }

    public void setAvManage(BizAVManage avManage) {
        this.avManage = avManage;
    }

    public BizAVManage getAvManage() {
        return avManage;
    }

    public void setBizAVSDKListener(BizAVSDKListener bizAVSDKListener) {
        this.bizAVSDKListener = bizAVSDKListener;
    }

    public BizAVSDKListener getBizAVSDKListener() {
        return bizAVSDKListener;
    }

    public int muteAudioLocal() {
        if (avManage == null)
            return -1;
        avManage.getAudioController().muteAudioLocal();
        return 0;
    }

    public int unmuteAudioLocal() {
        if (avManage == null)
            return -1;
        avManage.getAudioController().unmuteAudioLocal();
        return 0;
    }

    public int muteAudio(String attendeeID) {
        if (avManage == null)
            return -1;
        // Long.parseLong throws NumberFormatException on a null or non-numeric id, and the
        // exception reaches the caller. The same applies to every method that takes an attendee id
        // string.
        long id = Long.parseLong(attendeeID);
        avManage.getAudioController().muteAudio(id);
        return 0;
    }

    public int unmuteAudio(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        avManage.getAudioController().unmuteAudio(id);
        return 0;
    }

    public int muteAudioAll(boolean allowAudio) {
        if (avManage == null)
            return -1;
        // The flag is passed to setMuteAudioAll unchanged.
        avManage.getAudioController().setMuteAudioAll(allowAudio);
        return 0;
    }

    public int unmuteAudioAll() {
        if (avManage == null)
            return -1;
        avManage.getAudioController().setUnmuteAudioAll();
        return 0;
    }


    public boolean canUnMuteBySelf() {
        if (avManage == null)
            return false;
        return avManage.getAudioController().canUnmuteMyAudio();
    }

    public int onAVNotify(String notifyType, String notifyKey, String notifyValue) {
        if (avManage == null)
            return -1;
        return bizAVSDKListener.onAVSDKNotify(notifyType, notifyKey, notifyValue);
    }

    public int joinMeeting(String meetingNumber, String userName, String password) {
        Log.d(TAG, "Ccall JavaExt joinMeeting" + meetingNumber);
        if (avManage == null)
            return -1;
        return avManage.join(meetingNumber, userName, password);
    }

    public int setLayout(String layoutType, String layoutID, int rect) {
        if (avManage == null)
            return 0;
        avManage.onLayout(layoutType, layoutID, rect);
        return 0;
    }

    public void endMeeting() {
        if (avManage == null)
            return;
        avManage.endMeeting();
    }

    /**
     * Tell the SDK to leave the current meeting.
     */
    public void leave() {
        if (avManage == null)
            return;
        avManage.leave();
    }

    public boolean checkIsHost() {
        if (avManage == null)
            return false;
        return avManage.checkIsHost();
    }

    public long getMyUserID() {
        if (avManage == null)
            return 0;

        long userId = avManage.getMyUserID();
        Log.i(TAG, "getMyUserID: " + userId);
        return userId;
    }

    /**
     * Returns null without a manager and "" when no user info was collected. Otherwise it returns
     * a JSON array of {"id": userId, "status": {...}} entries. Users whose info lookup returns
     * null are skipped.
     */
    public String getAllAttendeeStatus() {
        if (avManage == null)
            return null;
        JSONArray ret = new JSONArray();
        try {
            List<Long> userList = avManage.getInMeetingUserList();
            if ((userList != null) && (userList.size() > 0)) {
                for (int i = 0; i < userList.size(); i ++) {
                    BizAVInMeetingUserInfo userInMeeting = avManage.getInMeetingController().getUserInfoById(userList.get(i));
                    if (userInMeeting != null) {
                        AvStatus avStatus = JsonUtil.getAttendeeStatus(userInMeeting);
                        // The status text is parsed back into a JSONObject so it nests as an
                        // object instead of a quoted string. Text that is not a JSON object raises
                        // JSONException.
                        JSONObject status = new JSONObject(avStatus.toString());
                        JSONObject obj = new JSONObject();
                        obj.put("id", userList.get(i));
                        obj.put("status", status);
                        ret.put(obj);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getAllAttendeeStatus: status parse error", e);
            return null;
        } finally {
            // The entries collected so far are logged in every case.
            Log.i(TAG, "getAllAttendeeStatus: " + NBSJSONArrayInstrumentation.toString(ret));
        }
        return ret.length() != 0 ? NBSJSONArrayInstrumentation.toString(ret) : "";
    }

    /**
     * Lock the current meeting.
     *
     * @param lock true: Lock. false: Unlock.
     * @return 0: Success. -1: Failed.
     */
    public int lockMeeting(boolean lock) {
        if (avManage == null)
            return -1;
        if (BizAVSDKError.SDKERR_SUCCESS == avManage.getInMeetingController().lockMeeting(lock)) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isMeetingLocked() {
        if (avManage == null)
            return false;
        return avManage.getInMeetingController().isMeetingLocked();
    }


    public int startAttendeeVideo(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        // The local user's own id goes to the self-video mute/unmute calls rather than the
        // attendee calls.
        if (id == getMyUserID()) {
            avManage.getVideoController().unmuteVideo();
        } else {
            avManage.getVideoController().startAttendeeVideo(id);
        }
        return 0;
    }

    public int stopAttendeeVideo(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        if (id == getMyUserID()) {
            avManage.getVideoController().muteMyVideo();
        } else {
            avManage.getVideoController().stopAttendeeVideo(id);
        }
        return 0;
    }

    public int setCohost(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        // Assignment is only attempted for an eligible attendee. Returns -1 if the attendee is
        // ineligible or the SDK reports an error.
        if (avManage.getInMeetingController().canbeCohost(id)) {
            if (BizAVSDKError.SDKERR_SUCCESS == avManage.getInMeetingController().assignCohost(id)) {
                return 0;
            }
        }
        return -1;
    }

    public int unSetCohost(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        if (BizAVSDKError.SDKERR_SUCCESS == avManage.getInMeetingController().revokeCohost(id)) {
            return 0;
        }
        return -1;
    }

    public int set_host(String attendeeID) {
        if (avManage == null)
            return -1;
        long id = Long.parseLong(attendeeID);
        // The result of makeHost is not checked, so this returns 0 whenever a manager exists.
        avManage.getInMeetingController().makeHost(id);
        return 0;
    }

    public int changeUserName(String userid, String username, boolean sendtoall) {
        if (avManage != null) {
            avManage.changeUserName(userid, username, sendtoall);
        }
        return 0;
    }

    public void setCustomUIOption(String type, boolean visible) {
        // The boolean is logged as 1 or 0 because %d requires an integer. Passing the boolean
        // itself would throw IllegalFormatConversionException.
        Log.d(TAG, String.format("CcallJavaExt --- setCustomUIOption : UI type %s, visible %d ---", type, visible?1:0));
        if (avManage == null)
            return;
        if(mKeyValues.containsKey(type))
        {
            avManage.setCustomUIOption(mKeyValues.get(type), visible);
        }else{
            Log.e(TAG, "--- Cannot find UI type! --");
        }
    }

    public int login(String user, String password) {
        if (avManage != null) {
            return avManage.login(user, password);
        }
        return 0;
    }

    public int logout() {
        int ret = 0;
        if (avManage != null) {
            // A false result from logout maps to -1. Having no manager counts as success.
            if (!avManage.logout()) {
                ret = -1;
            }
        }
        return ret;
    }

    public int callH323device(String deviceIP, String meetingNumber, String userName, String token) {
        if (avManage != null) {
            avManage.callOutH323(deviceIP,meetingNumber,userName,token);
        }
        return 0;
    }

    public int hangupH323device(String callID, String userName) {
        if (avManage != null) {
            avManage.hangupH323device(callID,userName);
        }
        return 0;
    }

    public int cancelCallH323device(){
        if (avManage != null) {
            avManage.cancelCallH323device();
        }
        return 0;
    }

    public void setZak(String zak){
        if (avManage == null)
            return;
        avManage.setZak(zak);
    }

    public int initParam(String sdkParam){
        if (avManage != null) {
            return avManage.setInit(sdkParam);
        }
        return 0;
    }

    public int enableWaitingRoomWhenJoinMeeting(boolean enable){
        if (avManage != null) {
            return avManage.enableWaitingRoomWhenJoinMeeting(enable);
        }
        // Unlike the other methods, the no-manager result here is the ordinal of
        // SDKERR_OTHER_ERROR.
        return MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
    }
}
