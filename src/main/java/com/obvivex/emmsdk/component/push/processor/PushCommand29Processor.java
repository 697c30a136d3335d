package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 29, under the name PushCommandFactory gives it: a browser URL list in the push's
 * aps body (urllistid, urllisttype, urllist; PushJsonUtil keeps the body of 29 and 31 for it),
 * handled by BrowserBlacklistProcessor.
 */
public final class PushCommand29Processor extends PushProcessor {

    public PushCommand29Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new BrowserBlacklistProcessor(context).handle(pushModel);
    }
}
