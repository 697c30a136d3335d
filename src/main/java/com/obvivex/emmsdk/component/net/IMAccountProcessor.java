package com.obvivex.emmsdk.component.net;

import android.content.Context;

import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import device.report.request.RequestData;

/**
 * Sends the requests of the IM side (such as the usage statistics, 3008) through the same
 * channel as AccountProcessor.
 */
public class IMAccountProcessor {

    private final AccountProcessor processor;

    public IMAccountProcessor(Context context) {
        processor = new AccountProcessor(context);
    }

    public ReplyInfo sendRequest(int command, RequestData data) {
        return processor.sendRequest(command, data);
    }
}
