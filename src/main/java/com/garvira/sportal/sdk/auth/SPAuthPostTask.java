/*
 * Chains runnables: each one calls execute() and, only when it returns true and next is set, posts
 * next to the main thread after 1 ms.
 */
package com.garvira.sportal.sdk.auth;

import com.garvira.comm.utils.SPIntentUtil;

public abstract class SPAuthPostTask implements Runnable {

    public SPAuthPostTask next = null;

    public abstract boolean execute();

    @Override
    public void run() {
        if (execute() && next != null) {
            SPIntentUtil.runOnMainThread(next, 1);
        }
    }
}
