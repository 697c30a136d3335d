package com.calrelix.enterprise;

import java.util.Map;

/**
 * Enterprise DeviceVendor interface for EnterpriseDeviceManager
 */
public interface DeviceVendor {

    String getName();

    int getVersion();

    /**
     * Features as string pairs; the interface fixes no keys.
     */
    Map<String, String> getFeature();

}
