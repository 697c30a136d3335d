// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso;

/** Holds the data provider that the SSO module talks to the server through. */
public class SSOInfoManager {

    private static final SSOInfoManager INSTANCE = new SSOInfoManager();

    private volatile SSODataProvider dataProvider;

    public static SSOInfoManager getInstance() {
        return INSTANCE;
    }

    public void setDataProvider(SSODataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public SSODataProvider getDataProvider() {
        return dataProvider;
    }
}
