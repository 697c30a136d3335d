package app.chat.core;

import com.google.gson.JsonObject;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImResponse;

import java.util.Collections;
import java.util.Set;

import app.chat.util.JsonUtils;

/**
 * Applies the server's answer to a sent message: the stored message (found by the request's
 * sequence number) gets the server's mid and time and is marked sent, or failed; readers that
 * were reported before the mid was known are added; the listeners and the session are told.
 */
public final class SendResultHandler {

    private SendResultHandler() {
    }

    /**
     * @return whether the message was sent
     */
    public static boolean handleSendResult(ImResponse response) {
        if (response == null) {
            return false;
        }
        IMMessage message = null;
        try {
            message = MessageManager.get().querySent(response.getSq());
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        if (message == null) {
            return response.isSuccess();
        }
        final IMMessage sent = message;
        if (response.isSuccess()) {
            JsonObject data = response.getData();
            String mid = JsonUtils.getString(data, "mid");
            long timestamp = JsonUtils.getLong(data, "timestamp");
            if (!ImTextUtils.isEmpty(mid)) {
                sent.setMid(mid);
                Set<String> ids = MessageAckHandler.cacheMap.remove(mid + "_id");
                Set<String> keys = MessageAckHandler.cacheMap.remove(mid + "_key");
                if (ids != null) {
                    String[] appKeys = keys == null ? new String[0] : keys.toArray(new String[0]);
                    int i = 0;
                    for (String id : ids) {
                        sent.addReadIds(id, i < appKeys.length ? appKeys[i] : null);
                        i++;
                    }
                }
            }
            if (timestamp > 0) {
                sent.setTimestamp(timestamp);
            }
            sent.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
        } else {
            sent.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
        }
        try {
            MessageManager.get().createOrUpdate(sent);
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        if (response.isSuccess()) {
            ListenerHub.get().listeners(MessageListener.class).onMainThread().forEach(listener -> listener.sendSuccess(sent));
        } else {
            ListenerHub.get().listeners(MessageListener.class).onCurrentThread()
                    .forEach(listener -> listener.sendFailed(sent, response.getErrorCode(), response.getErrorMsg()));
        }
        if (sent.getMessageType() == MessageType.MESSAGE_CHAT) {
            // a sent chat message shows in its session (a new one when there is none), as a received one does
            ImSessionCore.getInstance().updateSessions(Collections.singletonList(sent), null, true);
        } else {
            SessionManager.get().updateSessionMessage(sent);
        }
        return response.isSuccess();
    }
}
