package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.branoro.IWrapContext;

import org.json.JSONArray;

/**
 * Builds the IM messages the app sends: {@link #builder()} for a chat message from the signed-in
 * user (to uid in session sid, of type subType, with body and optional mentions: atIds and their
 * app keys, JSON arrays as text; push text and receiver app key), {@link #notifyMsgBuilder()} for
 * a notice about earlier messages (by their mids).
 */
public final class MessageBuilder {
    /** The key in a message's local extras telling that sending it runs the send callbacks. */
    public static final String EXTRA_EXECUTE_CALLBACK = "execute_callback";

    private MessageBuilder() {
    }

    private String sid;
    private String uid;
    private MessageType.SubType subType;
    private String body;
    private String atIds;
    private String atAppkeys;
    private String toAppkey;
    private String push;
    private boolean executeCallback;

    public MessageBuilder sid(String sid) {
        this.sid = sid;
        return this;
    }

    public MessageBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public MessageBuilder subType(MessageType.SubType subType) {
        this.subType = subType;
        return this;
    }

    public MessageBuilder body(String body) {
        this.body = body;
        return this;
    }

    public MessageBuilder atIds(String atIds) {
        this.atIds = atIds;
        return this;
    }

    public MessageBuilder atAppkeys(String atAppkeys) {
        this.atAppkeys = atAppkeys;
        return this;
    }

    public MessageBuilder toAppkey(String toAppkey) {
        this.toAppkey = toAppkey;
        return this;
    }

    public MessageBuilder push(String push) {
        this.push = push;
        return this;
    }

    /**
     * Whether sending the message runs the send callbacks.
     */
    public MessageBuilder executeCallback(boolean executeCallback) {
        this.executeCallback = executeCallback;
        return this;
    }

    public IMMessage build() {
        IMMessage message = newMessage(sid, uid, subType);
        message.setBody(body);
        message.setAtIds(atIds);
        message.setAtAppkeys(atAppkeys);
        message.setApp_key(TextUtils.isEmpty(toAppkey) ? MIMClient.getAppKey() : toAppkey);
        if (push != null) {
            message.setPush(push);
        }
        if (executeCallback) {
            message.setLocalExtValue(EXTRA_EXECUTE_CALLBACK, "1");
        }
        return message;
    }

    /**
     * Builds the message and sends it; whether it was handed to the IM client.
     */
    public boolean buildAndSend() {
        return ChatManager.get().sendMsg(build());
    }

    /**
     * Builds the message and sends it as it is, without the preparations of a chat send.
     */
    public boolean buildAndSendNotPrepare() {
        return ChatManager.get().sendMsg(build());
    }

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    public static NotifyBuilder notifyMsgBuilder() {
        return new NotifyBuilder();
    }

    /**
     * Sets the notification text of the message to text (the whole text, without the sender).
     */
    public static void formatPush(IMMessage message, String sid, String text) {
        if (message == null) {
            return;
        }
        message.setPush(text == null ? "" : text);
    }

    private static IMMessage newMessage(String sid, String toId, MessageType.SubType subType) {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setToId(toId);
        message.setFId(MIMClient.getUsername());
        Context context = IWrapContext.get();
        if (context instanceof IWrapContext) {
            message.setFName(((IWrapContext) context).getLastName());
        }
        message.setfApp(MIMClient.getAppKey());
        // the server's ack is matched to the sent message by its scene
        if (SidManager.get().isGroupChat(sid)) {
            message.setScene("team_g");
        } else {
            message.setScene(TextUtils.equals(toId, MIMClient.getUsername()) ? "p2p_pc" : "p2p");
        }
        if (subType != null) {
            message.setType(subType.getMainType());
            message.setSubType(subType.getValue());
        }
        message.setTimestamp(System.currentTimeMillis());
        return message;
    }

    /**
     * A notice about earlier messages: their mids, whether the notice is shown in the chat, and
     * its type.
     */
    public static class NotifyBuilder {
        private final JSONArray mids = new JSONArray();
        private boolean visible = true;
        private MessageType.SubType subType;
        private String sid;
        private String uid;

        public NotifyBuilder mids(IMMessage... messages) {
            for (IMMessage message : messages) {
                mids.put(message.getMid());
                if (sid == null) {
                    sid = message.getSId();
                    uid = message.isSender() ? message.getToId() : message.getFId();
                }
            }
            return this;
        }

        public NotifyBuilder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public NotifyBuilder subType(MessageType.SubType subType) {
            this.subType = subType;
            return this;
        }

        public IMMessage build() {
            IMMessage message = newMessage(sid, uid, subType);
            message.setBody("{\"mids\":" + mids + "}");
            message.setVisible(visible ? 1 : 0);
            return message;
        }

        public boolean buildAndSend() {
            return ChatManager.get().sendMsg(build());
        }
    }
}
