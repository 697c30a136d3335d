/*
 * Finishes the password registration started by ActivationTask. A cancelled run posts the
 * cancelled code and stores nothing. Otherwise, a code that maps to 0 leads to saving user and
 * push data from the reply, post-activation setup, starting services and some conditional extras.
 * The original code is then posted to the manager's handler, which either completes activation or
 * reports the mapped error.
 */
package app.activation;

import android.content.ContentValues;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.control.EmmRequestManager;
import app.appmanage.TdDualManager;
import app.international.InternationalManager;
import app.logging2.Logger;

/**
 * Callback impl for password activation & register.
 */
public final class RegisterCallback implements ActivationResultCallback {
    // task of activation.
    private final ActivationTask task;

    // values for register.
    private final ContentValues values;
    public RegisterCallback(final ActivationTask task, final ContentValues values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public final void onResult(final int originErrorCode, final ReplyInfo info) {
        if (ActivationManagerImpl.isCancelled(task.manager)) {
            Logger.logInfo("ActivationManagerImpl", "activation is cancelled by user, do nothing.");
            ActivationManagerImpl.postMessage(task.manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO,
                    ActivationManagerImpl.ERROR_CODE_CANCELLED);
            return;
        }

        Logger.logDebug("ActivationManagerImpl", "handleMessage : result is:" + originErrorCode);
        int errorCode = ErrorCodeMapper.convertErrorCode(originErrorCode);
        // 保存数据库
        if (errorCode == 0) {
            // values carries the encrypted password that saveUserInfo uses when the reply has
            // none.
            ActivationManagerImpl.saveUserInfo(info, values);
            ActivationManagerImpl.savePushInfo(info);
            ActivationManagerImpl.initAfterActivation();
            ActivationManagerImpl.startServices(task.manager);
            if (TdDualManager.getInstance(ActivationManagerImpl.getContext()).getTdDualService() != null) {
                TdDualManager.getInstance(ActivationManagerImpl.getContext()).setKeyVisible();
            }

            // The region flag is uploaded only for region devices, for the police industry, or
            // when the TdDual service is present.
            if (EmmInternal.isRegionDevice(ActivationManagerImpl.getContext()) || EmmInternal.isPoliceIndustry()
                    || TdDualManager.getInstance(ActivationManagerImpl.getContext()).getTdDualService() != null) {
                EmmRequestManager.getInstance().uploadRegionStateFlag(ActivationManagerImpl.getContext(), null, true);
            }

            // International builds also apply the default restrictions.
            if (EmmInternal.isInternationalIndustry()) {
                InternationalManager.getInstance().handleDefaultRestrict();
            }
        }

        ActivationManagerImpl.postMessage(task.manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO, originErrorCode);
    }
}
