/*
 * Contract for device name and udid lookups, two asynchronous requests and a status listener.
 * requestDeviceInfo answers with a TimeWindow and requestUdid with a TimeRange, each through its
 * own callback. Listeners hear either an isUemlocked and isOnline pair or a bare change.
 */
package app.control;

import app.control.model.TimeRange;
import app.control.model.TimeWindow;

/**
 * 设备信息提供者接口 用于获取设备相关信息和配置
 */
public interface DeviceInfoProvider {

    /** 设备状态监听接口 */
    interface DeviceListener {
        /** 设备监听 */
        void onStatusChanged(boolean isUemlocked, boolean isOnline);

        /** 设备改变 */
        void onChanged();
    }

    String getDeviceName();

    String getUdid();

    void requestDeviceInfo(DeviceInfoCallback callback);

    void requestUdid(UdidCallback callback);

    void registerListener(DeviceListener listener);

    /** 设备信息获取接口 */
    interface DeviceInfoCallback {
        /** 处理获取 */
        void onResult(TimeWindow timeWindow);
    }

    // UDID获取接口
    interface UdidCallback {
        /** 处理获取 */
        void onResult(TimeRange timeRange);
    }
}
