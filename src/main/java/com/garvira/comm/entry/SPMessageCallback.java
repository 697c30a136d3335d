package com.garvira.comm.entry;

/**
 * Receives the result of an asynchronous gateway call: a code (0 for success) and its message.
 */
public interface SPMessageCallback {
    void onMessageCallback(int code, String message);
}
