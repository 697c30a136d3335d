/*
 * A process-wide singleton that forwards each instance call to one AccreditApi held in service,
 * created as a SecComSdk when the singleton is built. No method adds logic of its own: each
 * returns or passes on the result of the delegate call in its body. Several public names differ
 * from the delegate method they reach, so behaviour follows that call. Because getInstance builds
 * the object once, all callers share the same delegate and whatever state it keeps.
 */
package com.obvivex.seccom.accredit;

import android.content.Context;

import com.obvivex.seccom.AccreditApi;
import com.obvivex.seccom.SecComSdk;
import com.obvivex.seccom.accredit.callback.AccreditInfoListener;
import com.obvivex.seccom.accredit.callback.ActiveListener;
import com.obvivex.seccom.accredit.callback.AppConfigListener;
import com.obvivex.seccom.accredit.callback.ShareKeyListener;
import com.obvivex.seccom.accredit.model.AccreditInfo;
import com.obvivex.seccom.accredit.model.PlatformActivationInfo;
import com.obvivex.seccom.accredit.sso.SsoListener;

import java.security.GeneralSecurityException;

import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;

public class SecComSDK {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile SecComSDK instance;
    /**
     * Every instance method below goes through this one delegate, so replacing it changes the
     * behaviour of all of them.
     */
    public AccreditApi service = new SecComSdk();

    public static SecComSDK getInstance() {
        if (instance == null) {
            synchronized (SecComSDK.class) {
                // This is checked again inside the lock so that two threads which both saw null do
                // not each create an instance.
                if (instance == null) {
                    instance = new SecComSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the delegate's getState result for this context as the init result.
     */
    public int init(Context context) {
        return service.getState(context);
    }

    /**
     * 获取授信信息
     *
     * @return
     */
    public AccreditInfo getCreditInfo() {
        return service.getAccreditInfo();
    }

    /**
     * 获取授信信息
     *
     * @param  listener
     *
     */
    public void getCreditInfo(AccreditInfoListener listener) {
        service.requestAccreditInfo(listener);
    }

    /**
     * 获取授信信息
     *
     * @param  listener
     *
     */
    public void getCreditInfo(ActivationParameter activationParameter,AccreditInfoListener listener) {
        // This overload asks the delegate to activate with the given parameters and reports the
        // outcome through the listener.
        service.activate(activationParameter,listener);
    }

    /**
     * 获取授信信息
     *
     */
    public AccreditInfo getCreditInfo(ActivationParameter activationParameter) {
       // A synchronous variant that returns whatever AccreditInfo the delegate's queryAccreditInfo
       // produces for these parameters.
       return service.queryAccreditInfo(activationParameter);
    }

    /**
     * 获取EMM共享密钥
     * 该接口为异步接口，需要注册监听
     *
     * @param listener
     */
    public void getEmmShareKey(ShareKeyListener listener) {
        service.registerShareKeyListener(listener);
    }

    public void activeByEMM(ActiveListener activeListener) {
        service.registerActiveListener(activeListener);
    }

    public void getAppConfig(AppConfigListener appConfigListener) {
        service.registerAppConfigListener(appConfigListener);
    }

    public void getPlatformAppConfig(AppConfigListener appConfigListener) {
        // This removes the listener from the delegate through unregisterAppConfigListener, so a
        // listener passed here is not registered afterwards.
        service.unregisterAppConfigListener(appConfigListener);
    }

    public void registAppConfigUpdate(AppConfigListener appConfigListener) {
        // Sends the listener to requestAppConfig on the delegate.
        service.requestAppConfig(appConfigListener);
    }

    public String getVersionName() {
        // Returns the delegate's pass token string.
        return service.getPassToken();
    }

    /**
     * 获取宿主应用包名
     *
     * @return 宿主应用包名
     */
    public String getHostAppPkgName() {
        return service.getHostId();
    }


    /**
     * 完成方法
     */
    public void finish() {
        // Logs out through the delegate.
        service.logout();
    }

    /**
     * 获取http
     *
     * @return
     */
    public AbstractHttpClient getNSCHttpClient() {
        return service.getHttpClient2();
    }

    /**
     * 获取http
     *
     * @return
     */
    public AbstractHttpClient getNSCHttpClient(boolean multiThreaded, TrustManager[] trustManagers) {
        // multiThreaded and trustManagers reach createHttpClient unchanged, while the no-argument
        // overload above returns getHttpClient2 instead.
        return service.createHttpClient(multiThreaded, trustManagers);
    }

    /**
     * 获取非平台http
     *
     * @return
     */
    public AbstractHttpClient getHttpClientWithoutProxy() {
        return service.getSslHttpClient();
    }

    /**
     * 获取https
     *
     * @return
     */
    public SocketFactory getNSCSSLSocketFactory(boolean useWap){
        return service.getSecureSocketFactory(useWap);
    }

    /**
     * 获取https
     *
     * @return
     */
    public SocketFactory getNSCSSLSocketFactory(TrustManager[] trustManagers){
        // Unlike the boolean overload, this one builds a factory from the caller's trust managers
        // through createSocketFactory.
        return service.createSocketFactory(trustManagers);
    }

    /**
     * 获取socket
     *
     * @return
     */
    public SocketFactory getNSCSocketFactory(boolean allowAll){
        return service.getSocketFactory(allowAll);
    }

    /**
     * 更新证书
     */
    public void updateSSLCert() {
        // Calls release on the delegate.
        service.release();
    }

    /**
     * 配置SecureStorage加密的key
     *
     * @param encodeKey
     */
    public void setSecureStorageKey(String encodeKey) {
        // Passes the key to the delegate's setHost.
        service.setHost(encodeKey);
    }

    public void setSecureStorageKeyByShareKey(String encodeKey) throws GeneralSecurityException{
        // A GeneralSecurityException from installCertificate is not caught here and propagates to
        // the caller.
        service.installCertificate(encodeKey);
    }

    public void initSecureStorage() {
        // Calls refresh on the delegate.
        service.refresh();
    }

    public void sso(String clientId, SsoListener listener, boolean deleteOld) {
        service.ssoLogin(clientId,listener,deleteOld);
    }

    public void updateUserInfo(String username,String secretStr) {
        service.saveAccount(username,secretStr);
    }

    public PlatformActivationInfo activatePlatform(ActivationParameter activationParameter) {
        // Returns the result of the delegate's activatePlatform2.
        return service.activatePlatform2(activationParameter);
    }
}
