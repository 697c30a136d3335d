/*
 * Second-level wrapper parsed from PolicyModel's policy-type string. knoxPolicyJson holds the
 * license array read by injectSamsungLicense, safePolicyJson feeds applySafePolicy, and
 * appPolicyJson feeds checkKnoxPolicy as KnoxPolicyModel JSON. Each field is kept as raw JSON
 * text.
 */
package app.push.policy;

/**
 * 三星策略
 */
public final class SamsungPolicyModel {
    /**
     * 授权列表（JSON数组）
     */
    public String knoxPolicyJson;
    /**
     * SAFE策略明细
     */
    public String safePolicyJson;
    /**
     * KNOX策略明细
     */
    public String appPolicyJson;
    

    
    public final String getKnoxPolicyJson() {
        return knoxPolicyJson;
    }
    
    public final void setKnoxPolicyJson(String str) {
        knoxPolicyJson = str;
    }
    
    public final String getSafePolicyJson() {
        return safePolicyJson;
    }
    
    public final void setSafePolicyJson(String str) {
        safePolicyJson = str;
    }

    public final String getAppPolicyJson() { return appPolicyJson; }

    public final void setAppPolicyJson(String str) {
        appPolicyJson = str;
    }
}
