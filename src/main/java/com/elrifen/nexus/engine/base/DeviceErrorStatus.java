/*
 * Int codes 1 to 18 for error conditions. No constant takes 0, and the annotation is kept only in
 * source, so callers see only plain ints at runtime.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceErrorStatus {
    int Not_NOC_User = 1;
    int Provision_Auth_Failed = 2;
    int Connect_Refuse = 3;
    int Network_Not_Available = 4;
    int DB_Error = 5;
    int IO_Error = 6;
    int Compliance_Check_Failed = 7;
    int EAP_Authorization_Failed = 8;
    int OTAP_Authorization_Failed = 9;
    int Load_Resume_Info_Failed = 10;
    int L1_Activate_Failed = 11;
    int L1_Resume_Failed = 12;
    int Decrypt_Database_Failed = 13;
    int L2_Activate_Failed = 14;
    int L2_Resume_Failed = 15;
    int Provision_Timeout = 16;
    int Check_DB_Version_Failed = 17;
    int Resume_Timeout = 18;
}
