package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 65, under the name PushCommandFactory gives it: the certificate configuration that
 * PushJsonUtil keeps for it (the push's body, PushModel.getSslCertConfig), handled by
 * CertDownloadProcessor.
 */
public final class PushCommand65Processor extends PushProcessor {

    public PushCommand65Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new CertDownloadProcessor(context).handle(pushModel);
    }
}
