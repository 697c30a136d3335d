/*
 * Thread base that owns its own AccountProcessor and can be cancelled through a flag, an interrupt
 * and a session reset.
 */
package com.obvivex.emmsdk.component.mam.task;

import android.content.Context;

public class MamTaskThread extends Thread {
    public boolean cancelled;
    public com.obvivex.emmsdk.component.net.AccountProcessor netClient;

    public MamTaskThread(Context context) {
        this.netClient = new com.obvivex.emmsdk.component.net.AccountProcessor(context);
    }

    /**
     * Sets the flag before interrupting, then resets the client session.
     */
    public final void cancel() {
        this.cancelled = true;
        interrupt();
        this.netClient.resetSession();
    }
}
