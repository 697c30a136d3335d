/*
 * Finishes platform registration. Unless the run was cancelled, a success code leads to storing
 * user and push data, running post-activation setup, starting services and uploading the region
 * state flag. Either way the original code is then posted to the manager's handler, which calls
 * syncDevInfo on 0 or reports the mapped failure.
 */
package app.activation;

import android.content.ContentValues;

import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.control.EmmRequestManager;
import app.appmanage.TdDualManager;
import app.logging2.Logger;

/**
 * Callback impl for platform activation & register.
 */
public final class PlatformRegisterCallback implements ActivationResultCallback {
    // task of activation.
    private final PlatformActivationTask task;
    // values for register.
    private final ContentValues values;

    public PlatformRegisterCallback(
            final PlatformActivationTask task, final ContentValues values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public final void onResult(final int originErrorCode, final ReplyInfo info) {
        // A cancelled run posts the cancelled code and stores nothing from the reply, even if
        // registration succeeded.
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
            ActivationManagerImpl.saveUserInfo(info, values);
            ActivationManagerImpl.savePushInfo(info);
            ActivationManagerImpl.initAfterActivation();
            ActivationManagerImpl.startServices(task.manager);
            // Unlike RegisterCallback, this uploads the region flag on every successful platform
            // registration.
            EmmRequestManager.getInstance().uploadRegionStateFlag(ActivationManagerImpl.getContext(), null, true);
            if (TdDualManager.getInstance(ActivationManagerImpl.getContext()).getTdDualService() != null) {
                TdDualManager.getInstance(ActivationManagerImpl.getContext()).setKeyVisible();
            }
        }

        // The raw code is posted because the handler tests it for 0 and maps it itself.
        ActivationManagerImpl.postMessage(task.manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO, originErrorCode);
    }
}
