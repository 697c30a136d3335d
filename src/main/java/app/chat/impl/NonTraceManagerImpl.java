package app.chat.impl;

import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.branoro.bean.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import app.chat.core.NonTraceMessages;

/**
 * Messages that vanish after being read ("non-trace"): the countdown of each read one, the read
 * notices both ways, and the screenshot notice.
 */
public class NonTraceManagerImpl implements NonTraceManager {

    @Override
    public int remainingTime(String mid) {
        return NonTraceMessages.NonTraceHelper.getRemainingSeconds(mid);
    }

    /** The user opened the message: tells the sender and starts the local countdown. */
    @Override
    public void read(IMMessage message) {
        IMMessage notice = MessageBuilder.notifyMsgBuilder()
                .mids(message)
                .visible(false)
                .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE)
                .build();
        NonTraceMessages.NonTraceHelper.saveNonTraceMid(notice);
        if (!com.drarezo.im.api.manager.ChatManager.get().sendMsg(notice)) {
            MLog.e("non-trace read notice not sent: " + message.getMid());
        }
    }

    /** The other side read messages of ours: start their countdown and tell the screens. */
    @Override
    public void handleReadResponse(IMMessage notice) {
        NonTraceMessages.NonTraceHelper.saveNonTraceMid(notice);
        NonTraceMessages.NonTraceHelper.markMessagesRead(notice);
    }

    /** Tells the other side of the chat that a screenshot of it was taken. */
    @Override
    public void notifyScreenshot(String sid, String toId) {
        MessageBuilder.builder()
                .sid(sid)
                .uid(toId)
                .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT)
                .body("{}")
                .buildAndSend();
    }

    /** Drops the stored countdowns that have run out. */
    @Override
    public void removeInvalid() {
        List<String> expired = new ArrayList<>();
        for (String mid : MmkvManager.get().mmkv4NonTrace().getAll().keySet()) {
            if (remainingTime(mid) == -2) {
                expired.add(mid);
            }
        }
        if (!expired.isEmpty()) {
            android.content.SharedPreferences.Editor editor = MmkvManager.get().mmkv4NonTrace().edit();
            for (String mid : expired) {
                editor.remove(mid);
            }
            editor.apply();
        }
    }
}
