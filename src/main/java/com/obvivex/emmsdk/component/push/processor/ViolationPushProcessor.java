/*
 * Parses the pushed violation data with ViolationParser and hands the list to a new
 * ViolationProcessor. Returns 1 when processViolationPush reports true and 0 otherwise.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.violation.ViolationProcessor;

import app.logging2.Logger;
import app.policy.violation2.ViolationParser;

import java.util.List;

public final class ViolationPushProcessor extends PushProcessor {
    public ViolationPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushInfo) {
        Logger.logDebug(this.tag, "下发合规策略cmd=30");
        new ViolationParser();
        List parseViolations = ViolationParser.parseViolations(pushInfo.getViolation());
        Logger.logDebug(this.tag, "get violation push info:" + parseViolations);
        if (new ViolationProcessor(this.context).processViolationPush(parseViolations)) {
            return 1;
        }
        return 0;
    }
}
