package com.drarezo.muc.api.model;

import java.io.Serializable;

/**
 * Result of a sign-in: the access token, the signed-in user, and the token password kept for
 * signing in again automatically. appKey, appSecret, tenantId and hostId describe the sign-in of
 * the single sign-on system.
 */
public class LoginInfo implements Serializable {

    public String accessToken;
    public UserInfo userInfo;
    public TokenPwdInfo tokenPwdInfo;

    public String appKey;
    public String appSecret;
    public String tenantId;
    public String hostId;

    /** With error 61021 (account locked): the hours the account stays locked. */
    public int loginLimitTime;
    /** The masked mobile number an SMS code was sent to, e.g. "138****5678". */
    public String censoredMobile;

    public int getLoginLimitTime() {
        return loginLimitTime;
    }

    public String getCensoredMobile() {
        return censoredMobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public TokenPwdInfo getTokenPwdInfo() {
        return tokenPwdInfo;
    }

    /**
     * Password token given at sign-in, used in place of the password for automatic sign-in.
     */
    public static class TokenPwdInfo implements Serializable {
        public String tokenPwd;

        public String getTokenPwd() {
            return tokenPwd;
        }
    }
}
