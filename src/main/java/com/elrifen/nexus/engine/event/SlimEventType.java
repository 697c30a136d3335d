/*
 * Integer codes for request, response and indication events, grouped by area, with most requests
 * paired with a response code. With SOURCE retention the annotation is dropped at compile time,
 * and the int constants, being compile-time constants, are inlined where used.
 */
package com.elrifen.nexus.engine.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SlimEventType
{
    int DeviceDelegationReq      = 0x12;
    int DeviceDelegationResp     = 0x13;

    int DeviceResumeReq          = 0x07;
    int DeviceResumeResp         = 0x10;
    int DeviceStopResp           = 0x11;

    int SetUserCredentialReq     = 0x05;
    int SetUserCredentialResp    = 0x06;
    int UserCredentialValidation = 0x0f;

    int DeviceStatusIndication   = 0x04;
    int DeviceWipeDataReq        = 0x20;
    int DeviceWipeDataResp       = 0x21;

    int DatabaseLockedIndication   = 0x09;
    int DatabaseUnlockedIndication = 0x08;

    int DeviceProvisionReq         = 0x03;
    int DeviceProvisionResp        = 0x0e;
    int NotProvisionedIndication   = 0x01;
    int ProvisionedIndication      = 0x02;
    int DevicePolicyUpdated        = 0x0c;
    int DeviceStatusQueryReq       = 0x0a;
    int DeviceStatusQueryResp      = 0x0b;
    int UpdatedDevicePolicyWaiting = 0x0d;
}
