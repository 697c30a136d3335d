/*
 * Runs platform-token activation on a worker thread, then starts device registration. It calls the
 * platform SDK without a password and posts any non-zero activation code, unmapped, to the
 * manager's handler. Otherwise it saves the platform info before registering, sending the id token
 * from the activation result and reporting through PlatformRegisterCallback.
 */
package app.activation;

import android.content.ContentValues;

import com.obvivex.seccom.accredit.ActivationParameter;
import com.obvivex.seccom.accredit.SecComSDK;
import com.obvivex.seccom.accredit.model.PlatformActivationInfo;

import app.exceptionreport.task.RegisterTask;
import app.install.util.FileUtil2;
import app.logging2.Logger;

/**
 * Task impl for platform activation & register.
 */
public final class PlatformActivationTask implements Runnable {
    // owner.
    final ActivationManagerImpl manager;

    // platform sdk.
    private final SecComSDK sdk;
    // params for activation.
    private final String userName;
    private final String serverAddress;
    private final String serverPort;
    private final String tenantId;

    public PlatformActivationTask(
            final ActivationManagerImpl manager, final SecComSDK sdk, final String userName,
            final String serverAddress, final String serverPort, final String tenantId) {
        this.manager = manager;
        this.sdk = sdk;
        this.userName = userName;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.tenantId = tenantId;
    }

    /**
     * Process activation via platform.
     */
    @Override
    public final void run() {
        PlatformActivationInfo platformResult =
                sdk.activatePlatform(new ActivationParameter(
                        userName, serverAddress, serverPort, tenantId));
        Logger.logDebug("ActivationManagerImpl",
                "激活错误码**********" + platformResult.errorCode + " 激活信息：" + platformResult);
        // On failure nothing is stored; the handler maps the code for the result callback.
        if (platformResult.errorCode != 0) { // 激活失败
            ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO,
                    platformResult.errorCode);
            return;
        }
        // 本地持久化保存相关激活信息
        ActivationManagerImpl.savePlatformInfo(platformResult, serverAddress, serverPort, tenantId);
        // Cancellation is checked only after saving, so a cancelled run keeps the platform info
        // but does not register.
        if (ActivationManagerImpl.isCancelled(manager)) {
            Logger.logInfo("ActivationManagerImpl", " activation is cancelled by user, don't register.");
            ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO,
                    ActivationManagerImpl.ERROR_CODE_CANCELLED);
            return;
        }
        //注册设备
        ContentValues values = new ContentValues();
        // AuthType 1 with IdToken takes the place of the encrypted password the other flow sends,
        // so saveUserInfo finds no password key here.
        values.put("AuthType", 1);
        values.put("IdToken", platformResult.idToken);
        values.put("user_id", FileUtil2.getDeviceId(ActivationManagerImpl.getContext()));
        // Stored before execute, so reset can cancel the running task.
        ActivationManagerImpl.setRegisterTask(manager, new RegisterTask(ActivationManagerImpl.getContext(), values,
                new PlatformRegisterCallback(PlatformActivationTask.this, values)));
        ActivationManagerImpl.getRegisterTask(manager).execute();
    }
}
