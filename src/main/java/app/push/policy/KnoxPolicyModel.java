/*
 * Five optional strings, each holding one knox* section of a pushed policy as nested JSON or a
 * license value. PushPolicyManager treats a null or empty field as absent and skips it, so both
 * apply and revoke act only on the non-empty sections.
 */
package app.push.policy;

public final class KnoxPolicyModel {
    /**
     * Passed unchanged to KnoxUtil.setKnoxPermissions on apply and to resetKnoxPermissions on
     * revoke.
     */
    public String knoxLicense;
    /**
     * 邮箱配置
     */
    public String knoxContainer;
    /**
     * 密码策略
     */
    public String knoxRestriction;
    /**
     * URL策略
     */
    public String knoxWipe;
    /**
     * Parsed as a list config; its blocked and exception lists become iptables rules, added on
     * apply and removed on revoke.
     */
    public String knoxAdminPolicy;

    
    public final String getKnoxLicense() {
        return knoxLicense;
    }
    
    public final void setKnoxLicense(String str) {
        knoxLicense = str;
    }
    
    public final String getKnoxContainer() {
        return knoxContainer;
    }
    
    public final void setKnoxContainer(String str) {
        knoxContainer = str;
    }
    
    public final String getKnoxRestriction() {
        return knoxRestriction;
    }
    
    public final void setKnoxRestriction(String str) {
        knoxRestriction = str;
    }
    
    public final String getKnoxWipe() {
        return knoxWipe;
    }
    
    public final void setKnoxWipe(String str) {
        knoxWipe = str;
    }
    
    public final String getKnoxAdminPolicy() {
        return knoxAdminPolicy;
    }

    public final void setKnoxAdminPolicy(String str) {
        knoxAdminPolicy = str;
    }
}
