/*
 * Runs username-and-password activation on a worker thread, then starts device registration. With
 * SAG enabled it activates through the platform SDK and stores the returned platform info;
 * otherwise it stores only the entered server address and tenant. Failures and cancellation are
 * posted as codes to the manager's handler. A successful run ends by storing and executing a
 * RegisterTask, whose RegisterCallback finishes the flow.
 */
package app.activation;

import android.content.ContentValues;

import com.obvivex.seccom.accredit.ActivationParameter;
import com.obvivex.seccom.accredit.SecComSDK;
import com.obvivex.seccom.accredit.model.PlatformActivationInfo;

import app.activation.sag.SagConfig;
import app.exceptionreport.task.RegisterTask;
import app.install.util.FileUtil2;
import app.logging2.Logger;
import app.util.CryptoUtil;

/**
 * Task impl for default activation & register.
 */
public final class ActivationTask implements Runnable {
    // owner.
    final ActivationManagerImpl manager;

    // platform sdk.
    private final SecComSDK sdk;

    // params for activation.
    private final String userName;
    /**
     * Kept as entered, and encrypted with CryptoUtil each time it is sent or stored.
     */
    private final String password;
    private final String serverAddress;
    private final String serverPort;
    private final String tenantId;

    public ActivationTask(
            final ActivationManagerImpl manager, final SecComSDK sdk, final String userName,
            final String password, final String serverAddress, final String serverPort,
            final String tenantId) {
        this.manager = manager;
        this.sdk = sdk;
        this.userName = userName;
        this.password = password;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.tenantId = tenantId;
    }

    /**
     * Process activation via default way.
     */
    @Override
    public final void run() {
        SdkApiImpl.getInstance();
        boolean isOpen = SagConfig.getInstance().isEnabled();
        if (isOpen) { // 启用sag
            PlatformActivationInfo result =
                    sdk.activatePlatform(new ActivationParameter(
                            userName, CryptoUtil.encrypt(password), serverAddress, serverPort, tenantId));
            Logger.logDebug("ActivationManagerImpl",
                    "激活错误码**********" + result.errorCode + " 激活信息：" + result);
            // The raw SDK code is posted and nothing is persisted; the handler maps the code
            // through convertErrorCode.
            if (result.errorCode != 0) { // 激活失败
                ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO,
                        result.errorCode);
                return;
            }
            // 本地持久化保存相关激活信息
            ActivationManagerImpl.savePlatformInfo(result, serverAddress, serverPort, tenantId);
        } else {
            Logger.logDebug("ActivationManagerImpl", "未启用SAG");
            // 本地持久化保存相关激活信息
            ActivationManagerImpl.saveLocalUserInfo(serverAddress, serverPort, tenantId);
        }
        // Checked after the server info is saved, so a cancelled run keeps those settings but
        // never registers.
        if (ActivationManagerImpl.isCancelled(manager)) {
            Logger.logInfo("ActivationManagerImpl", " activation is cancelled by user, don't register.");
            ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_DEVICE_INFO,
                    ActivationManagerImpl.ERROR_CODE_CANCELLED);
            return;
        }
        //注册设备
        ContentValues values = new ContentValues();
        values.put("user_name_key", userName);
        // Stored encrypted; saveUserInfo decrypts this key later when the server returns no
        // password.
        values.put("user_password_key", CryptoUtil.encrypt(password));
        // The password flow sends AuthType 0, while PlatformActivationTask sends 1 with an id
        // token.
        values.put("AuthType", 0);
        values.put("user_id", FileUtil2.getDeviceId(ActivationManagerImpl.getContext()));
        // The task is stored on the manager before execute, so reset can cancel it.
        ActivationManagerImpl.setRegisterTask(manager, new RegisterTask(ActivationManagerImpl.getContext(), values,
                new RegisterCallback(ActivationTask.this, values)));
        ActivationManagerImpl.getRegisterTask(manager).execute();
    }
}
