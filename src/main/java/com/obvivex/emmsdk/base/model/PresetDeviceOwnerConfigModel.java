/*
 * Groups preset device-owner configuration into two nested beans. The first holds app-level
 * switches: auto registration, region project, working in a new user and removing device owner.
 * The second holds device restrictions: USB debugging, camera, safe mode, Bluetooth, MTP, SD card,
 * adding users, factory reset, unknown apps, GPS and date/time. Every switch is an int, and unset
 * fields read 0 except workInNewUser, which starts at 1. The outer model only holds references to
 * the two beans, and either one is null until assigned.
 */
package com.obvivex.emmsdk.base.model;

/**
 * 预置DeviceOwner的配置信息
 */
public class PresetDeviceOwnerConfigModel {
    /**
     * getAppConfig returns this field as it is and never creates a default bean, so callers must
     * check for null; the same holds for restrictConfig.
     */
    public AppConfigBean appConfig;
    public RestrictConfigBean restrictConfig;

    public AppConfigBean getAppConfig() {
        return appConfig;
    }

    public RestrictConfigBean getRestrictConfig() {
        return restrictConfig;
    }

    public void setAppConfig(AppConfigBean appConfig) {
        this.appConfig = appConfig;
    }

    public void setRestrictConfig(RestrictConfigBean restrictConfig) {
        this.restrictConfig = restrictConfig;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class AppConfigBean {
        public int autoRegister;         //是否自动注册
        public int isRegionProject;      //是否是域项目
        /**
         * Starts at 1, so a bean whose source omits this value still reads as working in a new
         * user, while the other three switches read 0.
         */
        public int workInNewUser = 1;    //是否工作在新的用户下，默认为1
        public int removeDeviceOwner;    //是否需要删除DeviceOwner

        public int getAutoRegister() {
            return autoRegister;
        }

        /**
         * isRegionProject and workInNewUser have getters but no setters; they change only through
         * their public fields.
         */
        public int getIsRegionProject() {
            return isRegionProject;
        }

        public int getRemoveDeviceOwner() {
            return removeDeviceOwner;
        }

        public int getWorkInNewUser() {
            return workInNewUser;
        }


        public void setAutoRegister(int autoRegister) {
            this.autoRegister = autoRegister;
        }

        public void setRemoveDeviceOwner(int removeDeviceOwner) {
            this.removeDeviceOwner = removeDeviceOwner;
        }
    }

    /**
     * Each restriction is an int switch that defaults to 0, and nothing here limits the values to
     * 0 or 1.
     */
    public static class RestrictConfigBean {
        public int disableUsbDebug;                  //禁止USB调试
        public int disableCamera;                    //禁止使用摄像头
        public int disableSafeMode;                  //禁止安全模式启动
        public int disableBluetooth;                 //禁止使用蓝牙
        public int disableUsbMTP;                    //禁止MTP
        public int disableSD;                        //禁止SD卡读写
        public int disableAddUser;                   //禁止添加新用户
        public int disableResetFactory;              //禁止恢复出厂设置
        public int disableUnknowApp;                 //禁止安装未知应用
        public int disableGPS;                       //禁止GPS
        public int disableDateAndTime;               //禁止设置时间
        
        public int getDisableUsbDebug() {
            return disableUsbDebug;
        }

        public int getDisableCamera() {
            return disableCamera;
        }

        public int getDisableSafeMode() {
            return disableSafeMode;
        }

        public int getDisableBluetooth() {
            return disableBluetooth;
        }

        public int getDisableUsbMTP() {
            return disableUsbMTP;
        }

        public int getDisableSD() {
            return disableSD;
        }

        public int getDisableAddUser() {
            return disableAddUser;
        }

        public int getDisableResetFactory() {
            return disableResetFactory;
        }

        public int getDisableUnknowApp() {
            return disableUnknowApp;
        }

        public int getDisableGPS() {
            return disableGPS;
        }

        public int getDisableDateAndTime() {
            return disableDateAndTime;
        }

        public void setDisableUsbDebug(int disableUsbDebug) {
            this.disableUsbDebug = disableUsbDebug;
        }

        public void setDisableCamera(int disableCamera) {
            this.disableCamera = disableCamera;
        }

        public void setDisableSafeMode(int disableSafeMode) {
            this.disableSafeMode = disableSafeMode;
        }

        public void setDisableBluetooth(int disableBluetooth) {
            this.disableBluetooth = disableBluetooth;
        }

        public void setDisableUsbMTP(int disableUsbMTP) {
            this.disableUsbMTP = disableUsbMTP;
        }

        public void setDisableSD(int disableSD) {
            this.disableSD = disableSD;
        }

        public void setDisableAddUser(int disableAddUser) {
            this.disableAddUser = disableAddUser;
        }

        public void setDisableResetFactory(int disableResetFactory) {
            this.disableResetFactory = disableResetFactory;
        }

        public void setDisableUnknowApp(int disableUnknowApp) {
            this.disableUnknowApp = disableUnknowApp;
        }

        public void setDisableGPS(int disableGPS) {
            this.disableGPS = disableGPS;
        }

        public void setDisableDateAndTime(int disableDateAndTime) {
            this.disableDateAndTime = disableDateAndTime;
        }
    }

}
