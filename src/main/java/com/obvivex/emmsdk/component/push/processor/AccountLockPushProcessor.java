package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.control.UiManager;
import app.logging2.Logger;

/**
 * 账号锁定、解锁
 */
public final class AccountLockPushProcessor extends PushProcessor {

    //<editor-fold desc="Constructor">
    public AccountLockPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        String lockUser = pushModel.getLockUser();
        Logger.logDebug(tag,"账号锁定、解锁===="+lockUser);
        UiManager.showMessage(lockUser);
        // This class never assigns result, so it returns the inherited resultFailure.
        return result;
    }
    //</editor-fold>
}
