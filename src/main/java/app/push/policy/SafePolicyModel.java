/*
 * Seven optional strings, each a nested JSON section of a pushed safe* policy. applySafePolicy and
 * revokeSafePolicy act only on non-empty fields, and the code decides how each one is read.
 * safeAppUnlock and safeAppInstall are parsed as list configs, safeAppLock as a PushApsModel,
 * safeCamera for its sdCardFlag, safeSdCard as a password policy and safeWipe as an APN config.
 */
package app.push.policy;

/**
 * SAFE策略
 */
public final class SafePolicyModel {
    /**
     * On apply, the value is passed to enableSafeRestrictions. On revoke, only its presence is
     * checked before cancelSafeRestrictions is called.
     */
    public String safeLicense;
    /**
     * 应用列表（PushApsModel）
     */
    public String safeAppLock;
    /**
     * 应用列表策略
     */
    public String safeAppUnlock;
    /**
     * SD卡开关，含sdCardFlag
     */
    public String safeCamera;
    /**
     * Parsed as a list config on both apply and revoke.
     */
    public String safeAppInstall;
    /**
     * 密码策略
     */
    public String safeSdCard;
    /**
     * APN策略
     */
    public String safeWipe;

    
    public final String getSafeLicense() {
        return safeLicense;
    }
    
    public final void setSafeLicense(String str) {
        safeLicense = str;
    }
    
    public final String getSafeAppLock() {
        return safeAppLock;
    }
    
    public final void setSafeAppLock(String str) {
        safeAppLock = str;
    }
    
    public final String getSafeAppUnlock() {
        return safeAppUnlock;
    }
    
    public final void setSafeAppUnlock(String str) {
        safeAppUnlock = str;
    }
    
    public final String getSafeCamera() {
        return safeCamera;
    }
    
    public final void setSafeCamera(String str) {
        safeCamera = str;
    }
    
    public final String getSafeAppInstall() {
        return safeAppInstall;
    }
    
    public final void setSafeAppInstall(String str) {
        safeAppInstall = str;
    }
    
    public final String getSafeSdCard() {
        return safeSdCard;
    }
    
    public final void setSafeSdCard(String str) {
        safeSdCard = str;
    }
    
    public final String getSafeWipe() {
        return safeWipe;
    }
    
    public final void setSafeWipe(String str) {
        safeWipe = str;
    }
}
