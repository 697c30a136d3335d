/*
 * Receives the push service's broadcasts and drives token registration, re-registration and
 * unregistration. onReceive routes each action. Token results go to handleRegistration, which
 * stores a changed token, queues its upload as order 3010 and re-checks it every minute; on an
 * error code it instead schedules registerPush with a growing delay. Incoming messages are handed
 * to PushExecuteService. registerPush applies a changed server address and ports from HpnsStore
 * when they are complete, and otherwise re-registers with the active settings. The static
 * appContext and retry counter are shared by all instances.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.service.PushExecuteService;
import com.obvivex.emmsdk.service.daemon.PushDaemonService;
import com.obvivex.npns.NpnsPushEx;
import com.obvivex.npns.NpnsPushManager;

import lib.emm.base.common.util.DateUtil;
import app.prefs.NetworkUtils2;
import app.activation.EmmCore;
import app.prefs2.EmmPrefs;
import app.prefs2.HpnsStore;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.huawei.HuaWeiPolicyManager;
import app.task2.OrderExecutor;
import app.util.ConfigReader;
import app.util.DnsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NpnsReceiver extends BroadcastReceiver {
    /**
     * Filled once by the static initializer from EmmCore, so it holds whatever EmmCore returns
     * when the class first loads; isTcpOnly, updatePnIpToWhiteList and getAppContext all read it.
     */
    public static Context appContext;
    public static final String TAG = NpnsReceiver.class.getSimpleName();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the receiver; the token re-check runnables in handleRegistration are posted here.
     */
    public Handler handler = new Handler();

    // 连接npns服务失败，重试延时的时间
    public static int registerDelay = 20 * 1000;
    // 注册重试次数
    public static int registerAttempt = 0;

    static {
        appContext = EmmCore.getAppContext();
    }

    public NpnsReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.nq.npns.android.intent.REGISTRATION")) { //获取NPNS Token
            handleRegistration(context, intent);
        } else if (action.equals("com.nq.npns.android.intent.UNREGISTER")) { //注销
            // The code defaults to 0 when the extra is missing; it is only logged, and the status
            // is cleared either way.
            int nErrorCode = intent.getIntExtra("code", 0);
            Logger.logDebug(TAG, "handleUnRegitration, code:" + nErrorCode);
            HpnsStore.setHpnsStatus(0);
        } else if (action.equals("com.nq.npns.android.intent.RECEIVE")) { //接收通知
            String msg = intent.getStringExtra("message");
            Logger.logDebug(TAG, "receive msg:" + msg);

            // The last-receive time is stored before the service is asked to handle the message.
            EmmPrefs.setLastTime(DateUtil.formatNow());
            Intent pushIntent = new Intent(context, PushExecuteService.class);
            // The message text travels in the "msg" extra together with action code 1, which
            // PushExecuteService reads.
            pushIntent.putExtra("action", 1);
            pushIntent.putExtra("msg", msg);
            context.startService(pushIntent);

        } else if (action.equals("com.nq.npns.android.intent.RECONNECT")) { //重连
            try {
                // When several registrations per process are allowed, the app-id form of
                // onRegister is used; otherwise the context-only form is used. Any exception is
                // logged and dropped.
                if (NpnsPushEx.isAllowProcessMultiReg(context)) {
                    com.obvivex.npns.NpnsPushManager.onRegister(context, "your_npns_app_id", 0);
                } else {
                    com.obvivex.npns.NpnsPushManager.onRegister(context);
                }
            } catch (Exception ex) {
                Logger.logDebug(TAG, "handleReconnect exception:" + ex.getMessage());
            }
        } else if (action.equals("com.nq.npns.android.intent.REGIDCHANGED")) { //token变更
            // A changed token takes the same path as a fresh registration, so the comparison there
            // decides whether it is uploaded again.
            handleRegistration(context, intent);
        } else {
            Logger.logDebug("TAG", "receive unexpected action:" + action);
        }
    }

    /**
     * 延时重新注册pns服务
     */
    private synchronized void scheduleRegister(final Context context) {
        Logger.logDebug(TAG, "repeat register npns sdk init");
        // A new Handler bound to the calling thread's looper is used here instead of the field,
        // and the delayed registerPush runs on that thread.
        Handler handler = new Handler();

        // The counter runs from 1 to 7 and then wraps. Starting from 0, calls one to seven give
        // 20000 to 140000 ms, and the eighth call sees 7 > 6, resets to 1 and waits 1 * 20000 =
        // 20000 ms again.
        if (registerAttempt > 6) {
            registerAttempt = 1;
        } else {
            registerAttempt++;
        }
        Logger.logDebug(TAG, "calRegisterDelayTime:" + registerAttempt);

        //重连间隔序列为 20s,40s,60s,...,140s,20s...
        handler.postDelayed(new Runnable() {
            public void run() {
                Logger.logDebug(TAG, "repeat register npns sdk");
                registerPush(context);
            }
        }, registerAttempt * registerDelay);
    }

    /**
     * 处理获取的token
     */
    private void handleRegistration(final Context context, Intent data) {
        // An absent code counts as 0, meaning success; any non-zero code skips the token logic and
        // goes to scheduleRegister.
        String regId = data.getStringExtra("registration_id");
        int errCode = data.getIntExtra("code", 0);
        Logger.logDebug("TAG", "handleRegitration:regId:" + regId + ",errorCode:" + errCode);
        if (errCode == 0) { //没有错误
            if (!TextUtils.isEmpty(regId)) {
                Logger.logDebug(TAG, "receive token,Time is:" + DateUtil.formatDateTime((new Date()).getTime()));

                String tokenNow = HpnsStore.getHpnsToken();
                String tokenUploaded = HpnsStore.getHpnsUploadedToken();
                // 若新获取到的token和上传成功的token相同，则token没有变化，不处理
                if (HpnsStore.getHpnsStatus() == 0 || TextUtils.isEmpty(tokenNow) || TextUtils.isEmpty(tokenUploaded) ||
                        !tokenNow.equals(regId) || !regId.equals(tokenUploaded)) {
                    // Reached when the status is 0, when either stored token is empty, or when
                    // regId differs from the saved or the uploaded token, for example saved and
                    // uploaded both "A" with regId "B". The status is reset and regId saved before
                    // order 3010 is queued, so the later check compares against regId.
                    HpnsStore.setHpnsStatus(0);
                    HpnsStore.setHpnsToken(regId);
                    // 保存pns token 到服务器
                    OrderExecutor.execute(context, new NextActionInfo(3010), null);
                    Logger.logRegister(TAG, "post token:" + regId);
                    // Each new token starts its own chain, because the count lives in this
                    // anonymous runnable and begins at 0.
                    handler.postDelayed(new Runnable() {
                        private int retryCount = 0;

                        @Override
                        public void run() {
                            Logger.logDebug(TAG, "检查token是否上传成功");
                            String hpnsToken = HpnsStore.getHpnsToken();
                            String hpnsUploadedToken = HpnsStore.getHpnsUploadedToken();
                            // A stored token counts as not uploaded when the uploaded one is empty
                            // or different; once the two match, the chain stops posting.
                            if (!TextUtils.isEmpty(hpnsToken) && (TextUtils.isEmpty(hpnsUploadedToken) || !hpnsUploadedToken.equals(hpnsToken))) {
                                // 若多次上传更新token不成功，则取消重试token更新操作
                                if (retryCount++ > 5) {
                                    Logger.logDebug(TAG, "token上传重试次数超过5，取消重试");
                                    return;
                                } else {
                                    Logger.logDebug(TAG, "token上传失败，重新上传");
                                }
                                // 上传token
                                OrderExecutor.execute(context, new NextActionInfo(3010), null);
                                // Reposts this same runnable, so retryCount survives between runs.
                                // The post-increment compares before counting: checks that see 0
                                // to 5 re-upload, giving six retries a minute apart, and the
                                // seventh check sees 6 and returns.
                                handler.postDelayed(this, 60 * 1000);//设置延迟时间，此处是60秒
                            }
                        }
                    }, 60 * 1000);//设置延迟时间，此处是60秒

                }

            }
        } else {
            // Any non-zero code ends up here, and the application context is handed to the delayed
            // registration.
            scheduleRegister(context.getApplicationContext());
        }
    }

    /**
     * 是否仅使用TCP连接PN服务
     *
     * @return
     */
    public static boolean isTcpOnly() {
        // Only a configured value of exactly 1 selects TCP only; any other value gives false.
        if (1 == ConfigReader.getInt(appContext, "NPNS_ONLY_TCP")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册pns服务
     */
    public static void registerPush(Context context) {
        String newHpnsServer;
        int newHpnsPort;
        int newRudpPort;
        int newTcpPort;
        Logger.logDebug(TAG, "onRegister,Time is:" + DateUtil.formatDateTime((new Date()).getTime()));
        boolean changeHpnsConfig = false;

        String hpnsServer = HpnsStore.getHpnsServer();
        int hpnsPort = HpnsStore.getHpnsPort();
        int rudpPort = HpnsStore.getHpnsPortNumber();
        int tcpPort = HpnsStore.getHpnsTcpPort();
        // 更改PN配置
        if (!TextUtils.isEmpty(hpnsServer) && hpnsPort > 0 && rudpPort > 0 && tcpPort > 0) {
            // The stored settings are used only when the server is non-empty and all three ports
            // are positive. Otherwise changeHpnsConfig stays false and the active configuration is
            // re-registered below.
            newHpnsServer = hpnsServer;
            newHpnsPort = hpnsPort;
            newRudpPort = rudpPort;
            newTcpPort = tcpPort;

            // 先检查地址是否符合IP格式或域名格式，若都不符合，则表示地址异常，不进行修改
            if (NetworkUtils2.isIpAddress(newHpnsServer)) { // IP格式
                Logger.logDebug(TAG, "配置的新地址为IP格式：" + newHpnsServer);
                // The active IP is only logged; the decision to apply the new settings rests on
                // isHpnsServerChanged.
                String currentIp = NpnsPushEx.getServiceIp(context);
                Logger.logDebug(TAG, "当前生效的PN IP为：" + currentIp);
                // 只有新配置地址和当前生效的IP地址不同时，才会修改
                if (HpnsStore.isHpnsServerChanged()) {
                    // An IP address goes in the IP argument with an empty domain, and the domain
                    // branch below passes them the other way round; both pass isTcpOnly.
                    NpnsPushEx.setServiceIp(context, "", newHpnsServer, newHpnsPort, newRudpPort, newTcpPort, isTcpOnly());
                    // Setting this flag skips the plain onRegister call at the end of the method.
                    changeHpnsConfig = true;

                    // 将PN服务器地址添加到网络白名单
                    updatePnIpToWhiteList(newHpnsServer);
                }

            } else if (NetworkUtils2.isDomainName(newHpnsServer)) { // 域名格式
                Logger.logDebug(TAG, "配置的新地址为域名格式：" + newHpnsServer);
                // 只有新配置地址和当前生效的域名地址不同时，才会修改
                if (HpnsStore.isHpnsServerChanged()) {
                    NpnsPushEx.setServiceIp(context, newHpnsServer, "", newHpnsPort, newRudpPort, newTcpPort, isTcpOnly());
                    changeHpnsConfig = true;
                    updatePnIpToWhiteList(newHpnsServer);
                }
            } else {
                // An address that is neither an IP nor a domain name leaves the flag false, so
                // registration falls back to the active settings.
                Logger.logDebug(TAG, "配置的新地址格式无法识别，不进行修改");
            }
        }

        // 若未修改配置，则使用之前生效的配置重新注册
        if (!changeHpnsConfig) {
            // Reached whenever nothing was applied above, including when the stored settings are
            // incomplete or unchanged.
            if (NpnsPushEx.isAllowProcessMultiReg(context)) {
                com.obvivex.npns.NpnsPushManager.onRegister(context, "your_npns_app_id", 0);
            } else {
                NpnsPushManager.onRegister(context);
            }
        }
    }

    public static void unregisterPush(Context context) {
        try {
            Logger.logDebug(TAG, "onUnRegister");
            // The unregister call uses the same form as the registration, chosen by
            // isAllowProcessMultiReg.
            if (NpnsPushEx.isAllowProcessMultiReg(context)) {
                com.obvivex.npns.NpnsPushManager.onUnregister(context, "your_npns_app_id", 0);
            } else {
                NpnsPushManager.onUnregister(context);
            }
            // Native restarts are turned off before the daemon service is stopped. An exception
            // from the unregister call skips both steps, because the whole block shares one catch.
            PushDaemonService.setAllowStartFromNative(false);
            PushDaemonService.stopDaemonPushService(context);
        } catch (Exception e) {
            Logger.logDebug(TAG, "onUnRegister PN error," + e.toString());
        }
    }

    public static void updatePnIpToWhiteList(final String pnServer) {
        // Without a bound plugin service, nothing is added and no thread is started.
        HuaWeiPolicyManager huaWeiPolicyManager = HuaWeiPolicyManager.getInstance(appContext);
        final HuaweiPluginService pluginService = huaWeiPolicyManager.getPluginService();
        if (null == pluginService) {
            Logger.logDebug(TAG, "updatePnIpToNetworkWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }
        //在子线程中添加IP白名单
        Thread addPnThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Name resolution runs on the new thread, not the caller's; an empty result ends
                // the work without touching the whitelist.
                String pnIp = DnsUtils.resolveIp(pnServer);
                Logger.logDebug(TAG, "updatePnIpToNetworkWhiteList pnServer：" + pnServer + "   pnIp：" + pnIp);
                if (TextUtils.isEmpty(pnIp)) {
                    return;
                }

                //保存MDM设定的白名单
                if (PolicyUtil.getNetworkAccessWhiteList(getAppContext()).size() > 0) {
                    // The whitelist is only changed when policy already defines a network access
                    // whitelist; when that list is empty, the resolved address is dropped.
                    Logger.logDebug(TAG, "updatePnIpToNetworkWhiteList localWhiteIPList is not NULL");
                    try {
                        //设置华为IP白名单接口
                        pluginService.setNetworkWhiteList(DnsUtils.getPnServerIpList(getAppContext()));
                        // The whitelist is first replaced with the list from
                        // DnsUtils.getPnServerIpList, and then the single resolved address is
                        // added in a separate call.
                        List<String> pnIpList = new ArrayList<>();
                        pnIpList.add(pnIp);
                        pluginService.addNetworkWhiteList(pnIpList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        addPnThread.start();

    }

    /**
     * Gives outside code the instance handler that the token re-check runnables use.
     */
    public static Handler getHandler(NpnsReceiver receiver) {
        return receiver.handler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getTag() {
        return TAG;
    }

}
