/*
 * Outer wrapper of a pushed vendor policy, produced by JsonAnalyzer.parseVendorConfig. The
 * accessor names differ from the fields they reach: getPolicyType and setPolicyType use
 * channelType, the Extra pair uses channelStatus and the Remark pair uses channelName.
 * PushPolicyManager parses the policy-type string as the nested license and vendor JSON.
 */
package app.push.policy;

/**
 * 下发策略包装实体
 */
public final class PolicyModel {
    public String channelType;
    public String policyContent;
    public String channelStatus;
    public String channelName;

    
    public final String getPolicyType() {
        return channelType;
    }
    
    public final void setPolicyType(String str) {
        channelType = str;
    }
    
    public final String getPolicyContent() {
        return policyContent;
    }
    
    public final void setPolicyContent(String str) {
        policyContent = str;
    }
    
    public final String getPolicyExtra() {
        return channelStatus;
    }
    
    public final void setPolicyExtra(String str) {
        channelStatus = str;
    }

    public final String getPolicyRemark() {
        return channelName;
    }

    public final void setPolicyRemark(String str) {
        channelName = str;
    }
}
