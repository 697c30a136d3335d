package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

/**
 * The files of the signed-on user's messages: where each message's file was saved on this device.
 */
public class MMFileContentMgr {

    private final Map<String, String> mLocalPaths = new HashMap<>();

    /** Records where the file of a message was saved. */
    public void setLocalFilePath(String messageId, String path) {
        mLocalPaths.put(messageId, path);
    }

    /** Where the file of a message was saved; null when it was not downloaded. */
    public String getLocalFilePath(String messageId) {
        return mLocalPaths.get(messageId);
    }
}
