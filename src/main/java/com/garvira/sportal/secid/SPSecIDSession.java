/*
 * Pairs an account identity with its user info and cached data; a session is online only while
 * both the refresh and access tokens are non-empty.
 */
package com.garvira.sportal.secid;

import android.text.TextUtils;

public class SPSecIDSession {
    /** 账号身份信息 */
    public SPSecIDUID userid = new SPSecIDUID();

    /** 详细用户信息 */
    public SPSecIDUserInfo userinfo = new SPSecIDUserInfo();

    /** 临时缓存用户信息 */
    public SPSecIDUserInfo cahcedUserInfo = null;
    public String cachedAccessToken = null;

    public SPSecIDSession(String username, String svr_host, int svr_port, String... authInfo) {
        userid = new SPSecIDUID(username, svr_host, svr_port, authInfo);
    }

    /**
     * Empty username and host with port 443.
     */
    public SPSecIDSession() {
        this("", "", 443);
    }

    public SPSecIDSession(SPSecIDUserInfo userinfo) {
        this(userinfo.username, userinfo.host, userinfo.port);
        this.userinfo = userinfo;
    }

    public SPSecIDSession(SPSecIDUserInfo userinfo, String authId, String authName) {
        this(userinfo.username, userinfo.host, userinfo.port, authId, authName);
        this.userinfo = userinfo;
    }

    public SPSecIDSession(SPSecIDUID uid) {
        userid = uid.clone();
    }

    public boolean isOnline() {
        // The session box uses this to decide which sessions get saved and which get returns as
        // valid.
        return (userinfo != null && !TextUtils.isEmpty(userinfo.refresh_token) && !TextUtils.isEmpty(userinfo.access_token));
    }

    public String key() {
        return userid != null ? userid.key() : "";
    }

    // 更新用户信息, 清空缓存
    public void setUserinfo(SPSecIDUserInfo userinfo) {
        this.userinfo = userinfo;

        // Cached copies belong to the old user info, so both are dropped with it.
        this.cahcedUserInfo = null;
        this.cachedAccessToken = null;
    }
}
