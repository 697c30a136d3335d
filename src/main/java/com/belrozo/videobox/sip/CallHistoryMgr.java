package com.belrozo.videobox.sip;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The call history of the signed-on user, by call id.
 */
public class CallHistoryMgr {

    private final Map<String, CallHistory> mHistory = new LinkedHashMap<>();

    public void addCallHistory(CallHistory history) {
        if (history != null && history.getId() != null) {
            mHistory.put(history.getId(), history);
        }
    }

    /** The call of this id; null when the history has none. */
    public CallHistory getCallHistory(String id) {
        return id == null ? null : mHistory.get(id);
    }
}
