/*
 * One entry of the license JSON array. injectSamsungLicense stores the entry's "value" in
 * licenseType and its "type" in licenseValue, so a licenseValue of "0" marks the entry as the safe
 * key.
 */
package app.push.policy;

public final class LicenseItem {
    /**
     * 授权key
     */
    public String licenseType;
    /**
     * 授权类型，"0"为SAFE授权
     */
    public String licenseValue;
    public String extraKey = "";
    public String extraValue = "";
    

    public final String getLicenseType() {
        return licenseType;
    }

    public final void setLicenseType(String str) {
        licenseType = str;
    }
    
    public final String getLicenseValue() {
        return licenseValue;
    }
    
    public final void setLicenseValue(String str) {
        licenseValue = str;
    }
}
