// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.entry;

/** What the SDK hands over when another app asks for this app's gateway login: the asking app's package. */
public class SFLaunchInfo {

    private final String packageName;

    public SFLaunchInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
