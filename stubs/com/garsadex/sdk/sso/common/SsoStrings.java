// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso.common;

/** The SSO module's user-facing messages. */
public class SsoStrings {

    public static class SFSsoConsts {
        public static final String MSG_NET_ERROR = "网络错误";
        public static final String MSG_CHECK_INFORMATION = "请检查单点登录信息";
        public static final String MSG_INFORMATION_INVALID = "单点登录信息无效";
        public static final String MSG_INFORMATION_INVALID_CHECK = "单点登录信息无效，请检查后重试";
        public static final String MSG_NO_REMOVE_BIND = "不允许解除绑定";
        public static final String MSG_REMOVE_EXCEED = "解除绑定次数已超过上限";
        public static final String MSG_FILE_ERROR = "请求服务器失败";
        public static final String MSG_DEFAULT_ERROR = "未知错误";
    }
}
