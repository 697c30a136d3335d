/*
 * Wraps selected app entry points with AspectJ advice so that mail detail, custom-VPN and matching
 * web screens run only once a VPN session is logged in and its tunnel is up. Around advice either
 * proceeds at once or hands its join point to login360Vpn. That method shows a loading dialog,
 * logs in through VPNController, and calls proceed only from the tunnel-state receiver or the
 * failure callback. When the system must approve the VPN, login starts a consent activity with
 * request code 36010, and onBaseActivityActivityResult starts the tunnel when the user approves.
 * vpnIsSuccess and preTime are shared by all advice on the single aspect instance.
 */
package com.drarezo.custom.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.util.WebHelper;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceHistoryActivity;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.sportal.sdk.SPVPNClient;

import app.common.storage.DiskFeature;
import app.theme.ActivityHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONArray;
import org.json.JSONException;

@Aspect
public class VPNAspect {

    // The singleton the AspectJ weaver (ajc) gives every aspect, and its accessors.
    private static Throwable ajc$initFailureCause;
    /**
     * Single instance used for all advice, created in the static block; if construction throws,
     * the cause is kept so aspectOf can report it.
     */
    public static VPNAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new VPNAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the construction
     * failure when the static block could not create it.
     */
    public static VPNAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.drarezo.custom.vpn.VPNAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Set true one second after the tunnel reports state 2 in login360Vpn; onPause reads it
     * together with isVPNLogin.
     */
    public boolean vpnIsSuccess = false;
    /**
     * Time in milliseconds of the last tunnel start from an approved consent result; the initial 0
     * lets the first result through.
     */
    public long preTime = 0L;

    /**
     * Opening a mail detail waits for a VPN login when the user is signed in to the app and no
     * session exists yet.
     */
    @Around(value = "execution(* com.drarezo.mail.MailSDK.jumpMailDetail(..))")
    public void jumpMailDetail(ProceedingJoinPoint joinPoint) {
        openMailVpn(joinPoint);
    }

    /**
     * Mail entry proceeds without any VPN check, through openMailZero.
     */
    @Around(value = "execution(* com.drarezo.mail.MailSDK.enter(..))")
    public void enter(ProceedingJoinPoint joinPoint) {
        openMailZero(joinPoint);
    }

    /**
     * The first argument decides whether the VPN is pinned open: true stores keepOpen and logs in
     * if needed before proceeding; false clears keepOpen, so logoutVpn really logs out, and the
     * advised method body is not run on that branch.
     */
    @Around(value = "execution(* com.drarezo.lenovo.fragment.LenovoFragment.customVPN(..))")
    public void setUserVisibleHint(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Unboxing assumes the advised method's first parameter is a boolean.
        boolean keep = (boolean) args[0];
        VPNController.getInstance().keepOpen = keep;
        if (keep) {
            openMailVpn(joinPoint);
        } else {
            VPNController.logoutVpn();
        }
    }

    /**
     * Leaving the add-mail screen drops the VPN session unless keepOpen is set.
     */
    @After(value = "execution(* com.drarezo.mail.activity.AddMailActivity.onBackPressed(..))")
    public void afterAddMailActivityOnBackPressed(JoinPoint joinPoint) {
        VPNController.logoutVpn();
    }

    /**
     * Hides the tips dialog on pause only when a session is logged in and a tunnel has also
     * reported success.
     */
    @After(value = "execution(* com.drarezo.main.activity.MainActivity.onPause(..))")
    public void onPause(JoinPoint joinPoint) {
        MainActivity mainActivity = (MainActivity) joinPoint.getTarget();
        if (VPNController.isVPNLogin() && vpnIsSuccess) {
            mainActivity.hideTipsDialog();
        }
    }

    /**
     * Handles the result of the system VPN consent screen that login360Vpn and establishVPNTunnel
     * start with request code 36010; other request codes are ignored.
     */
    @After(value = "execution(* com.branoro.activity.McBaseActivity.onActivityResult(..))")
    public void onBaseActivityActivityResult(JoinPoint joinPoint) {
        BaseActivity activity = (BaseActivity) joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        // args[0] and args[1] follow onActivityResult's order: request code, then result code.
        int requestCode = (int) args[0];
        int resultCode = (int) args[1];
        // 36010 is the request code used when asking the user to confirm the VPN
        if (requestCode == 36010) {
            // -1 is Activity.RESULT_OK, so approval starts the tunnel; any other result, such as a
            // cancel, only hides the loading dialog, and the waiting join point is never
            // proceeded.
            if (resultCode == -1) {
                // ignore repeated results within one second
                if (System.currentTimeMillis() - preTime > 1000) {
                    preTime = System.currentTimeMillis();
                    // For example, two approved results 400 ms apart start the tunnel once, since
                    // the second fails the 1000 ms test.
                    SPVPNClient.startVPNTunnel(activity, false, 10);
                }
            } else {
                activity.hideTipsDialog();
            }
        }
    }

    /**
     * Web pages open through WebHelper.Builder; the built intent's url extra decides in intercept
     * whether the VPN must be up first.
     */
    @Around(value = "execution(* com.branoro.commonui.util.WebHelper.Builder.start(..))")
    public void webHelperBuilderStart(ProceedingJoinPoint joinPoint) {
        WebHelper.Builder builder = (WebHelper.Builder) joinPoint.getTarget();
        Intent intent = builder.get();
        intercept(builder.context, joinPoint, intent);
    }

    /**
     * Sending mail proceeds unchanged through openMailZero.
     */
    @Around(value = "execution(* com.branoro.utils.MailUtil.sendMail(..))")
    public void sendMail(ProceedingJoinPoint joinPoint) {
        openMailZero(joinPoint);
    }

    public void onResume(JoinPoint joinPoint) {
        V5VCardActivity zcardActivity = (V5VCardActivity) joinPoint.getTarget();
        if (VPNController.isVPNLogin()) {
            logout360Vpn(null, zcardActivity);
        }

    }

    public void onServiceChatActivityResume(JoinPoint joinPoint) {
        ServiceChatActivity serviceChatActivity = (ServiceChatActivity) joinPoint.getTarget();
        if (VPNController.isVPNLogin()) {
            logout360Vpn(null, serviceChatActivity);
        }
    }

    public void onServiceHistoryActivityResume(JoinPoint joinPoint) {
        ServiceHistoryActivity serviceHistoryActivity = (ServiceHistoryActivity) joinPoint.getTarget();
        if (VPNController.isVPNLogin()) {
            logout360Vpn(null, serviceHistoryActivity);
        }
    }

    /**
     * Routes to openMailVpn when the URL matches a configured VPN host, otherwise runs the
     * original method directly; a throw from it is printed, not rethrown.
     */
    private void intercept(Context context, ProceedingJoinPoint joinPoint, Intent intent) {
        String url = intent.getStringExtra("url");
        String category = intent.getStringExtra("identifier");
        if (needVPN(category, url)) {
            openMailVpn(joinPoint);
        } else {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    // The configured hosts are a JSON array; a URL containing any of them needs the VPN.
    public static boolean needVPN(String category, String url) {
        // With the fallback vpnhost, which is not a JSON array, the parse below throws, the
        // exception is printed and the method returns false.
        String host = DiskFeature.instance().getString("eom_host_openvpn", "vpnhost");
        if (!TextUtils.isEmpty(host)) {
            try {
                JSONArray jsonArray = new JSONArray(host);
                if (jsonArray.length() > 0) {
                    String temp;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        temp = jsonArray.optString(i, "");
                        if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(url) && url.contains(temp)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The top activity serves both for the loading dialog and as the context for login, so an
     * activity must be on top when this advice runs.
     */
    private void openMailVpn(final ProceedingJoinPoint joinPoint) {
        final Activity activity = ActivityHolder.getTopActivity();
        // Login is attempted only when no session exists and an app user is signed in; otherwise
        // the method proceeds straight away, even without a session.
        if (!VPNController.isVPNLogin() && MucSdk.curUserInfo() != null) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = ((BaseActivity) activity);
                baseActivity.showLoading(false);
            }
            // The join point is handed over so the advised method runs later from login's
            // callbacks instead of now.
            login360Vpn(null, activity, joinPoint);
        } else {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Runs the advised method as-is; any Throwable is printed and swallowed, so callers never see
     * its exceptions.
     */
    private void openMailZero(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Performs the login and defers proceed: after a successful login call it asks for consent or
     * starts the tunnel, and proceed runs one second after the tunnel reports state 2; on login
     * failure it proceeds at once and shows an error popup. The checkBox branch resets a settings
     * switch on failure; the caller here passes null.
     */
    private void login360Vpn(final CheckBox checkBox, final Activity activity, final ProceedingJoinPoint joinPoint) {
        // A new receiver is registered on each login attempt. It is unregistered after the
        // success state arrives or when the login fails.
        final BroadcastReceiver vpnTunnelStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("com.garvira.sportal.sdk.vpn.MSG_EXTRA_STATE", 0);
                // State 2 is the value treated as tunnel up; other states are ignored and leave
                // the receiver registered.
                if (type == 2) {
                    final BroadcastReceiver broadcastReceiver = this;
                    // The receiver is captured first so it can be removed from inside the delayed
                    // Runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vpnIsSuccess = true;
                            if (activity instanceof BaseActivity) {
                                BaseActivity baseActivity = ((BaseActivity) activity);
                                baseActivity.hideTipsDialog();
                            }
                            SPVPNClient.unregistBroadcastReceiver(activity, broadcastReceiver);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(activity, "VPN启动成功");
                                }
                            });
                            try {
                                // joinPoint may be null for callers that only want the VPN
                                // started.
                                if (joinPoint != null) {
                                    joinPoint.proceed();
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }
        };
        VPNController.registerVPNTunnelStateReceiver(activity, vpnTunnelStateReceiver);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(activity, "VPN启动中");
            }
        });
        // Credentials are the app's last account and password; the host and port given here apply
        // only when no poc_vpn_server override is stored.
        VPNController.loginVpn(activity, "vpn-gateway.example", "443", "auth-server-1", MucSdk.getInstance().lastAccount(),
                MucSdk.getInstance().lastPassword(), new SPVPNClient.OnVPNLoginCallback() {
                    @Override
                    public void onVPNLoginMessage(int i, String s) {
                        // A non-zero code means login failed: the receiver is removed, dialogs are
                        // hidden, and the advised method still runs without the VPN before the
                        // message is shown.
                        if (i != 0) {
                            SPVPNClient.unregistBroadcastReceiver(activity, vpnTunnelStateReceiver);
                            if (checkBox != null) {
                                if (activity instanceof SettingActivity) {
                                    SettingActivity settingActivity = ((SettingActivity) activity);
                                    settingActivity.hideTipsDialog();
                                }
                                checkBox.setChecked(false);
                            }
                            if (activity instanceof BaseActivity) {
                                BaseActivity baseActivity = ((BaseActivity) activity);
                                baseActivity.hideTipsDialog();
                            }
                            if (null != joinPoint) {
                                try {
                                    joinPoint.proceed();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            SPPopupMsgBox.popup(activity, "提示", "登录VPN失败: " + s);
                        } else if (SPVPNClient.needsVPNTunnel()) {
                            // VpnService.prepare returns an intent only while the app still needs
                            // the user's consent, and null when it already holds it.
                            Intent intent = VpnService.prepare(activity.getApplicationContext());
                            if (intent != null) {
                                // ask the user to confirm the VPN through the system dialog
                                // The result comes back through McBaseActivity.onActivityResult,
                                // which is matched by onBaseActivityActivityResult on 36010.
                                activity.startActivityForResult(intent, 36010);
                            } else {
                                // Consent is already held, so the tunnel starts right away without
                                // the consent screen.
                                SPVPNClient.startVPNTunnel(activity, false, 10);
                            }
                        }
                    }
                });

    }

    /**
     * Logs out of the VPN; given a checkBox inside SettingActivity, it first registers a receiver
     * that unticks the box and hides the dialog once the session reports offline. The resume
     * methods above pass null, so they only log out.
     */
    private void logout360Vpn(final CheckBox checkBox, Activity activity) {
        if (null != checkBox && activity instanceof SettingActivity) {
            final SettingActivity settingActivity = (SettingActivity) activity;
            BroadcastReceiver sessionStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String topic = intent.getStringExtra("topic");
                    String content = intent.getStringExtra("content");
                    // content is parsed as JSON and its session_state compared; other topics are
                    // ignored.
                    if ("session_status".equals(topic) && "offline".equals((SPJSONUtil.parseObject(content)).optString("session_state"))) {
                        settingActivity.hideTipsDialog();
                        checkBox.setChecked(false);
                    }
                }
            };
            VPNController.resitSessionStateReceiver(settingActivity, sessionStateReceiver);
        }

        // Skipped inside logoutVpn while keepOpen is set.
        VPNController.logoutVpn();
    }
}
