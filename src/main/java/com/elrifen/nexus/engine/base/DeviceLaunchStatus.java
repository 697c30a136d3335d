/*
 * Launch state codes 0 to 10, with 0 named Null. The annotation is kept only in source, so the
 * values are plain ints at runtime.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceLaunchStatus {
    int Null = 0;
    int Uninitialized = 1;
    int Stopped = 2;
    int Activating = 3;
    int Activate_Failure = 4;
    int Resuming = 5;
    int Resume_Failure = 6;
    int Running = 7;
    int Provision_Abnormal = 8;
    int Runtime_Error = 9;
    int Stopping = 10;
}
