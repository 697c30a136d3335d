package com.belrozo.videobox.utils.chat;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * Helpers of the chat screens.
 */
public final class ChatMessageUtils {

    private ChatMessageUtils() {
    }

    /**
     * Whether my own notes (the chat with myself) may be picked in a chat picker: only when the
     * messenger knows who I am.
     */
    public static boolean getSelectOption() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && messenger.getMyself() != null;
    }
}
