package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * Helpers about chat sessions.
 */
public final class ChatSessionHelper {

    private ChatSessionHelper() {
    }

    /** A chat can be opened when the messenger is there and knows the session. */
    public static boolean canOpenSession(String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && sessionId != null && messenger.findSessionById(sessionId) != null;
    }
}
