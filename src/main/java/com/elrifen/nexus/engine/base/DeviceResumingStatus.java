/*
 * Resume stage codes 1 to 5. There is no 0 value, and the annotation is kept only in source.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceResumingStatus {
    int Waiting_Resume_Req = 1;
    int Loading_ProvisionInfo = 2;
    int L1_Resuming = 3;
    int L2_Resuming = 4;
    int Loaded_ProvisionInfo = 5;
}
