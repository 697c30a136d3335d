/*
 * Watches CONF/confControlendpoints replies and rebuilds the shared Endpoint list from the
 * result.data.endpoints array. Afterwards, if the meeting is in progress, it asks the UI for a
 * layout update. With a ready layout, an "AV"/"onUpdateLayout" notify is posted once, after a
 * delay. If one was already posted, relayoutAllRenders is called instead. If the layout is not
 * ready, one message is queued in mReplyMsgList and a Timer polls every 100 ms until it is ready.
 * mReplyMsgList is both the lock and the marker that an update is still pending.
 */
package com.dalvidor.sdklib.model;

import android.os.Handler;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.sdklib.AVSdkImpl;
import com.dalvidor.sdklib.SdkLog;
import com.dalvidor.sdklib.avcomponent.VideoLayoutImpl;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyMsgExtractor implements MessageExtractor {
    public static final String TAG = "ReplyMsgExtractor";
    public BizSDKListener mBizSdkListener;
    public AVSdkImpl mAVSdk;
    public Handler mHandler;

    public static class ReplyMsg {
        public String mGroup;
        public String mType;
        public String mContent;

        public ReplyMsg() {
            mGroup = "";
            mType = "";
            mContent = "";
        }
    }

    /**
     * Holds at most the one queued onUpdateLayout message. While it is non-empty, parseEndpoints
     * does not queue or post another update; it is cleared only when the queued notify runs.
     */
    public ArrayList<ReplyMsg> mReplyMsgList;
    public Timer mMsgTimer;

    public ReplyMsgExtractor(BizSDKListener bizSDKListener, AVSdkImpl avSdk, Handler handler) {
        mReplyMsgList = new ArrayList<>();
        mMsgTimer = new Timer();
        mBizSdkListener = bizSDKListener;
        mAVSdk = avSdk;
        mHandler = handler;
    }

    /**
     * Returns null when the text is not a JSON object or lacks result, data or endpoints; the
     * caller then logs and stops.
     */
    private JSONArray getJsonArray(String jsonTxt) {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonTxt);
            jsonObject = jsonObject.getJSONObject("result").getJSONObject("data");
            jsonArray = jsonObject.getJSONArray("endpoints");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * A reply with more than one entry replaces the list. A single entry replaces it only when
     * exactly two entries exist: with 2 stored and 1 received the list ends with that one, while
     * with 3 stored it is merged by device id.
     */
    private void resetBeforeReload(JSONArray jsonArray){
        if (jsonArray.length() > 1) {
            Endpoint.reset();
        } else if ((jsonArray.length() == 1) && (Endpoint.getSize() == 2)) {
            Endpoint.reset();
        }
    }

    /**
     * Starts a fixed-delay task that runs after 100 ms and then every 100 ms on the Timer's own
     * thread. Each run checks isLayoutReady and does nothing until the layout is ready.
     */
    private void startTimer(){
        mMsgTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mAVSdk.isLayoutReady()){
                    ReplyMsg msg;
                    synchronized (mReplyMsgList) {
                         msg = mReplyMsgList.get(0);
                    }
                    if (msg != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                mBizSdkListener.onNotify(msg.mGroup, msg.mType, msg.mContent);
                                // The flag is set and the list cleared under the same lock, so
                                // parseEndpoints sees a pending update until it has actually been
                                // delivered.
                                synchronized (mReplyMsgList) {
                                    ((VideoLayoutImpl)mAVSdk.getLayout()).setUpdatingLayoutMsgFlag(true);
                                    mReplyMsgList.clear();
                                }
                                SdkLog.instance().logDebug(TAG, "---Post updating layout message!---");
                            }
                        };
                        // Without a handler the notify runs at once, on the timer's thread.
                        if (mHandler != null) {
                            mHandler.postDelayed(notify, 3000);
                        } else {
                            notify.run();
                        }
                        // This cancels only this task, so the Timer can take a new task the next
                        // time a message is queued.
                        cancel();
                    }
                }
            }
        }, 100, 100);
    }


    @Override
    public void extract(String group, String messageType, String content) {
        if (isControlEndpointMsg(group, messageType)) {
            parseEndpoints(content);
        }
    }

    public boolean isControlEndpointMsg(String group, String msgTag) {
        return (group.equals("CONF") && msgTag.equals("confControlendpoints"));
    }

    public void parseEndpoints(final String jsonStr) {
        int oldEndpointSize = Endpoint.getSize();
        SdkLog.instance().logInfo(TAG, String.format("------parseEndpoints : %s-----", jsonStr));

        JSONArray jsonArray = getJsonArray(jsonStr);
        if (jsonArray == null) {
            SdkLog.instance().logError(TAG, "-------Parse json error : endpoints is null-----");
            return;
        }

        resetBeforeReload(jsonArray);


        // Each entry has its own try, so a JSONException or NumberFormatException skips only that
        // entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String deviceId = jsonObject.getString("deviceId");
                Endpoint endpoint = Endpoint.getEndpointById(deviceId);
                boolean isExterGuidEmpty = true;
                if (jsonObject.has("externalGuid"))
                    isExterGuidEmpty = jsonObject.getString("externalGuid").isEmpty();

                // getString throws when deviceName or externalGuid is missing, so an entry without
                // either key is skipped here.
                SdkLog.instance().logInfo(TAG,String.format("######### parseEndpoints :  id %s, name %s, guid %s, display name %s########",
                        deviceId, jsonObject.getString("deviceName"), jsonObject.getString("externalGuid"), (jsonObject.has("dispUserName") ? jsonObject.getString("dispUserName") : "")));
                if (!isExterGuidEmpty)
                    Long.parseLong(jsonObject.getString("externalGuid"));
                // Example: a guid of "" is logged and skipped. An unknown device id gets a new
                // Endpoint added to the shared list before its fields are set, so a later
                // exception leaves it there with only the fields set so far.
                if (isExterGuidEmpty) {
                    SdkLog.instance().logError(TAG, String.format("-----parseEndpoints : Device id %s, it's guid is empty-----", deviceId));
                    continue;
                } else if (endpoint == null) {
                    endpoint = new Endpoint();
                    Endpoint.add(endpoint);
                }

                endpoint.mDeviceId = deviceId;
                endpoint.mDeviceName = jsonObject.getString("deviceName");

                if (jsonObject.has("departmentId"))
                    endpoint.mDepartmentId = jsonObject.getString("departmentId");

                // The display name is reset when the key is absent. The other optional keys keep a
                // reused entry's earlier values.
                if (jsonObject.has("dispUserName"))
                    endpoint.mDisplayName = jsonObject.getString("dispUserName");
                else
                    endpoint.mDisplayName = "";

                if (jsonObject.has("endpointType"))
                    endpoint.mEndpointType = jsonObject.getString("endpointType");

                endpoint.mExternalGuid = jsonObject.getString("externalGuid");
                if (endpoint.mExternalGuid.isEmpty())
                    throw new IllegalArgumentException("---ExternalGuid is not empty---");

                // The guid must parse as a long. A non-numeric guid is caught before the entry is
                // touched, and that entry is skipped.
                long externalGuid = Long.parseLong(endpoint.mExternalGuid);

                // Example: a guid of "-5" parses, so the entry keeps its device id, name and guid,
                // but its flags, model and external id are not updated.
                if (externalGuid < 0) {
                    continue;
                }

                if (jsonObject.has("handUp"))
                    endpoint.mHandUp = jsonObject.getBoolean("handUp");

                if (jsonObject.has("inWaitingRoom"))
                    endpoint.mIsWaitingRoom = jsonObject.getBoolean("inWaitingRoom");

                if (jsonObject.has("interpreter"))
                    endpoint.mInterpreter = jsonObject.getBoolean("interpreter");

                if (jsonObject.has("isCohost"))
                    endpoint.mIsCoHost = jsonObject.getBoolean("isCohost");

                if (jsonObject.has("isHost"))
                    endpoint.mIsHost = jsonObject.getBoolean("isHost");

                if (jsonObject.has("isLecturer"))
                    endpoint.mIsLecture = jsonObject.getBoolean("isLecturer");

                if (jsonObject.has("model"))
                    endpoint.mDeviceMode = jsonObject.getString("model");

                if (jsonObject.has("externalDeviceId"))
                    endpoint.mExternalId = jsonObject.getString("externalDeviceId");

                SdkLog.instance().logInfo(TAG, String.format("----------parseEndpoints : add endpoint id %s, name %s, guid %s, display name %s-----------",
                        endpoint.mDeviceId, endpoint.mDeviceName, endpoint.mExternalGuid, endpoint.mDisplayName));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        SdkLog.instance().logDebug(TAG, String.format("-----Endpoint Set size %d, meeting status %s,  listener is %s, is layout ready %s-----",
                Endpoint.getSize(), AVFactory.createMeetingQuery().getMeetingStatus().toString(),
                (mBizSdkListener == null ? "false" : "true"), mAVSdk.isLayoutReady() ? "true" : "false"));
        VideoLayoutImpl videoLayout = (VideoLayoutImpl)mAVSdk.getLayout();
        // A layout update is requested only when there are entries, a listener exists and the
        // meeting is in progress.
        if (Endpoint.getSize() > 0 && (mBizSdkListener != null) &&
                (AVFactory.createMeetingQuery().getMeetingStatus() == AVMeetingStatus.MEETING_STATUS_INMEETING)) {
            if (mAVSdk.isLayoutReady()) {
                // The waiting room shortens the delay from 3500 ms to 100 ms.
                int msgDelayDuration = 3500;
                // A queued message means the timer path will deliver the update, so nothing more
                // is sent here.
                synchronized (mReplyMsgList){
                    if(mReplyMsgList.size() > 0)
                        return;
                }
                if ((videoLayout != null) && videoLayout.isWaitingRoom())
                    msgDelayDuration = 100;
                // The flag is set right after posting, before the runnable runs, so replies that
                // arrive during the delay take the relayoutAllRenders branch and do not post a
                // second notify.
                if (!videoLayout.isUpdatingLayoutMsgPosted()) {
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBizSdkListener.onNotify("AV", "onUpdateLayout", "");
                                videoLayout.onLeaveWaitingRoom();
                                SdkLog.instance().logDebug(TAG, "----Update layout message has been delivered!---");
                            }
                        }, msgDelayDuration);
                        videoLayout.setUpdatingLayoutMsgFlag(true);
                    } else {
                        mBizSdkListener.onNotify("AV", "onUpdateLayout", "");
                        videoLayout.setUpdatingLayoutMsgFlag(true);
                        SdkLog.instance().logDebug(TAG, "----Update layout message has been delivered!---");
                    }
                } else {
                    mAVSdk.getLayout().relayoutAllRenders();
                    SdkLog.instance().logDebug(TAG, "-----Call relayoutAllRenders-----");
                }
            } else {
                // layout not ready yet: queue the update and poll until it is
                if (mReplyMsgList.size() > 0)
                    return;
                // Only this single message is queued, and startTimer delivers it once the layout
                // is ready.
                ReplyMsg msg = new ReplyMsg();
                msg.mGroup = "AV";
                msg.mType = "onUpdateLayout";
                msg.mContent = "";
                synchronized (mReplyMsgList){
                    mReplyMsgList.add(msg);
                }
                startTimer();
            }
        }
    }
}
