// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso.constants;

/** The SSO server's result codes. */
public class SsoConsts {

    public static class CodeMessages {

        /** The message for a server result code; codes it does not know give a generic message with the code. */
        public static String getCodeMsg(int code) {
            switch (code) {
                case 100001:
                    return "服务器返回数据无效";
                case 100002:
                    return "验证码错误";
                case 100003:
                    return "验证码已过期";
                default:
                    return "单点登录失败(" + code + ")";
            }
        }
    }
}
