/*
 * Provisioning state codes 0 to 4, with 0 named Null; the annotation is kept only in source.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceProvisionStatus {
    int Null = 0;
    int Unauthorized = 1;
    int Authorized = 2;
    int HostProhibited = 3;
    int Locked = 4;
}
