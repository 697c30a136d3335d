package com.garvira.comm.entry;

/**
 * Receives a result keyed by text, such as a probed address and what the probe found.
 */
public interface SPMessageCallbackEx {
    void onMessageCallback(String key, String result);
}
