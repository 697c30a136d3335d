package app.chat.core;

import com.drarezo.im.network.ImResponse;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the server to sent messages that no waiting request took, and the readers of sent
 * messages whose read receipts arrived before the message was stored ("mid_id" readers,
 * "mid_key" their app keys).
 */
public final class MessageAckHandler {

    public static final ConcurrentHashMap<String, Set<String>> cacheMap = new ConcurrentHashMap<>();

    private MessageAckHandler() {
    }

    public static void onSendMsgResponse(ImResponse response) {
        SendResultHandler.handleSendResult(response);
    }
}
