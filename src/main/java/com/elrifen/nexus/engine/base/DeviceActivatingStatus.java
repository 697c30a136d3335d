/*
 * Int codes 1 to 9 for activation stages. The annotation is kept only in source, so at runtime
 * only the plain int values remain.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceActivatingStatus {
    int Waiting_Provision_Req = 1;
    int OTAP_Authenticating = 2;
    int L1_Activating = 3;
    int EAP_Authenticating = 4;
    int L2_Activating = 5;
    int DownLoading_Policy = 6;
    int Waiting_DatabaseKey = 7;
    int Saving_ProvisionInfo = 8;
    int Saving_Policy = 9;
}
