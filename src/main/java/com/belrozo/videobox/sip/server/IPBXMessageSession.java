package com.belrozo.videobox.sip.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An SMS conversation of the phone system, with the files its messages carry.
 */
public class IPBXMessageSession {

    private final String mId;
    private final Map<String, IPBXFile> mFiles = new LinkedHashMap<>();

    public IPBXMessageSession(String id) {
        mId = id;
    }

    public String getID() {
        return mId;
    }

    /** The file of the id in this conversation; null for none. */
    public IPBXFile getFileById(String fileId) {
        synchronized (mFiles) {
            return mFiles.get(fileId);
        }
    }

    public void addFile(IPBXFile file) {
        synchronized (mFiles) {
            mFiles.put(file.getId(), file);
        }
    }
}
