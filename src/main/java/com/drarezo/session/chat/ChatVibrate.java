package com.drarezo.session.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

/**
 * The chat's "nudge": a vibrate message to the other side of the session, which shakes the chat
 * there when it arrives.
 */
public final class ChatVibrate {

    private ChatVibrate() {
    }

    /** Sends a nudge into session sid (to uid at appkey) like any chat message. */
    public static void sendVibrateMsg(@NonNull Context context, String sid, String uid, String appkey) {
        IMMessage message = MessageBuilder.builder()
                .sid(sid)
                .uid(uid)
                .subType(MessageType.SubType.MESSAGE_CHAT_VIBRATE)
                .body("")
                .toAppkey(appkey)
                .push(context.getString(com.mobile.boe.R.string.message_session_type_vibrate_you))
                .build();
        ChatBean.getInstance().sendChatMessage(context, message);
    }
}
