package com.belrozo.videobox.sip.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SMS sessions of the phone system, by id.
 */
public class IPBXMessageDataAPI {

    private final Map<String, IPBXMessageSession> mSessions = new LinkedHashMap<>();

    /** The session of the id; null for none. */
    public IPBXMessageSession getSessionById(String sessionId) {
        synchronized (mSessions) {
            return mSessions.get(sessionId);
        }
    }

    public void addSession(IPBXMessageSession session) {
        synchronized (mSessions) {
            mSessions.put(session.getID(), session);
        }
    }
}
