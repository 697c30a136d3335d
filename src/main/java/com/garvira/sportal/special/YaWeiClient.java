/*
 * Wraps the SDK's VPN login, logout and file encryption in static calls for one authentication
 * backend. login packs host, port and credentials into a Properties bag and passes it to
 * SPVPNClient.login. The username and password go in twice, under the generic auth keys and under
 * extra_yawei keys. When the SDK reports back, YWClientCallback reads the session user from the
 * PortalSession singleton, decodes that user's Base64 xmldata, logs out on failure and passes the
 * verdict to the caller's listener.
 */
package com.garvira.sportal.special;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.garvira.sportal.entry.SPUserInfo;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.SPVPNTool;
import com.garvira.sportal.service.PortalSession;

import java.util.Properties;

import org.json.JSONObject;

public class YaWeiClient {
    public static class YWClientCallback implements SPVPNClient.OnVPNLoginCallback {
        public OnLoginListener listener;

        public YWClientCallback(OnLoginListener loginListener) {
            listener = loginListener;
        }

        @Override
        public void onVPNLoginMessage(int status, String msg) {
            SPUserInfo me = PortalSession.instance(null).me();
            // Success needs both a zero status and a positive uid on the session user, so a zero
            // status with uid 0 still counts as a failure.
            boolean ok = (status == 0) && (me.uid > 0);
            String userdata = "";

            if (me.extra != null) {
                String xmldata = me.extra.optString("xmldata");

                if (!TextUtils.isEmpty(xmldata)) {
                    // userdata stays "" when extra is null or xmldata is missing or empty; the
                    // decoded bytes are read with the platform default charset.
                    userdata = new String(Base64.decode(xmldata, Base64.NO_WRAP));
                }
            }

            if (!ok) {
                // On every failed result the SDK session is ended before the listener is called.
                SPVPNClient.logout();
            }

            if (listener != null) {
                listener.onLoginResult(ok, userdata);
            }
        }
    }

    /**
     * 认证登录回调类
     */
    public interface OnLoginListener {
        void onLoginResult(boolean isOK, String userdata);
    }

    /**
     * 加密指定的文件
     * @param srcFilePath 源文件路径
     * @param dstFileuuid 目标文件的UUID
     * @param key 加密秘钥
     * @return 加密结果
     */
    public static boolean encryptFile(String srcFilePath, String dstFileuuid, String key) {
        return SPVPNTool.encryptFile(srcFilePath, dstFileuuid, key);
    }

    /**
     * 解密指定的文件
     * @param srcFilePath 源文件路径
     * @param dstFileuuid 目标文件的UUID
     * @param key 解密秘钥
     * @return 解密结果
     */
    public static boolean decryptFile(String srcFilePath, String dstFileuuid, String key) {
        return SPVPNTool.decryptFile(srcFilePath, dstFileuuid, key);
    }

    /**
     * 登录认证
     * @param appid 应用id
     * @param username 用户名
     * @param password 密码
     * @param extinfo 扩展参数
     */
    public static void login(Context context, String host, int port, String appid, String username, String password, String extinfo, OnLoginListener listener) {
        Properties attributes = new Properties();

        attributes.put("vpn_host", host);
        // port is autoboxed and stored as an Integer, not as a String.
        attributes.put("vpn_port", port);
        attributes.put("auth_server", "亚微认证");

        attributes.put("auth_username", username);
        attributes.put("auth_password", password);

        attributes.put("extra_yawei_appid", appid);
        attributes.put("extra_yawei_accountname", username);
        attributes.put("extra_yawei_accountpwd", password);
        // extinfo is optional; Properties is a Hashtable and throws on a null value, so a null
        // extinfo is left out.
        if (extinfo != null) {
            attributes.put("extra_yawei_extinfo", extinfo);
        }

        SPVPNClient.login(context, attributes, new YWClientCallback(listener));
    }

    /**
     * 退出认证登录
     */
    public static void logout() {
        SPVPNClient.logout();
    }
}
