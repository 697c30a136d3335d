package app.control;

/**
 * 设备身份管理接口 用于获取设备唯一标识信息
 */
public interface DeviceIdentity {

    /**
     * 获取设备序列号
     */
    String getSerial();

    interface IdentityCallback {
        void onIdentityReady();
    }

    /** 获取 IMEI */
    String getImei();

    /** 获取设备型号 */
    String getModel();

    boolean isRooted();
}
