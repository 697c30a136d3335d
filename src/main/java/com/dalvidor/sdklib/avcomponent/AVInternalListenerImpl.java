/*
 * Turns callbacks from the BizAVListener meeting engine into two outbound channels. One is a typed
 * AVListenerInterface; the other is a string-based BizSDKListener that gets the category "AV", an
 * event name and a JSON payload. Per-user events carry a numeric user id, which a handler resolves
 * to an Endpoint from the shared Endpoint registry before building a UserImpl and a JSON object
 * from the same fields; ids with no endpoint are logged and not forwarded. The last meeting status
 * is kept so leave handling can tell a reconnect from a real exit, and some events also drive the
 * VideoLayoutImpl or report the local user's device state through ConfMsgTrigger. A nested share
 * listener is registered after a successful engine initialize and turns share changes into share
 * events and layout updates.
 */
package com.dalvidor.sdklib.avcomponent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVListenerInterface;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizFreeMeetingNeedUpgradeType;
import com.dalvidor.avlibrary.BizInMeetingAudioStatus;
import com.dalvidor.avlibrary.BizInMeetingVideoStatus;
import com.dalvidor.avlibrary.controller.BizAVMeetingSettingManage;
import com.dalvidor.avlibrary.controller.BizAVShareController;
import com.dalvidor.avlibrary.listener.BizAVListener;
import com.dalvidor.avlibrary.listener.BizAVShareListener;
import com.dalvidor.avlibrary.util.JsonUtil;
import com.dalvidor.sdklib.AVSdkImpl;
import com.dalvidor.sdklib.JsonHelper;
import com.dalvidor.sdklib.LoginState;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.model.CommandHelper;
import com.dalvidor.sdklib.model.ConfMsgTrigger;
import com.dalvidor.sdklib.model.DataStorage;
import com.dalvidor.sdklib.model.Endpoint;
import com.dalvidor.sdklib.model.UserImpl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.InMeetingServiceListener;

/**
 * Single bridge object for the engine's meeting callbacks. Both outbound listeners and the layout
 * are optional and are null-checked before use; the share helpers that use mVideoLayout unchecked
 * are reached only after a caller has checked it.
 */
@NBSInstrumented
public class AVInternalListenerImpl implements BizAVListener {
    public static final String TAG = "AVInternalListenerImpl";
    /**
     * Gets every event as onNotify with category "AV", the event name and a JSON string, or an
     * empty string for events without data. It is null until setBizSDKListener runs, and while
     * null that channel is skipped.
     */
    public BizSDKListener mBizSDKListener = null;
    /**
     * Layout that reacts to waiting-room, speaker, audio, name and share changes. It is read at
     * call time, so a layout set after construction is also seen by the share listener.
     */
    public VideoLayoutImpl mVideoLayout = null;
    /**
     * Last status seen in onMeetingStatusChanged. onMeetingLeaveComplete reads it to skip the SDK
     * reset while reconnecting, and it starts as MEETING_STATUS_UNKNOWN.
     */
    public AVMeetingStatus mCurrMeetingStatus = AVMeetingStatus.MEETING_STATUS_UNKNOWN;
    /**
     * Fetched once when the instance is built. reportMyVideoStatus and reportMyAudioStatus compare
     * incoming ids against its getMyUserID().
     */
    public BizAVManage mManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");

    /**
     * Typed callback target. It may be null and can be replaced through setAVListener at any time.
     */
    public AVListenerInterface mExternalListener;

    /**
     * Only the typed listener is set here; the BizSDKListener and the layout stay null until their
     * setters run.
     */
    public AVInternalListenerImpl(AVListenerInterface listener) {
        mExternalListener = listener;
    }

    /**
     * Builds the common user payload from five Endpoint fields, with InternalId taken from
     * mExternalGuid. A JSONException is printed, and the keys already added are still serialized.
     * A null ep throws NullPointerException before any work.
     */
    private String toUserJson(Endpoint ep) {
        Objects.requireNonNull(ep);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DeviceId", ep.mDeviceId);
            jobj.put("InternalId", ep.mExternalGuid);
            jobj.put("ExternalId", ep.mExternalId);
            jobj.put("DeviceName", ep.mDeviceName);
            jobj.put("DisplayName", ep.mDisplayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jobj);
    }

    /**
     * Same five keys as toUserJson plus IsRaiseHand as a JSON boolean, used for raise-hand
     * changes.
     */
    private String toJson(Endpoint ep, boolean isRaiseHand) {
        Objects.requireNonNull(ep);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DeviceId", ep.mDeviceId);
            jobj.put("InternalId", ep.mExternalGuid);
            jobj.put("ExternalId", ep.mExternalId);
            jobj.put("DeviceName", ep.mDeviceName);
            jobj.put("DisplayName", ep.mDisplayName);
            jobj.put("IsRaiseHand", isRaiseHand);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(jobj);
    }

    /**
     * Same five keys as toUserJson plus the new name under the lowercase key "name". A null
     * usrName gives no "name" key, because JSONObject.put removes the mapping for a null value.
     */
    private String toJson(Endpoint ep, String usrName) {
        Objects.requireNonNull(ep);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DeviceId", ep.mDeviceId);
            jobj.put("InternalId", ep.mExternalGuid);
            jobj.put("ExternalId", ep.mExternalId);
            jobj.put("DeviceName", ep.mDeviceName);
            jobj.put("DisplayName", ep.mDisplayName);
            jobj.put("name", usrName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(jobj);
    }

    /**
     * Adds the video state as the string from BizInMeetingVideoStatus.toString, not the Defines
     * mapping that the typed listener receives.
     */
    private String videoStateToJson(Endpoint ep, BizInMeetingVideoStatus videoStatus) {
        Objects.requireNonNull(ep);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DeviceId", ep.mDeviceId);
            jobj.put("InternalId", ep.mExternalGuid);
            jobj.put("ExternalId", ep.mExternalId);
            jobj.put("DeviceName", ep.mDeviceName);
            jobj.put("DisplayName", ep.mDisplayName);

            jobj.put("BizInMeetingVideoStatus", BizInMeetingVideoStatus.toString(videoStatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(jobj);
    }

    /**
     * Audio counterpart of videoStateToJson; it writes BizInMeetingAudioStatus.toString under the
     * key BizInMeetingAudioStatus.
     */
    private String audioStateToJson(Endpoint ep, BizInMeetingAudioStatus audioStatus) {
        Objects.requireNonNull(ep);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DeviceId", ep.mDeviceId);
            jobj.put("InternalId", ep.mExternalGuid);
            jobj.put("ExternalId", ep.mExternalId);
            jobj.put("DeviceName", ep.mDeviceName);
            jobj.put("DisplayName", ep.mDisplayName);

            jobj.put("BizInMeetingAudioStatus", BizInMeetingAudioStatus.toString(audioStatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(jobj);
    }

    /**
     * Passing null silences the typed channel and leaves the BizSDKListener untouched.
     */
    public void setAVListener(AVListenerInterface listener) {
        mExternalListener = listener;
    }

    public void setBizSDKListener(BizSDKListener listener) {
        mBizSDKListener = listener;
    }

    /**
     * Passing null stops all layout updates, and onShareActiveUser then ignores share changes
     * entirely.
     */
    public void setVideoLayout(VideoLayoutImpl videoLayout) {
        mVideoLayout = videoLayout;
    }

    /**
     * Records the new status, reacts to a few specific states, then forwards the status and both
     * error codes unchanged to both listeners.
     */
    @Override
    public void onMeetingStatusChanged(AVMeetingStatus status, int errorCode, int internalErrorCode) {
        // This compares against the previous status, so it must run before mCurrMeetingStatus is
        // overwritten below. Going from waiting room to reconnecting clears the layout-update
        // flag. mVideoLayout may still be null here, so it is checked first.
        if (status == AVMeetingStatus.MEETING_STATUS_RECONNECTING && mCurrMeetingStatus == AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM && mVideoLayout != null) {
            mVideoLayout.setUpdatingLayoutMsgFlag(false);
        }

        // Stored before the state branches and the listener calls, so a leave-complete callback
        // arriving later sees this status.
        mCurrMeetingStatus = status;
        if (status == AVMeetingStatus.MEETING_STATUS_INMEETING) {
            // On entering the meeting, a user-list query is posted only when a conference id is
            // known and the customized meeting UI is enabled. With an empty mConfId the setting
            // manager is not consulted and nothing is requested.
            BizAVMeetingSettingManage setting = AVFactory.createAVSdk().getSettingUIManage();
            if (!DataStorage.instance().getSessionProp().mConfId.isEmpty() && setting != null && setting.isCustomizedMeetingUIEnabled()) {
                CommandHelper.postQueryUserList(DataStorage.instance().getSessionProp().mConfId);
            }
        }

        // Disconnecting is reported to the layout as leaving the waiting room, whether or not a
        // waiting room was entered.
        if (status == AVMeetingStatus.MEETING_STATUS_DISCONNECTING) {
            if (mVideoLayout != null) {
                mVideoLayout.onLeaveWaitingRoom();
            }
        }
        // Entering the waiting room is passed to the layout after the new status has been stored.
        if (status == AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
            if (mVideoLayout != null) {
                mVideoLayout.onEnterWaitingRoom();
            }
        }

        if (mExternalListener != null) {
            mExternalListener.onMeetingStatusChanged(status, errorCode, internalErrorCode);
        }
        if (mBizSDKListener != null) {
            // Payload keys are AVMeetingStatus as its string form, and errorCode and
            // internalErrorCode as ints, turned into JSON by JsonHelper.
            Bundle params = new Bundle();
            params.putString("AVMeetingStatus", AVMeetingStatus.toString(status));
            params.putInt("errorCode", errorCode);
            params.putInt("internalErrorCode", internalErrorCode);
            mBizSDKListener.onNotify("AV", "onMeetingStatusChanged", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        if (mExternalListener != null) {
            mExternalListener.onMeetingFail(errorCode, internalErrorCode);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putInt("errorCode", errorCode);
            params.putInt("internalErrorCode", internalErrorCode);
            mBizSDKListener.onNotify("AV", "onMeetingFail", JsonHelper.getJson(params));
        }

        if (LoginState.instance().isGuestLogin()) {
            SdkLog.instance().logInfo(TAG, "--------Guest join meeting failure, so logout----------");
        }
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
        if (mExternalListener != null) {
            mExternalListener.onMeetingLeaveComplete(ret);
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onMeetingLeaveComplete", JsonUtil.toJson("result", (int) ret));
        }

        // The guest log line is skipped during a reconnect, under the same condition as the reset
        // below.
        if (LoginState.instance().isGuestLogin() && mCurrMeetingStatus != AVMeetingStatus.MEETING_STATUS_RECONNECTING) {
            SdkLog.instance().logInfo(TAG, "--------Guest leave meeting, so logout!----------");
        }
        // Unless the last status is RECONNECTING, the SDK object from AVFactory is cast to
        // AVSdkImpl and reset, so a leave during a reconnect keeps the session state. The cast
        // throws ClassCastException if the factory returns another implementation.
        if (mCurrMeetingStatus != AVMeetingStatus.MEETING_STATUS_RECONNECTING) {
            ((AVSdkImpl) AVFactory.createAVSdk()).reset();
        }
    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName) {
        if (mExternalListener != null) {
            mExternalListener.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putBoolean("needPassword", needPassword);
            params.putBoolean("needDisplayName", needDisplayName);
            mBizSDKListener.onNotify("AV", "onMeetingNeedPasswordOrDisplayName", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onMeetingNeedColseOtherMeeting() {
        if (mExternalListener != null) {
            mExternalListener.onMeetingNeedColseOtherMeeting();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onMeetingNeedColseOtherMeeting", "");
        }
    }

    @Override
    public void onMeetingUserJoin(List<Long> userList) {
        ArrayList<User> users = new ArrayList<>();
        JSONArray jarray = new JSONArray();
        for (Long userId : userList) {
            Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
            if (ep != null) {
                // The user is added before the JSON object is built, so if a put throws, users
                // holds one more entry than jarray.
                users.add(createUser(userId, ep));
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("DeviceId", ep.mDeviceId);
                    jobj.put("InternalId", ep.mExternalGuid);
                    jobj.put("ExternalId", ep.mExternalId);
                    jobj.put("DeviceName", ep.mDeviceName);
                    jobj.put("DisplayName", ep.mDisplayName);
                    jarray.put(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mExternalListener != null) {
            mExternalListener.onMeetingUserJoin(users);
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onMeetingUserJoin", NBSJSONArrayInstrumentation.toString(jarray));
        }
    }

    @Override
    public void onMeetingUserLeave(List<Long> userList) {
        ArrayList<User> users = new ArrayList<>();
        JSONArray jarray = new JSONArray();
        for (Long userId : userList) {
            Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
            if (ep != null) {
                users.add(createUser(userId, ep));
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("DeviceId", ep.mDeviceId);
                    jobj.put("InternalId", ep.mExternalGuid);
                    jobj.put("ExternalId", ep.mExternalId);
                    jobj.put("DeviceName", ep.mDeviceName);
                    jobj.put("DisplayName", ep.mDisplayName);
                    jarray.put(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mExternalListener != null) {
            mExternalListener.onMeetingUserLeave(users);
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onMeetingUserLeave", NBSJSONArrayInstrumentation.toString(jarray));
        }
    }

    @Override
    public void onMeetingUserUpdated(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            if (mExternalListener != null) {
                mExternalListener.onMeetingUserUpdated(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMeetingUserUpdated", toUserJson(ep));
            }
        } else {
            SdkLog.instance().logError(TAG, "------onMeetingUserUpdated: Endpoint instance is empty!------");
        }
    }

    @Override
    public void onActiveVideoUserChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            if (mExternalListener != null) {
                mExternalListener.onActiveVideoUserChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onActiveVideoUserChanged", toUserJson(ep));
            }
            SdkLog.instance().logDebug(TAG, String.format("---------%s : %d-----------", "onActiveVideoUserChanged", userId));
        } else {
            SdkLog.instance().logError(TAG, "------onActiveVideoUserChanged: Endpoint instance is empty!------");
        }

        // Reached for every call, including ids with no endpoint, so the layout gets the raw id
        // even when the listeners were skipped.
        if (mVideoLayout != null) {
            mVideoLayout.onActiveSpeakerChanged(userId);
        }
    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            if (mExternalListener != null) {
                UserImpl externalUser = createUser(userId, ep);
                mExternalListener.onActiveSpeakerVideoUserChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onActiveSpeakerVideoUserChanged", toUserJson(ep));
            }
            SdkLog.instance().logDebug(TAG, String.format("---------%s : %d-----------", "onActiveSpeakerVideoUserChanged", userId));
        } else {
            SdkLog.instance().logError(TAG, "------onActiveSpeakerVideoUserChanged: Endpoint instance is empty!------");
        }
    }

    @Override
    public void onMeetingActiveVideo(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            Objects.requireNonNull(externalUser);
            if (mExternalListener != null) {
                mExternalListener.onMeetingActiveVideo(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMeetingActiveVideo", toUserJson(ep));
            }
        } else {
            Log.wtf(TAG, "------onMeetingActiveVideo: Endpoint instance is null-----");
        }

        if (mVideoLayout != null) {
            mVideoLayout.onMeetingActiveVideo(userId);
        }
        SdkLog.instance().logDebug(TAG, String.format("onMeetingActiveVideo : %d", userId));
    }

    @Override
    public void onUserAudioStatusChanged(long userId, BizInMeetingAudioStatus audioStatus) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            Objects.requireNonNull(externalUser);
            if (mExternalListener != null) {
                mExternalListener.onUserAudioStatusChanged(externalUser, toAudioStatus(audioStatus));
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserAudioStatusChanged", audioStateToJson(ep, audioStatus));
            }
            reportMyAudioStatus(userId);
        } else {
            // Logs every known endpoint before the error line, so the missing id can be compared
            // against the registry.
            Endpoint.printAllEndpoint();
            Log.wtf(TAG, "------onUserAudioStatusChanged: Endpoint instance is null-----");
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointById(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            Objects.requireNonNull(externalUser);
            if (mExternalListener != null) {
                mExternalListener.onUserAudioStatusChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserAudioTypeChanged", toUserJson(ep));
            }
            reportMyAudioStatus(userId);
        } else {
            Log.wtf(TAG, "------onUserAudioTypeChanged: Endpoint instance is null-----");
        }
    }

    @Override
    public void onUserVideoStatusChanged(long userId, BizInMeetingVideoStatus videoStatus) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            Objects.requireNonNull(externalUser);

            if (mExternalListener != null) {
                mExternalListener.onUserVideoStatusChanged(externalUser, toVideoStatus(videoStatus));
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserVideoStatusChanged", videoStateToJson(ep, videoStatus));
            }
            reportMyVideoStatus(userId);
        } else {
            Log.wtf(TAG, "------onUserVideoStatusChanged: Endpoint instance is null-----");
        }
    }

    @Override
    public void onMicrophoneStatusError() {
        if (mExternalListener != null) {
            mExternalListener.onMicrophoneStatusError();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onMicrophoneStatusError", "");
        }
    }

    @Override
    public void onWebinarNeedRegister() {
        if (mExternalListener != null) {
            mExternalListener.onWebinarNeedRegister();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onWebinarNeedRegister", "");
        }
    }

    @Override
    public void onHostAskUnMute(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            if (mExternalListener != null) {
                UserImpl user = createUser(userId, ep);
                mExternalListener.onHostAskUnMute(user);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onHostAskUnMute", toUserJson(ep));
            }
        } else {
            Log.wtf(TAG, "------onHostAskUnMute: Endpoint instance is null-----");
        }
    }

    @Override
    public void onHostAskStartVideo(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl user = createUser(userId, ep);
            Objects.requireNonNull(user);
            if (mExternalListener != null) {
                mExternalListener.onHostAskStartVideo(user);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onHostAskStartVideo", toUserJson(ep));
            }
        } else {
            Log.wtf(TAG, "------onHostAskStartVideo: Endpoint instance is null-----");
        }
    }

    @Override
    public void onUserNetworkQualityChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            if (mExternalListener != null) {
                UserImpl user = createUser(userId, ep);
                Objects.requireNonNull(user);
                mExternalListener.onUserNetworkQualityChanged(user);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserNetworkQualityChanged", toUserJson(ep));
            }
        } else {
            Log.wtf(TAG, "------onUserNetworkQualityChanged: Endpoint instance is empty!------");
        }
    }

    @Override
    public void onClosedCaptionReceived(String message) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putString("RecordingStatus", toString(toRecordType(recordingStatus)));
            mBizSDKListener.onNotify("AV", "onRecordingStatus", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onMeetingCoHostChanged(long lUserId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(lUserId));
        if (ep != null) {
            UserImpl externalUser = createUser(lUserId, ep);
            if (mExternalListener != null) {
                mExternalListener.onMeetingCoHostChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMeetingCoHostChanged", toUserJson(ep));
            }
        } else {
            SdkLog.instance().logError(TAG, "------onMeetingCoHostChanged: Endpoint instance is empty!------");
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long lUserId, boolean isRaiseHand) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(lUserId));
        if (ep != null) {
            UserImpl externalUser = createUser(lUserId, ep);
            if (mExternalListener != null) {
                mExternalListener.onLowOrRaiseHandStatusChanged(externalUser, isRaiseHand);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onLowOrRaiseHandStatusChanged", toJson(ep, isRaiseHand));
            }
        } else {
            Log.wtf(TAG, "------onLowOrRaiseHandStatusChanged: Endpoint instance is null-----");
        }
    }

    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {
        if (mExternalListener != null) {
            mExternalListener.onFreeMeetingReminder(isOrignalHost, canUpgrade, isFirstGift);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putBoolean("isOrignalHost", isOrignalHost);
            params.putBoolean("canUpgrade", canUpgrade);
            params.putBoolean("isFirstGift", isFirstGift);
            mBizSDKListener.onNotify("AV", "onFreeMeetingReminder", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail() {
        if (mExternalListener != null) {
            mExternalListener.onJoinWebinarNeedUserNameAndEmail();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onJoinWebinarNeedUserNameAndEmail", "");
        }
    }

    @Override
    public void onFreeMeetingNeedToUpgrade(BizFreeMeetingNeedUpgradeType bizFreeMeetingNeedUpgradeType, String url) {
        if (mExternalListener != null) {
            mExternalListener.onFreeMeetingNeedToUpgrade(toUpgradeType(bizFreeMeetingNeedUpgradeType), url);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putString("BizFreeMeetingNeedUpgradeType", BizFreeMeetingNeedUpgradeType.toString(bizFreeMeetingNeedUpgradeType));
            params.putString("description", url);
            mBizSDKListener.onNotify("AV", "onFreeMeetingNeedToUpgrade", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {
        if (mExternalListener != null) {
            mExternalListener.onFreeMeetingUpgradeToGiftFreeTrialStart();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onFreeMeetingUpgradeToGiftFreeTrialStart", "");
        }
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {
        if (mExternalListener != null) {
            mExternalListener.onFreeMeetingUpgradeToGiftFreeTrialStop();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onFreeMeetingUpgradeToGiftFreeTrialStop", "");
        }
    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {
        if (mExternalListener != null) {
            mExternalListener.onFreeMeetingUpgradeToProMeeting();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onFreeMeetingUpgradeToProMeeting", "");
        }
    }

    @Override
    public void onChatMessageReceived() {
        if (mExternalListener != null) {
            mExternalListener.onChatMessageReceived();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onChatMessageReceived", "");
        }
    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int iPrivilege) {
        if (mExternalListener != null) {
            mExternalListener.onSinkAttendeeChatPriviledgeChanged(iPrivilege);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putInt("privilege", iPrivilege);
            mBizSDKListener.onNotify("AV", "onSinkAllowAttendeeChatNotification", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onMeetingSecureKeyNotification(byte[] key) {
        if (mExternalListener != null) {
            mExternalListener.onMeetingSecureKeyNotification(key);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putByteArray("key", key);
            mBizSDKListener.onNotify("AV", "onMeetingSecureKeyNotification", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
        if (mExternalListener != null) {
            mExternalListener.onSilentModeChanged(inSilentMode);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putBoolean("inSilentMode", inSilentMode);
            mBizSDKListener.onNotify("AV", "onSilentModeChanged", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onbvSDKInitializeResult(int errorCode, int internalErrorCode) {
        if (mExternalListener != null) {
            mExternalListener.onbvSDKInitializeResult(errorCode, internalErrorCode);
        }

        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putInt("errorCode", errorCode);
            params.putInt("internalErrorCode", internalErrorCode);
            mBizSDKListener.onNotify("AV", "onbvSDKInitializeResult", JsonHelper.getJson(params));
        }

        if (errorCode == 0) {
            // Fetched again from the singleton here instead of using mManager.
            BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
            if (manage.getShareController() != null) {
                manage.getShareController().addListener(mShareListener);
                Log.i(TAG, "-----Register share listener -----");
            } else {
                Log.e(TAG, "-----Share controller instance is null, so doesn't register listener!-----");
            }
        }
    }

    @Override
    public void onbvIdentityExpired() {
        if (mExternalListener != null) {
            mExternalListener.onbvIdentityExpired();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onbvIdentityExpired", "");
        }
    }

    @Override
    public void onbvSDKLoginResult(long error) {
        if (mExternalListener != null) {
            mExternalListener.onbvSDKLoginResult(error);
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onbvSDKLoginResult", JsonUtil.toJson("result", (int) error));
        }
    }

    @Override
    public void onbvSDKLogoutResult(long error) {
        if (mExternalListener != null) {
            mExternalListener.onbvSDKLogoutResult(error);
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onbvSDKLogoutResult", JsonUtil.toJson("result", (int) error));
        }
    }

    @Override
    public void onbvAuthIdentityExpired() {
        if (mExternalListener != null) {
            mExternalListener.onbvAuthIdentityExpired();
        }
        if (mBizSDKListener != null) {
            mBizSDKListener.onNotify("AV", "onbvAuthIdentityExpired", "");
        }
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            if (mExternalListener != null) {
                UserImpl user = createUser(userId, ep);
                mExternalListener.onUserVideoStatusChanged(user);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserVideoStatusChanged", toUserJson(ep));
            }
            reportMyVideoStatus(userId);
        } else {
            SdkLog.instance().logError(TAG, "------onUserVideoStatusChanged: Endpoint instance is empty!------");
        }
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl externalUser = createUser(userId, ep);
            Objects.requireNonNull(externalUser);
            if (mExternalListener != null) {
                mExternalListener.onUserAudioStatusChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserAudioStatusChanged", toUserJson(ep));
            }

            if (mVideoLayout != null) {
                mVideoLayout.onUserAudioStatusChanged(userId);
            }
            reportMyAudioStatus(userId);
            SdkLog.instance().logDebug(TAG, String.format("------%s : %d------", "onUserAudioStatus", userId));
        } else {
            Endpoint.printAllEndpoint();
            Log.wtf(TAG, "------onUserAudioStatusChanged: Endpoint instance is null-----");
        }
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        long userId = type;
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));
        if (ep != null) {
            UserImpl user = createUser(userId, ep);

            if (mExternalListener != null) {
                mExternalListener.onMyAudioSourceTypeChanged(user);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMyAudioSourceTypeChanged", toUserJson(ep));
            }
            reportMyAudioStatus(userId);
        } else {
            Log.wtf(TAG, "-------onMyAudioSourceTypeChanged : Endpoint instance is null-------");
        }
    }

    @Override
    public void onSpotlightVideoChanged(boolean on) {
        if (mExternalListener != null) {
            mExternalListener.onSpotlightVideoChanged(on);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putBoolean("on", on);
            mBizSDKListener.onNotify("AV", "onSpotlightVideoChanged", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onUserNameChanged(long userId, String name) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(userId));

        if (ep != null) {
            UserImpl internalUser = createUser(userId, ep);
            Objects.requireNonNull(internalUser);
            if (mExternalListener != null) {
                mExternalListener.onUserNameChanged(internalUser, name);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onUserNameChanged", toJson(ep, name));
            }
            if (mVideoLayout != null) {
                mVideoLayout.onUserNameChanged(userId, name);
            }
        } else {
            Endpoint.printAllEndpoint();
            Log.wtf(TAG, "--------onUserNameChanged : Endpoint instance is empty----------");
        }
    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int iPrivilege) {
        if (mExternalListener != null) {
            mExternalListener.onSinkAttendeeChatPriviledgeChanged(iPrivilege);
        }
        if (mBizSDKListener != null) {
            Bundle params = new Bundle();
            params.putInt("privilege", iPrivilege);
            mBizSDKListener.onNotify("AV", "onSinkAttendeeChatPriviledgeChanged", JsonHelper.getJson(params));
        }
    }

    @Override
    public void onMeetingHostChanged(long lUserId) {
        Endpoint ep = Endpoint.getEndpointByGuid(Long.toString(lUserId));
        if (ep != null) {
            UserImpl externalUser = createUser(lUserId, ep);
            if (mExternalListener != null) {
                mExternalListener.onMeetingHostChanged(externalUser);
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMeetingHostChanged", toUserJson(ep));
            }
        } else {
            SdkLog.instance().logError(TAG, "------onMeetingHostChanged: Endpoint instance is empty!------");
        }
    }

    /**
     * Maps the engine upgrade type to the Defines type. Unmatched values fall through default and
     * return NONE, and a null type throws NullPointerException at the switch.
     */
    public Defines.UpgradeType toUpgradeType(BizFreeMeetingNeedUpgradeType type) {
        Defines.UpgradeType ret = Defines.UpgradeType.NONE;
        switch (type) {
            case BY_GIFTURL: {
                ret = Defines.UpgradeType.BY_GIFTURL;
            }
            break;
            case BY_ADMIN: {
                ret = Defines.UpgradeType.BY_ADMIN;
            }
            break;
            case NONE: {
                ret = Defines.UpgradeType.NONE;
            }
            break;
            default: {
            }
        }
        return ret;
    }

    /**
     * Pushes the local video device status only when userId equals the local user id from
     * mManager; events about other users change nothing here.
     */
    private void reportMyVideoStatus(long userId) {
        if (userId == mManager.getMyUserID()) {
            ConfMsgTrigger.reportMyVideoDeviceStatus();
        }
    }

    /**
     * Audio counterpart of reportMyVideoStatus, with the same local-user check.
     */
    private void reportMyAudioStatus(long userId) {
        if (userId == mManager.getMyUserID()) {
            ConfMsgTrigger.reportMyAudioDeviceStatus();
        }
    }

    /**
     * Builds the public user from device id, device name and display name, then sets its internal
     * id to the decimal string of userId and its external id from the endpoint. Callers pass the
     * same id they used for the lookup.
     */
    private UserImpl createUser(Long userId, Endpoint ep) {
        Objects.requireNonNull(ep);
        UserImpl user = new UserImpl(ep.mDeviceId, ep.mDeviceName, ep.mDisplayName);
        user.setInternal(Long.toString(userId)).
                setExternalId(ep.mExternalId);

        return user;
    }

    /**
     * Maps each of the seven engine audio states to its Defines counterpart. Any other value
     * returns AUDIO_NONE, and null throws NullPointerException at the switch.
     */
    public Defines.AudioStatus toAudioStatus(BizInMeetingAudioStatus status) {
        switch (status) {
            case Audio_None: {
                return Defines.AudioStatus.AUDIO_NONE;
            }
            case Audio_UnMuted: {
                return Defines.AudioStatus.AUDIO_UNMUTED;
            }
            case Audio_Muted: {
                return Defines.AudioStatus.AUDIO_MUTED;
            }
            case Audio_Muted_ByHost: {
                return Defines.AudioStatus.AUDIO_MUTED_BY_HOST;
            }
            case Audio_UnMuted_ByHost: {
                return Defines.AudioStatus.AUDIO_UNMUTED_BY_HOST;
            }
            case Audio_MutedAll_ByHost: {
                return Defines.AudioStatus.AUDIO_MUTEDALL_BY_HOST;
            }
            case Audio_UnMutedAll_ByHost: {
                return Defines.AudioStatus.AUDIO_UNMUTEDALL_BY_HOST;
            }
            default: {
            }
        }

        return Defines.AudioStatus.AUDIO_NONE;
    }

    /**
     * Unmatched values default to VIDEO_ON rather than VIDEO_OFF, so an engine state not listed
     * here is reported as video on.
     */
    public Defines.VideoStatus toVideoStatus(BizInMeetingVideoStatus status) {
        switch (status) {
            case Video_ON: {
                return Defines.VideoStatus.VIDEO_ON;
            }
            case Video_OFF: {
                return Defines.VideoStatus.VIDEO_OFF;
            }
            case Video_Mute_ByHost: {
                return Defines.VideoStatus.VIDEO_MUTE_BY_HOST;
            }
            default: {
            }
        }
        return Defines.VideoStatus.VIDEO_ON;
    }

    /**
     * Display names for recording states, filled once in the static block below;
     * Defines.RecordStatus.Unknown has no entry.
     */
    public static final Map<Defines.RecordStatus, String> mKeyValues = new HashMap<>();

    static {
        mKeyValues.put(Defines.RecordStatus.Start, "Start");
        mKeyValues.put(Defines.RecordStatus.Stop, "Stop");
        mKeyValues.put(Defines.RecordStatus.Pause, "Pause");
        mKeyValues.put(Defines.RecordStatus.Connecting, "Recording_Connecting");
    }

    /**
     * Falls back to "Unknown" for Defines.RecordStatus.Unknown, for any other unmapped value and
     * for null, since a HashMap lookup accepts a null key.
     */
    public static String toString(Defines.RecordStatus t) {
        return mKeyValues.containsKey(t) ? mKeyValues.get(t) : "Unknown";
    }

    /**
     * Maps the four recording states. Any other value returns Unknown, which toString turns into
     * "Unknown".
     */
    public Defines.RecordStatus toRecordType(InMeetingServiceListener.RecordingStatus rds) {
        switch (rds) {
            case Recording_Connecting: {
                return Defines.RecordStatus.Connecting;
            }
            case Recording_Start: {
                return Defines.RecordStatus.Start;
            }
            case Recording_Stop: {
                return Defines.RecordStatus.Stop;
            }
            case Recording_Pause: {
                return Defines.RecordStatus.Pause;
            }
            default: {
            }
        }

        return Defines.RecordStatus.Unknown;
    }

    /**
     * Share callbacks, registered on the share controller by onbvSDKInitializeResult. As an inner
     * object it reads the outer listeners and layout at call time, and its helpers assume
     * mVideoLayout is non-null, which onShareActiveUser checks before calling them.
     */
    public BizAVShareListener mShareListener = new BizAVShareListener() {
        private void onMyShareStarted() {
            if (mExternalListener != null) {
                mExternalListener.onMyShareStarted();
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onMyShareStarted", "");
            }
        }

        // A null endpoint is reported with an empty device id to the typed listener and an empty
        // string payload to the JSON channel.
        private void onRemoteUserSharing(Endpoint ep) {
            if (ep != null) {
                if (mExternalListener != null) {
                    mExternalListener.onRemoteUserSharing(ep.mDeviceId);
                }
                if (mBizSDKListener != null) {
                    Bundle params = new Bundle();
                    params.putString("deviceId", ep.mDeviceId);
                    mBizSDKListener.onNotify("AV", "onRemoteUserSharing", JsonHelper.getJson(params));
                }
            } else {
                if (mExternalListener != null) {
                    mExternalListener.onRemoteUserSharing("");
                }
                if (mBizSDKListener != null) {
                    Bundle params = new Bundle();
                    params.putString("deviceId", "");
                    mBizSDKListener.onNotify("AV", "onRemoteUserSharing", "");
                }
            }
        }

        // Resets the layout's share user to 0 before telling both listeners that the share closed.
        private void onShareClose() {
            mVideoLayout.updateShareUserId(0L);
            if (mExternalListener != null) {
                mExternalListener.onShareClosed();
            }
            if (mBizSDKListener != null) {
                mBizSDKListener.onNotify("AV", "onShareClosed", "");
            }
        }

        // Handles the local user: sharing out means the share started; anything else means the
        // share closed.
        private void myShareAction(BizAVShareController shareObj) {
            if (shareObj.isSharingOut()) {
                onMyShareStarted();
            } else {
                onShareClose();
            }
        }

        // For another user, the layout's share id is updated before the endpoint lookup, so it
        // changes even when the sharer has no endpoint. In that case the sharer is then reported
        // with an empty device id.
        private void remoteShareAction(long userId, BizAVShareController shareObj) {
            if (shareObj.isOtherSharing()) {
                mVideoLayout.updateShareUserId(userId);
                Endpoint receivingEndpoint = Endpoint.getEndpointByGuid(Long.toString(userId));
                if (receivingEndpoint != null) {
                    onRemoteUserSharing(receivingEndpoint);
                } else {
                    onRemoteUserSharing(null);
                }
            } else {
                onShareClose();
            }
        }

        // Entry point for share changes, and it does nothing when no layout is set. The local
        // user's id goes to myShareAction and non-negative ids for others go to remoteShareAction.
        // A negative id closes the share, so userId -1 with no sharing sets the layout share id to
        // 0; if the controller still reports sharing, it logs and throws IllegalStateException to
        // the caller.
        @SuppressLint("DefaultLocale")
        @Override
        public void onShareActiveUser(long userId) {
            SdkLog.instance().logDebug(TAG, String.format("-----onShareActiveUser : user %d------", userId));
            BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");

            BizAVShareController shareObj = manage.getShareController();
            if (mVideoLayout != null) {
                if (manage.getMyUserID() == userId) {
                    myShareAction(shareObj);
                } else {
                    if (userId < 0) {
                        boolean unknown = shareObj.isOtherSharing() || shareObj.isSharingScreen();
                        if (unknown) {
                            SdkLog.instance().logError(TAG, "---------Share is unknown status------------");
                            throw new IllegalStateException("Share is unknown status");
                        } else {
                            onShareClose();
                        }
                    } else {
                        remoteShareAction(userId, shareObj);
                    }
                }
            }
        }

        @Override
        public void onShareUserReceivingStatus(long userId) {
            if (mVideoLayout != null) {
                mVideoLayout.updateShareUserId(userId);
            }
        }
    };
}
