package app.control;

import app.control.model.ServerConfig;

/**
 * 设置页面管理控制器接口，定义系统设置的各种操作和控制方法。
 */
public interface SettingsController{

    /** 检查设置是否启用 */
    boolean isEnabled(String key);
    /** Whether the device management (UEM) is on: the device is registered. */
    boolean isEnabled();

    void openSettingsPage(int pageType, SettingsPageCallback callback);

    boolean isSettingsOpen();

    boolean isAdminActive();
    /** Whether the device is rooted (jailbroken). */
    boolean isRootDetected();

    /**
     * The outcome arrives through the callback: onSuccess with a result string, or onFailure with
     * an int error code.
     */
    void registerDevice(String iccid, String version, String udid, String deviceName,SettingsResultCallback settingsResultCallback);

    /** 应用配置 */
    void applyPolicy(ServerConfig config, SettingsResultCallback resultCallback);

    /** 获取配置值 */
    String getConfigValue(String key);

    void reset();


    /** 设置操作回调 */
    interface SettingsActionCallback {
        void onSuccess();

        void onFailure();
    }

    /** 设置页面回调 */
    interface SettingsPageCallback {
        void onFailure();

        void onSuccess(ServerConfig config);
    }

    /** 设置结果回调 */
    interface SettingsResultCallback {
        void onSuccess(String result);

        void onFailure(int errorCode);
    }
}
