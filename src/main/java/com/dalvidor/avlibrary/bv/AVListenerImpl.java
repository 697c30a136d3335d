/*
 * Receives meeting events from the SDK wrapper as a BizAVListener and acts on two of them. While
 * this client is host, each joining user is looked up through the in-meeting controller of
 * mAVManage and reported as a JSON onUserJoin notification on the MeetingParticipantsCtrl channel.
 * When an H.323 or pure call-in user leaves, the shared DeviceCollection is updated and that
 * user's id is dropped from mCallInDevice. The device change clears the current device if it
 * carries that user's name and deletes entries with that name. The manager and device collection
 * come from the constructor and are the same objects the creator holds.
 */
package com.dalvidor.avlibrary.bv;

import android.util.Log;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizFreeMeetingNeedUpgradeType;
import com.dalvidor.avlibrary.BizInMeetingAudioStatus;
import com.dalvidor.avlibrary.BizInMeetingVideoStatus;
import com.dalvidor.avlibrary.listener.BizAVListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.InMeetingServiceListener;

public class AVListenerImpl implements BizAVListener {
    /**
     * Tag passed to every android.util.Log call in this class, so its messages can be filtered
     * together.
     */
    public final String TAG = "AVListenerImpl";
    /**
     * Source of the local user id and of the in-meeting controller used for host checks and user
     * lookups; onMeetingUserJoin returns early when it is null.
     */
    public BizAVManage mAVManage = null;
    /**
     * Device list edited when a call-in or H.323 user leaves; when null, leave events skip device
     * cleanup and only touch mCallInDevice.
     */
    public DeviceCollection mDevices = null;
    public RetryingCallOutInterface mRetryCallOut = null;
    /**
     * User ids recorded as reported call-in devices; as an ArrayList, contains and remove scan
     * linearly, and entries leave through onMeetingUserLeave or clearCacheList.
     */
    public ArrayList<Long> mCallInDevice = new ArrayList<Long>();

    /**
     * Stores the three references as given; nothing here checks them for null.
     */
    public AVListenerImpl(BizAVManage avManage, DeviceCollection devices, RetryingCallOutInterface retryCallOut) {
        this.mAVManage = avManage;
        this.mDevices = devices;
        this.mRetryCallOut = retryCallOut;
    }

    private void IfNotExistThenRecordIt(Long userid, BizAVInMeetingUserInfo userInfo, String name) {
        if (!mCallInDevice.contains(userid)) {
            sendCallInMsg(userid, userInfo);

            mCallInDevice.add(userid);
            Log.d(TAG, String.format("--------Cache a record : name : %s, id : %d -----------",
                    name, userid));
        } else {
            Log.d(TAG, String.format("--------This user has been reported name : %s------------",
                    name));
        }
    }

    private void deleteSameDeviceByName(String name) {
        do {
            DeviceCollection.DeviceProperty oldDevice = mDevices.getDeviceByName(name);
            if (oldDevice == null)
                break;
            mDevices.deleteDevice(oldDevice);
        } while (true);
    }

    private void genH32DeviceJoinJson(Long userid, BizAVInMeetingUserInfo userInfo,
                                      String deviceCmdJson) {
        try {
            JSONObject cmdJson = new JSONObject(deviceCmdJson);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userid", Long.toString(userid));
            jsonObj.put("deviceName", cmdJson.getString("deviceName"));
            jsonObj.put("cmdId", cmdJson.getString("cmdId"));
            jsonObj.put("purePhoneUser", userInfo.isPureCallInUser());
            jsonObj.put("h323User", userInfo.isH323User());
            jsonObj.put("interpreter", false);
            jsonObj.put("inWaitingRoom", userInfo.isInWaitingRoom());

            String sendJson = jsonObj.toString();
            Log.i(TAG, String.format("-------Send H323 device join %s---------", sendJson));
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onH323DeviceJoin", sendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void genPhoneDeviceJoinJson(Long userid, BizAVInMeetingUserInfo userInfo,
                                        JSONArray userList) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userid", Long.toString(userid));
            jsonObj.put("username", userInfo.getUserName());
            jsonObj.put("purePhoneUser", userInfo.isPureCallInUser());
            jsonObj.put("interpreter", false);
            jsonObj.put("h323User", userInfo.isH323User());
            jsonObj.put("inWaitingRoom", userInfo.isInWaitingRoom());

            if (userList != null) {
                userList.put(jsonObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCallInMsg(Long userid, BizAVInMeetingUserInfo userInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userid", Long.toString(userid));
            jsonObj.put("username", userInfo.getUserName());
            jsonObj.put("purePhoneUser", userInfo.isPureCallInUser());
            jsonObj.put("h323User", userInfo.isH323User());
            jsonObj.put("interpreter", false);
            jsonObj.put("inWaitingRoom", userInfo.isInWaitingRoom());
        
            JSONArray userList = new JSONArray();
            userList.put(jsonObj);
        
            JSONObject resultJson = new JSONObject();
            resultJson.put("result", 0);
            resultJson.put("userlist", userList);
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserJoin", resultJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one flat JSON object per user, with boolean keys prefixed "is", and sends it on the
     * MeetingParticipantsCtrl channel as onUserJoin; it is called for every joining user that has
     * user info, whatever its type.
     */
    private void sendH323JoinMsg(Long userid, BizAVInMeetingUserInfo userInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The id is sent as a decimal string, so 16778240L becomes "16778240".
            jsonObj.put("userid", Long.toString(userid));
            jsonObj.put("username", userInfo.getUserName());
            jsonObj.put("participantID", userInfo.getParticipantID());
            jsonObj.put("isPurePhoneUser", userInfo.isPureCallInUser());
            jsonObj.put("isH323User", userInfo.isH323User());
            jsonObj.put("isInterpreter", false);
            jsonObj.put("isInWaitingRoom", userInfo.isInWaitingRoom());
            jsonObj.put("isRaiseHand", userInfo.isRaisedHand());
            // Compares primitive longs through longValue, so only an id equal to the local user's
            // id gives true.
            jsonObj.put("isMyself", userid.longValue() == mAVManage.getMyUserID());
            jsonObj.put("isTalking", userInfo.isTalking());
            jsonObj.put("isVideoOn", userInfo.isVideoOn());
            jsonObj.put("isAudioMuted", userInfo.isAudioMuted());
            // Reached only when every put succeeded; on a JSONException the catch below prints the
            // stack trace and nothing is sent for this user.
            BizAVSDKManager.getInstance().sendAVNotify("MeetingParticipantsCtrl", "onUserJoin", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPurePhoneUsersJoin(JSONArray userList) {
        if (userList.length() > 0) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("result", 0);
                resultJson.put("userlist", userList);
                BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserJoin", resultJson.toString());

                Log.i(TAG, String.format("-----Phone user join : %s------", resultJson.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forgets every recorded call-in id; a later leave event for such a user then has nothing to
     * remove from mCallInDevice, though device cleanup still runs.
     */
    public void clearCacheList() {
        mCallInDevice.clear();
    }

    /**
     * This and the other callbacks with empty bodies accept the event and do nothing; only
     * onMeetingUserJoin, onMeetingUserLeave and onMeetingLeaveComplete have bodies here.
     */
    @Override
    public void onbvSDKInitializeResult(int errorCode, int internalErrorCode) {

    }

    @Override
    public void onbvAuthIdentityExpired() {

    }

    @Override
    public void onbvSDKLoginResult(long errorCode) {

    }

    @Override
    public void onbvSDKLogoutResult(long errorCode) {

    }

    @Override
    public void onbvIdentityExpired() {

    }

    @Override
    public void onMeetingSecureKeyNotification(byte[] key) {

    }

    @Override
    public void onMeetingStatusChanged(AVMeetingStatus errorCode, int internalErrorCode, int startTimeLefUnit) {

    }

    /**
     * Only logs; no cache is cleared here, so mCallInDevice keeps its ids until clearCacheList is
     * called.
     */
    @Override
    public void onMeetingLeaveComplete(long reason) {
        Log.d(TAG, "------------onMeetingLeaveComplete------------");
    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName) {

    }

    @Override
    public void onClosedCaptionReceived(String i) {

    }

    /**
     * Reports joins only while the local user is host; both guards return before any lookup, so a
     * non-host sends nothing.
     */
    @Override
    public void onMeetingUserJoin(List<Long> lstUserID) {
        if (mAVManage == null) {
            Log.d(TAG, "--------AVManage is null-------");
            return;
        }

        // Host status is checked for this client's own user id, not for the joining users.
        if (!mAVManage.getInMeetingController().isHostUser(mAVManage.getMyUserID())) {
            Log.d(TAG, "--------I'm not host------------");
            return;
        }

        JSONArray userList = new JSONArray();

        Log.d(TAG, "-------Loop-----------");
        for (Long userid : lstUserID) {
            Log.d(TAG, String.format("---------User id : %d----------", userid));
            // A null lookup result skips the id, so no notification is sent for it and the loop
            // goes on with the next id.
            BizAVInMeetingUserInfo userInfo = mAVManage.getInMeetingController().getUserInfoById(userid);
            if (userInfo == null)
                continue;
            String userName = userInfo.getUserName();
            // Each user found gets its own notification; with ids [7, 9] where 9 has no info,
            // exactly one message is sent, for 7.
            sendH323JoinMsg(userid, userInfo);

            Log.d(TAG, String.format("---------User : %s---------", userName));
        }
    }

    /**
     * Cleans up only for H.323 and pure call-in users; any other user is logged and skipped.
     */
    @Override
    public void onMeetingUserLeave(List<Long> lstUserID) {
        for (Long userid : lstUserID) {

            // Ids whose user info lookup returns null are skipped before anything is logged.
            BizAVInMeetingUserInfo userInfo = mAVManage.getInMeetingController().getUserInfoById(userid);
            if (userInfo == null)
                continue;
            Log.d(TAG, String.format("---------User leave meeting id : %d, name : %s----------",
                    userid,
                    userInfo.getUserName()));

            // A user that is neither H.323 nor pure call-in stops here, so ordinary attendees
            // never touch mDevices or mCallInDevice.
            if (!userInfo.isH323User() && !userInfo.isPureCallInUser())
                continue;

            String userName = userInfo.getUserName();

            if (mDevices != null) {
                // Devices are matched by the user's display name; the current entry is cleared
                // only on an exact equals match, so "Room A" matches "Room A" but not "room a".
                if (mDevices.getCurrentUsed() != null && mDevices.getCurrentUsed().equals(userName)) {
                    mDevices.setCurrentUsed(null);
                    Log.d(TAG, String.format("------------Device leave meeting : %s------------", userName));
                }

                // deleteByName runs only when the collection has entries, so an empty collection
                // is left untouched.
                if (mDevices.getCount() > 0)
                    mDevices.deleteByName(userName);
            }

            // userid is a Long, so ArrayList.remove(Object) is chosen rather than remove(int); the
            // first equal id is removed, not the element at an index.
            if (mCallInDevice.contains(userid)) {
                mCallInDevice.remove(userid);
            }
        }
    }

    @Override
    public void onMeetingUserUpdated(long userid) {

    }

    @Override
    public void onActiveVideoUserChanged(long userid) {

    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long userid) {

    }

    @Override
    public void onMeetingActiveVideo(long userid) {

    }

    @Override
    public void onSpotlightVideoChanged(boolean spotlight) {

    }

    @Override
    public void onUserVideoStatusChanged(long userid) {

    }

    @Override
    public void onUserVideoStatusChanged(long userid, BizInMeetingVideoStatus status) {

    }

    @Override
    public void onUserAudioStatusChanged(long userid) {

    }

    @Override
    public void onUserAudioStatusChanged(long userid, BizInMeetingAudioStatus status) {

    }

    @Override
    public void onUserAudioTypeChanged(long userid) {

    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userid, boolean bRaise) {

    }

    @Override
    public void onChatMessageReceived() {

    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int privilege) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int privilege) {

    }

    @Override
    public void onUserNetworkQualityChanged(long meetingUserID) {

    }

    @Override
    public void onMicrophoneStatusError() {

    }

    @Override
    public void onHostAskUnMute(long userid) {

    }

    @Override
    public void onHostAskStartVideo(long userid) {

    }

    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean isFirstGift, boolean canSwitchFreeMeeting) {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {

    }

    @Override
    public void onFreeMeetingNeedToUpgrade(BizFreeMeetingNeedUpgradeType type, String gifUrl) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus status) {

    }

    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {

    }

    @Override
    public void onMeetingCoHostChanged(long userid) {

    }

    @Override
    public void onMeetingHostChanged(long userid) {

    }

    @Override
    public void onUserNameChanged(long userid, String newName) {

    }

    @Override
    public void onWebinarNeedRegister() {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail() {

    }

    @Override
    public void onMeetingNeedColseOtherMeeting() {

    }

}
