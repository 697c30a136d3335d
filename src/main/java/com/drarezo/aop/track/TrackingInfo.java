package com.drarezo.aop.track;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tracking record sent as the upload body. Gson serializes the fields by name, so renaming a field
 * changes the JSON key the server receives.
 */
@NBSInstrumented
public class TrackingInfo {
    /**
     * Every value is a String, including coordinates and speed, so numbers reach the server
     * quoted.
     */
    public String city;
    public String deviceId;
    public String deviceName;
    public String deviceVersion;
    public String driverName;
    public String latitude;
    public String locationDevice;
    public String locationName;
    public String longitude;
    public String mobileType;
    public String province;
    public String recordTime;
    public String remark;
    public String speed;
    public String userName;

    public String getCity() {
        return this.city;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLocationDevice() {
        return this.locationDevice;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMobileType() {
        return this.mobileType;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSpeed() {
        return this.speed;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationDevice(String locationDevice) {
        this.locationDevice = locationDevice;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Uses a default Gson, which leaves out null fields. Any value never set is missing from the
     * payload, not sent as null.
     */
    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,this);
    }
}
