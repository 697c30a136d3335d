package com.obvivex.emmsdk.component.vpn;

/**
 * The root of the VPN errors of this app (VpnWrapperException wraps the cause of a failed VPN
 * operation).
 */
public class VpnBaseException extends Exception {

    public VpnBaseException(String detailMessage) {
        super(detailMessage);
    }

    public VpnBaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
