/*
 * Forwards a pushed policy configuration by broadcast to a receiver in this app. It then replaces
 * the recorded policy for the push flow number, deleting first and then adding the new config, and
 * always returns 1.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

public final class UemPolicyPushProcessor extends PushProcessor {
    public Context appContext;

    public UemPolicyPushProcessor(Context context) {
        super(context);
        this.appContext = context;
    }

    @Override
    public final int handle(PushModel mPushInfo) {
        Logger.logDebug("UemPolicyProcessor", "配置策略-ACME门户 cmd=115");
        Logger.logDebug("UemPolicyProcessor", "uemPolicyProcessor----->" + mPushInfo.getUemConfigPolicy());
        String config = mPushInfo.getUemConfigPolicy();
        Intent intent = new Intent("com.nq.sandbox.config");
        intent.addFlags(32);
        // Limiting the intent to this app's own package keeps the config string from being
        // delivered to receivers in other apps.
        intent.setPackage(this.appContext.getPackageName());
        // Receivers read the raw config under KEY_SANDBOX_CONFIG, and it may be null if the push
        // carried none.
        intent.putExtra("KEY_SANDBOX_CONFIG", config);
        this.appContext.sendBroadcast(intent);
        this.result = 1;
        if (1 == 1) {
            PolicyUtil.deleteUemPolicy(this.appContext, mPushInfo.getFlownum());
            PolicyUtil.addUemPolicyHistory(this.appContext, mPushInfo.getFlownum(), mPushInfo.getUemConfigPolicy());
        }
        return this.result;
    }
}
