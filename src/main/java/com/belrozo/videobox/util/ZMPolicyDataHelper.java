package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Policy values of the meeting client, by numeric policy id (250 join/leave tip, 152 skin tone,
 * 253 auto copy of the meeting link, ...). getInstance() is the one instance; queryBooleanPolicy(id)
 * reads a boolean policy, setPolicy(id, value) writes one. A policy never written cannot be read.
 */
public class ZMPolicyDataHelper {

    private static final ZMPolicyDataHelper INSTANCE = new ZMPolicyDataHelper();

    private final Map<Integer, Object> mValues = new HashMap<>();

    public static ZMPolicyDataHelper getInstance() {
        return INSTANCE;
    }

    public synchronized BooleanQueryResult queryBooleanPolicy(int id) {
        Object value = mValues.get(id);
        if (value instanceof Boolean) {
            return new BooleanQueryResult(true, (Boolean) value);
        }
        return new BooleanQueryResult(false, false);
    }

    public synchronized boolean setPolicy(int id, boolean value) {
        mValues.put(id, value);
        return true;
    }

    public synchronized boolean setPolicy(int id, int value) {
        mValues.put(id, value);
        return true;
    }

    /**
     * The answer to a boolean policy query: whether it could be read, and its value.
     */
    public static class BooleanQueryResult {
        private final boolean mSuccess;
        private final boolean mResult;

        public BooleanQueryResult(boolean success, boolean result) {
            mSuccess = success;
            mResult = result;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public boolean getResult() {
            return mResult;
        }
    }
}
