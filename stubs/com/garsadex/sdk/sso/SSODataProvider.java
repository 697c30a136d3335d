// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso;

/** Where the SSO module sends its requests; the host app registers one with SSOInfoManager. */
public interface SSODataProvider {

    /** The server's JSON reply to a status query for the SSO token. */
    String ssoQueryStatus(String token) throws Exception;

    /** The server's JSON reply to uploading the login page's UI info and its screenshot (a data URI). */
    String ssoUploadSsoInfo(String token, String uiInfo, String image) throws Exception;

    /** The server's JSON reply to a verify code; on success its data holds the ssoToken. */
    String ssoForVerifyCode(String verifyCode);

    /** The base name of the file that holds the SSO custom values (one per account). */
    String getCustomFileName();
}
