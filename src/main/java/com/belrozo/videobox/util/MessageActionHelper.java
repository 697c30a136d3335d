package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.utils.chat.ChatMessageUtils;
import com.belrozo.videobox.view.mm.MMMessageItem;

/**
 * What tapping a message does for kinds that need no screen of their own.
 */
public final class MessageActionHelper {

    private MessageActionHelper() {
    }

    /** Opens the link a content message carries. */
    public static boolean openContentMessage(MMMessageItem item) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null || item == null || item.message == null) {
            return false;
        }
        return ChatMessageUtils.openUrl(context, item.message.toString());
    }

    /** The name of the fileIndex-th file of a message; null when it has none there. */
    public static String getFileName(MMMessageItem item, long fileIndex) {
        if (item == null || fileIndex != 0L) {
            return null;
        }
        return item.fileName;
    }
}
