package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The threads of the messenger's sessions: a message and the comments made under it.
 */
public class ThreadDataProvider {

    private final ZoomMessenger mMessenger;

    ThreadDataProvider(ZoomMessenger messenger) {
        mMessenger = messenger;
    }

    /** The first message of the thread and its comments, in the order they came; empty for an unknown session. */
    public List<ZoomMessage> getMessagesOfThread(String sessionId, String threadId) {
        List<ZoomMessage> thread = new ArrayList<>();
        ZoomChatSession session = mMessenger.getSessionById(sessionId);
        if (session == null || threadId == null) {
            return thread;
        }
        for (ZoomMessage message : session.getAllMessages()) {
            if (TextUtils.equals(message.getMessageID(), threadId)
                    || (message.isComment() && TextUtils.equals(message.getThreadID(), threadId))) {
                thread.add(message);
            }
        }
        return thread;
    }
}
