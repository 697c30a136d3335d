package com.drarezo.aop;

import android.content.Context;
import android.content.Intent;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat side of the video meetings held from chats: the meeting a meeting message stands
 * for, what a meeting-end message changes, and opening the chat of a meeting's member or group.
 */
final class NeMeetingUtil {

    private NeMeetingUtil() {
    }

    /**
     * The id of the meeting a meeting message stands for (its JSON body's "meetingId").
     *
     * @throws JSONException when the body is no JSON object or holds no meeting id
     */
    static String getMeetingId(IMMessage message) throws JSONException {
        return new JSONObject(message.getBody()).getString("meetingId");
    }

    /**
     * A meeting-end message (sent or received): the meeting is over, so the list of meetings
     * going on is fetched again (the chat's meeting bar drops it). Other messages are left alone.
     */
    static void handleReceivedEndMessage(IMMessage message) {
        if (message.getMessageType() == MessageType.MESSAGE_CHAT
                && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) {
            MeetingTool.refreshOnlineMeeting();
        }
    }

    /** The meeting ended on this device: the list of meetings going on is fetched again. */
    static void endMeeting(String meetingId) {
        MeetingTool.refreshOnlineMeeting();
    }

    /** Opens the single chat with the user uid (shown with name). */
    static void singleChat(String uid, String name) {
        Context context = BaseApplication.getInstance();
        V5ChatActivity.intent(context)
                .sid(SidManager.get().getChatSid(MucSdk.uid(), uid))
                .name(name)
                .uid(uid)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    /** Opens the group chat sid (shown with name). */
    static void groupChat(String sid, String name) {
        Context context = BaseApplication.getInstance();
        V5ChatActivity.intent(context)
                .sid(sid)
                .name(name)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }
}
