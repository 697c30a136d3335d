/*
 * Starts a host SSO login. login sets the IDS server address and builds a JSON payload from
 * ServerConfig with buildLoginInfoJson. When that payload exists and a proxy IP is set, it passes
 * the payload and the SDK's HTTP client to HostSSOApi.hostLogin, which reports through the
 * callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.meltera.ssohostlibrary.HostSSOApi;
import com.meltera.ssohostlibrary.interfaces.HostLoginResultCallback;
import com.obvivex.emmsdk.base.model.proxy.LoginInfo;

import app.activation.SdkApiImpl;
import app.logging2.Logger;
import app.prefs2.ServerConfig;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SsoLogin {

    public static String TAG = "i";

    public static String buildLoginInfoJson() {

        String hostId = ServerConfig.getHostId();
        String appKey = ServerConfig.getAppKey();
        String appSecret = ServerConfig.getAppSecret();

        // Host id, app key and app secret are all required; if any is empty, no payload is built.
        if (TextUtils.isEmpty(hostId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            return null;
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.appKey = appKey;
        loginInfo.appSecret = appSecret;

        String tenantId = ServerConfig.getTenantId();

        if (TextUtils.isEmpty(tenantId)) {
            // An empty tenant id falls back to "mdm", so the payload always carries four keys.
            tenantId = "mdm";
        }

        loginInfo.tenantId = tenantId;
        loginInfo.hostId = hostId;
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", loginInfo.appKey);
            json.put("appSecret", loginInfo.appSecret);
            json.put("hostId", loginInfo.hostId);
            json.put("tenantId", loginInfo.tenantId);
            return json.toString();
        } catch (Exception e) {
            Logger.logDebug(TAG, "error msg: " + e.getMessage());
        }

        return null;

    }

    /**
     * 登录SSO系统
     */
    public static void login(Context appContext, HostLoginResultCallback hostLoginResultCallback) {

        // 1. 设置IDS地址
        String idsUrl = ServerConfig.getIdsServerAddress();

        Logger.logInfo(TAG, "IDS URL: " + idsUrl);

        // The IDS address is set before the checks below, so it changes even when the login is
        // then skipped.
        HostSSOApi.setIdsUrl(appContext, idsUrl);

        // 2. 发起login函数调用
        String loginInfoJson = buildLoginInfoJson();

        Logger.logInfo(TAG, "logininfo str: " + (TextUtils.isEmpty(loginInfoJson) ? "empty" : "present"));

        // On this early return the callback is never invoked, so callers get no result at all.
        if (TextUtils.isEmpty(loginInfoJson) || ServerConfig.getProxyIp() == null) {
            return;
        }
        SdkApiImpl.getInstance();
        // The SDK client is cast to DefaultHttpClient; any other client type would throw
        // ClassCastException here.
        DefaultHttpClient defaultHttpClient = (DefaultHttpClient) SdkApiImpl.getSecComSdk().getNSCHttpClient();

        HostSSOApi.hostLogin(defaultHttpClient, loginInfoJson, hostLoginResultCallback);
    }
}
