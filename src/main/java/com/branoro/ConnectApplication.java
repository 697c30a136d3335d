/*
 * Sets up the app process by process and serves as the shared context object that many modules
 * call back into. attachBaseContext runs first: it applies the saved locale, installs hot-fix
 * support and starts the sandbox, VPN and gateway SDKs. onCreate then installs the crash and
 * RxJava error handlers, the crash reporter, the EventBus index and analytics. After that it
 * branches on the process type, so only the main process builds the login, IM, device-management
 * and service-number SDKs. A MucSdk login success then drives onMucLoginSuccess, which connects IM
 * and brings up the per-user modules. The remaining overrides answer module queries for the
 * current user, hosts, images and extras by reading MucSdk and BuildConfigHelper.
 */
package com.branoro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarezo.aop.AOPPoint;
import com.drarezo.aop.AOPUserInfo;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.appbrand.AppBrandRemoteLifecycleCallbacks;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.custom.immenu.IMMenuProvider;
import com.drarezo.custom.vpn.VPNController;
import com.drarezo.filepermission.FilePermissionProvider;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.MiMRequestBean;
import com.drarezo.im.api.exception.FileBisException;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.FileListener;
import com.drarezo.im.api.listener.FollowNoticeListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.ServiceNOMessageListener;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.biz.ReplyStickerNoticeListener;
import com.drarezo.im.biz.StickerNoticeListener;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.location.LocationManager;
import com.drarezo.log.MLog;
import com.drarezo.main.MainHelper;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.main.event.MucZeroEvent;
import com.drarezo.main.event.UserAppAccessEvent;
import com.drarezo.mam.MamSdk;
import com.drarezo.me.activity.ProcessPhoenix;
import com.drarezo.me.bean.DarkModeHelper;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.error.MucAuthException;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDeptInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.session.bean.GroupFollowBean;
import com.drarezo.session.bean.NickLabelBean;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.sn.MsgCardHolder;
import com.drarezo.sn.MsgCardV2Holder;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.ProcessMemoryCache;
import com.drarezo.util.ProcessUtils;
import com.drarezo.util.PushUtil;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.web.McCordovaActivity;
import com.drarezo.weex.WeexBean;
import com.branoro.bean.BuglyBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.ContactBean;
import com.branoro.bean.LinkObserver;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.ServiceNoBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.bean.WalletNewBean;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.type.ProcessType;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.event.MucServerListOkEvent;
import com.branoro.events.McLoginEvent;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.target.UserTarget;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.serviceno.SNDBUpgradeCallBack;
import com.branoro.mailnotify.info.MailNotifyInfo;
import com.branoro.serviceno.SNCallback;
import com.branoro.serviceno.SnContext;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.transfer.Transfer;
import com.branoro.utils.AppUtil;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.MailUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.web.WebAidlManger;
import com.mobile.boe.R;
import com.obvivex.emmsdk.component.ui.SoundAlertActivity;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nq.sandbox.api.SandboxSDK;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFSDKMode;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import app.control.EmmFacade;
import app.control.SettingsController;
import app.control.UiManager;
import app.control.model.ActionRecord;
import app.control.model.ServerConfig;
import app.eventbus.index.AppSubscriberIndex;
import app.common.gateway.GatewayManager;
import app.theme.ActivityHolder;
import app.download.DownloadManager2;
import app.mop.facade.MopFacade;
import app.chat.core.ConnectStatusManager;
import app.chat.core.ListenerHub;
import app.common.chat.impl.ChatLogger;
import app.im.convert.MessageBodyConverterFactory;
import app.im.convert.StickerChangeNotifier;
import app.common.chat.printer.McFilePrinter;
import app.common.chat.util.LogUtil;
import app.common.lifecycle.AppLifecycleCallback;
import app.common.http.relogin.ObservableRetryHandler;
import app.common.global.AppGlobals;
import app.common.watermark.WatermarkFactory;
import app.shared.AppConstants;
import app.shared.ServerSettings;
import app.shared.sn.SNDBManager;
import app.richtext.ChatHolderBuilder;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ohos.stage.ability.adapter.StageApplicationDelegate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Application class for every process. It implements the org, wrap, service-number, red-packet and
 * WorkManager provider interfaces so that those modules can reach the app through one object.
 */
@NBSInstrumented
public class ConnectApplication extends CommonApplication implements IOrgContext, IWrapContext, SnContext , SNCallback, RedPacketContext, Configuration.Provider {
    public boolean filePermission = false;

    static {
        // Runs once when the class loads, before any lifecycle method. It lets AppCompat inflate
        // vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set at the start of onCreate from AppUtil.getProcess. It stays null before onCreate and in
     * the ProcessPhoenix restart process, because that path returns before the assignment.
     */
    public ProcessType process;

    public ProcessType getProcess() {
        return process;
    }

    @Override
    public void onCreate() {
        // Every exit from onCreate, the early return and the normal end, calls
        // applicationCreateEndIns, so the begin and end instrumentation calls always stay paired.
        NBSAppInstrumentation.applicationCreateBeginIns();
        // In the ProcessPhoenix restart process nothing else runs, not even super.onCreate. That
        // process only needs to relaunch the app.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            NBSAppInstrumentation.applicationCreateEndIns();
            return;
        }

        long startTime = System.currentTimeMillis();

        // Assigned before super.onCreate, so getProcess already returns the real type while the
        // parent class is creating.
        process = AppUtil.getProcess(this);

        MLog.v("ConnectApplication before onCreate");

        super.onCreate();

        MLog.v("ConnectApplication after super onCreate");

        // Installed right after super.onCreate. The handler captures whatever default
        // uncaught-exception handler exists at this moment and chains to it.
        setCrashHandler();

        // Without this handler, RxJava 2 passes errors it cannot deliver to the thread's
        // uncaught-exception handler, which crashes the app. Here they are only logged and
        // reported. Subscriptions without an onError, such as the one in connectIm, also end up
        // here.
        RxJavaPlugins.setErrorHandler(throwable -> {
            try {
                // When an activity is on the stack, the error is wrapped so the report names the
                // top activity. With an empty stack the original throwable is reported as it is.
                if (!ActivityHolder.getActivities().isEmpty()) {
                    Activity lastElement = ActivityHolder.getActivities().lastElement();
                    throwable = new Throwable("LastActivity is :" + lastElement.getLocalClassName(), throwable);
                }
                //未处理的异常在这里上报
                MLog.e(throwable);
                CrashReport.postCatchedException(throwable);

            } catch (Exception e) {
                MLog.e(e);
            }

        });

        // Crash reporting is tagged with the current process name and package. buildApkTime is
        // computed at runtime from the current time, so it records app start rather than build
        // time.
        BuglyBean.builder()
                .context(this)
                .key(BuildConfigHelper.buglyKey())
                .processName(process.getProcessName())
                .packageName(getPackageName())
                .debug(false)
                .buildApkTime(TimeUtil.formatDateToYMDHMS(TimeUtil.getTimeInMillis()))
                .buildApkUser("builder")
                .buildApkBranch("release-202302001")
                .init();

        // installDefaultEventBus throws if the default instance already exists. It must therefore
        // run before any EventBus.getDefault() call, including the registration in the MAIN branch
        // below.
        EventBus.builder().addIndex(new AppSubscriberIndex()).installDefaultEventBus();

        //友盟
        try {
            // The analytics key comes from the manifest meta-data entry UMENG_APPKEY. If the
            // package lookup fails, the error is only logged and startup continues.
            UMConfigure.init(this, getPackageManager()
                            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY"),
                    "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(e);
        }

        // Only MAIN builds the SDKs and registers this object for EventBus, which is what makes
        // the sticky MucServerListOkEvent subscriber live. TOOLS binds location and runs
        // initTools. Any other process type skips both branches.
        switch (process) {
            case MAIN:
                initSDK();
                initServiceNOSDK();
                EventBus.getDefault().register(this);
                break;
            case TOOLS:
                LocationManager.getInstance().bind(this);
                initTools();
                break;
        }
        // Binds the web AIDL service in every process. In the main process onAppStartup binds it
        // again.
        WebAidlManger.bindService(this);
        ButterKnife.setDebug(false);

        // Activity lifecycle hooks, including the splash redirect and the VPN logout check, are
        // registered in every process.
        registerActivityLifecycle();
        long endTime = System.currentTimeMillis() - startTime;
        MLog.d("ConnectApplication#onCreate >>> processName: %s time: %d", process.getProcessName(), endTime);

        // From Android P on, several processes cannot share one WebView data directory. Each
        // non-main process therefore gets its own process name as the directory suffix. The main
        // process, whose name equals the package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getProcessName(android.os.Process.myPid());
            if (!getPackageName().equals(processName)) {
                //设置每个进程WebView数据目录的后缀
                WebView.setDataDirectorySuffix(processName);
            }
        }
        MLog.v("ConnectApplication#onCreate >>> processName: %s cost: %d", process.getProcessName(), System.currentTimeMillis() - startTime);

        // The stage delegate is created last, after all other setup has finished.
        appDelegate_ = new StageApplicationDelegate();
        appDelegate_.initApplication(this);


        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * Casts the instance held by BaseApplication, so it works only while this class is the app's
     * registered Application.
     */
    public static ConnectApplication getInstance() {
        return (ConnectApplication) BaseApplication.getInstance();
    }

    private void debugMode() {
    }


    /**
     * Main-process SDK setup, run once from onCreate. IM is initialised first, then the login SDK
     * and its auth callbacks, then the other SDKs that need BuildConfigHelper hosts, then the
     * startup callbacks. initCustomSDK runs last.
     */
    private void initSDK() {
        VoiceRecognizeUtils.init();

        VoiceRecognizeUtils.getInstance();

        // Registers these logger wrapper classes with MLog's log stack class list.
        MLog.addLogStackClass(ChatLogger.class);
        MLog.addLogStackClass(LogManager.class);

        MLog.addLogStackClass(LogUtil.class);
        MLog.addLogStackClass(FileLog.class);

        // Debug logging is switched off whatever isDebug() returns.
        MLog.getLogConfig().setDebugEnabled(false);
        initIM();

        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.host = BuildConfigHelper.mucApi();
        MucSdk.init(this, option);
        // Auth events from MucSdk drive the whole session. A success runs onMucLoginSuccess, a
        // failure is reported, a login start may clear the MAM auth, and a logout clears each
        // module's session.
        MucSdk.regAuthCallback(new MucAuthListener() {
            @Override
            public void onLoginFail(Throwable throwable) {
                MLog.e(throwable);
                // HTTP auth errors carry a code. That code and the message go out as a sticky
                // MucFailedEvent, so a screen that subscribes later still receives it, and
                // mucFailedAspect gets the same pair. Any other failure type only shows a generic
                // toast.
                if (throwable instanceof McHttpException) {
                    McHttpException error = (McHttpException) throwable;
                    String authErrCode = String.valueOf(error.getErrorCode());
                    String authErrMsg = error.getMessage();
                    EventBus.getDefault().postSticky(MucFailedEvent.getInstance(authErrCode, authErrMsg));
                    mucFailedAspect(authErrCode, authErrMsg);
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.net_login_error_default);
                }
            }

            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                onMucLoginSuccess(loginInfo);
            }

            @Override
            public void onStartLogin(boolean afterLogout) {
                // The MAM auth is cleared only when a login starts without a preceding logout.
                // After a logout, onLogout has already cleared the MAM access token.
                if (!afterLogout) {
                    //清除mdm 登录状态.
                    MamSdk.clearAuth();
                }
            }

            // Clears each module's session on logout: mini-program, MAM access token, service
            // numbers, AV chat, mail and the UEM SDK.
            @Override
            public void onLogout() {
                MopFacade.getInstance().onLogout();
                MamSdk.clearAccessToken();
                ServiceBean.doLogout();
                AvChatUtil.logout();
                MailUtil.clear();
                SFUemSDK.getInstance().logout();
            }
        }, null);

        MopFacade.init(this, BuildConfigHelper.mopApi(), BuildConfigHelper.appKey());
        //初始化用户认证组件
        MamSdk.builder()
                .context(this)
                .appKey(BuildConfigHelper.appKey())
                .isDebug(isDebug())
                .defaultMamUrl(BuildConfigHelper.mamApi())
                .mamApi(BuildConfigHelper.mamApi())
                .init();
        // These ServerSettings hosts are set only in the main process, because initSDK runs
        // nowhere else.
        ServerSettings.setImmHost(BuildConfigHelper.immApi());
        ServerSettings.setSidDelimiter(BuildConfigHelper.sidDelimiter());
        ServerSettings.setBaseHost(BuildConfigHelper.baseHost());


        // onAppStartup holds the deferred setup. Mail and stickers start here only when MucSdk
        // already holds a usable login. Otherwise they start later in onMucLoginSuccess.
        registerMcAppCallbacks(new AppLifecycleCallback() {

            @Override
            @SuppressLint("WrongConstant")
            public void onAppStartup() {

                V5NotificationHelper.getInstance(ConnectApplication.this);

                PushUtil.init(ConnectApplication.getInstance());

                // Refreshes MAM with the stored credentials. Any exception is logged so the rest
                // of startup still runs.
                try {
                    MamSdk.refresh(MucSdk.empId(),
                            MucSdk.accessToken(),
                            MucSdk.uid(),
                            MucSdk.getInstance().lastPassword()
                    );
                } catch (Exception e) {
                    MLog.e(e);
                }

                ContactBean.init(BuildConfigHelper.immApi());
                AppConstants.init(ConnectApplication.this);
                if (MucSdk.canLogin()) {
                    MailUtil.init(getInstance());
                    initSticker();
                }

                // Wraps the application context in AppStyle so that the download manager's UI
                // inflates with the app theme.
                DownloadManager2.init(new ContextThemeWrapper(ConnectApplication.this.getApplicationContext(),
                        R.style.AppStyle), ConnectApplication.this.isDebug());
                LocationManager.getInstance().bind(ConnectApplication.getInstance());

                WalletNewBean.init(ConnectApplication.getInstance());
                WeexBean.init(ConnectApplication.getInstance());
                WebAidlManger.bindService(ConnectApplication.getInstance());

                initZoomSDK();

                Transfer.init(ConnectApplication.this);
                V5SessionBean.getInstance();

                // Registers message-card view holders by type code. The positive and negative code
                // of each pair share one holder class and one layout: 102/-102 use MsgCardHolder,
                // and 103/-103 use MsgCardV2Holder.
                ChatHolderBuilder.registerHolder(102, MsgCardHolder.class, R.layout.p_session_chat_card);
                ChatHolderBuilder.registerHolder(-102, MsgCardHolder.class, R.layout.p_session_chat_card);

                ChatHolderBuilder.registerHolder(103, MsgCardV2Holder.class, R.layout.p_session_chat_card_v2);
                ChatHolderBuilder.registerHolder(-103, MsgCardV2Holder.class, R.layout.p_session_chat_card_v2);
            }



            @Override
            public void onAppBackground(long connectTime) {
            }

            @Override
            public void onAppForeground(@NotNull String activityName, long connectTime) {
                // Each return to the foreground cancels all notifications except the two listed
                // channel ids. Then, if IM reports KICKED while a login is stored, it routes to
                // the main activity with that status. Finally it posts a sticky MucZeroEvent.
                V5NotificationHelper.getInstance(ConnectApplication.this).cancelAllExclude("zoom_notification_channel_id", "zoom_service_notification_channel_id");
                StatusCode statusCode = ConnectStatusManager.getInstance().getStatus();
                if (statusCode == StatusCode.KICKED && MucSdk.canLogin()) {
                    MainHelper.kickToMainActivity(ConnectApplication.this, statusCode);
                }
                EventBus.getDefault().postSticky(new MucZeroEvent());
            }
        });
        // The base URL is baseHost plus a fixed suffix; for example, baseHost "h" gives
        // "h/mrm/v5/app/".
        MrmSdk.Companion.getInstanceLazy().init(this, com.drarezo.util.BuildConfigHelper.baseHost() + "/mrm/v5/app/");

        initCustomSDK();
    }

    /**
     * test() returns false, so setup always continues to the UiManager icons. When
     * EmmFacade.isAllowed is true it stops before the sandbox init and the controller. Otherwise
     * it logs the EMM and sandbox init results and installs the controller below.
     */
    private void initCustomSDK() {
        if (test()) {
            return;
        }
        UiManager.setMode(R.drawable.ic_launcher);
        UiManager.setRequestInfo(R.drawable.ic_launcher, NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_launcher));
        if (EmmFacade.isAllowed(this)) {
            return;
        }
        MLog.e("EMM init=" + EmmFacade.isInitialized(this));
        MLog.e("SandboxSDK init=" + SandboxSDK.init(this));

        UiManager.setController(new UiManager.UiController() {

            @Override
            public void showDialog(String message, UiManager.ResultCallback callback) {
            }

            @Override
            public void confirm(boolean cancel, boolean flag, String message, UiManager.ResultCallback callback) {
            }

            @Override
            public void showInfo(ActionRecord action) {
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void showMessage(String message) {
            }

            @Override
            public void hideAll() {
            }

            @Override
            public void reset() {
                // FLAG_ACTIVITY_NEW_TASK lets the alert start even when the current context is not
                // an activity.
                ActivityHolder.getCurrentContext().startActivity(new Intent(ConnectApplication.this.getApplicationContext(),
                        SoundAlertActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public Intent buildIntent(boolean notify, int errorCode) {
                MLog.d("getMsgNotificationIntent");
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }

            @Override
            public Intent buildInfoIntent() {
                MLog.d("getMsgNotificationIntent");
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }

            @Override
            public Intent buildDefaultIntent() {
                MLog.d("getMsgNotificationIntent");
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }

            @Override
            public void lock() {
            }

            @Override
            public void unlock() {
            }
        });
    }

    /**
     * Returns false, so the early returns guarded by it in initCustomSDK, customSDKActivation and
     * customSDKAttachBaseContext are never taken.
     */
    public static boolean test() {
        return false;
    }

    /**
     * After a service-number DB upgrade, data is copied over from IM only when the old version is
     * below the current DB version. For example, old 3 and current 4 migrates, while old 4 and
     * current 4 does not.
     */
    private void initServiceNOSDK() {
        SNDBManager.registerUpgradeCallback(new SNDBUpgradeCallBack() {
            @Override
            public void afterDBUpgrade(int oldVersion, int newVersion, String uid) {
                if (oldVersion < SNDBManager.getDbVersion()) {
                    ServiceNoBean.UpgradeSNDataFromIM();
                }
            }
        });
    }

    public static final Map<String, Boolean> firstFindSettingHasLoaded = new HashMap<>();


    /**
     * Configures the IM request layer and MIMClient. Every listener is attached before init(), and
     * each listener routes an IM event to a module of this app.
     */
    private void initIM() {
        MiMRequestBean.getInstance().init(this, BuildConfigHelper.immApi());
        //mucSession增加mucToken header
        MiMRequestBean.getInstance().addInterceptor(new MucRestInterceptor());
        MIMClient.builder(this)
                .appkey(BuildConfigHelper.appKey())
                .msgServer(BuildConfigHelper.imMsgHost())
                .msgPort(BuildConfigHelper.imMsgPort())
                .immHost(BuildConfigHelper.immApi())
                .isDevVersion(isDebug())
                .filePrinter(new McFilePrinter())
                .fileServer(BuildConfigHelper.imFileHost())
                .filePort(BuildConfigHelper.imFilePort())
                .fileServerV5(BuildConfigHelper.imFileV5Host())
                .filePortV5(BuildConfigHelper.imFileV5Port())
                .fileHttpV5(BuildConfigHelper.baseHost())
                .converterFactory(new MessageBodyConverterFactory())
                .registerListener(new FileListener() {
                    @Override
                    public void onResult(IMMessage mimMessage, boolean isServer) throws RuntimeException {
                        // A null message is ignored. For server results the message must name a
                        // file server known to MucServerListBean, or FileBisException aborts the
                        // operation with file_err_server. For local results the file server is
                        // written onto the message.
                        if (mimMessage == null) return;
                        if (isServer) {
                            if (!MucServerListBean.isVaild(mimMessage)) {
                                throw new FileBisException(R.string.file_err_server, "not found server in file servers");
                            }
                        } else {
                            MucServerListBean.putFileServerToMessage(mimMessage);
                        }
                    }

                    @Override
                    public void onResult(IMMessage mimMessage) {
                    }
                })
                .registerListener(new ExMessageListener() {
                    @Override
                    public void onResult(String uid) {
                        MLog.d("ExTypeMessage:" + uid);
                    }
                })
                .registerListener(new MessageListener() {
                    @Override
                    public void serviceNo(List<IMMessage> messages) {
                        // Stores each pushed service-number message that IM hands over in a batch.
                        for (IMMessage message : messages) {
                            ServiceNoBean.savePushByIM(message);
                        }
                    }


                })
                .registerListener(new ServiceNOMessageListener() {
                    @Override
                    public IMMessage dealServiceNo(IMMessage message) {
                        // IM uses the returned message, so ServiceNoBean can replace or alter what
                        // it receives.
                        return ServiceNoBean.dealSavePushByIM(message);
                    }
                })
                .registerListener(new StatusListener() {
                    @Override
                    public void change(StatusCode code) {
                        // Every IM connection status change goes to MainHelper, which reacts with
                        // this context.
                        MainHelper.onImResult(ConnectApplication.this, code);
                    }
                })
                .registerListener(new UserListener() {
                    @Override
                    public void refreshAccess(JsonElement response) {
                        // Stores the new access data, then posts a sticky UserAppAccessEvent so
                        // that screens opened later also see the refresh.
                        UserAppAccess.refreshAccess(response);
                        EventBus.getDefault().postSticky(new UserAppAccessEvent());
                    }
                })
                .registerListener(new ImOptionListener() {
                    // Answers IM's queries from MucSdk. The username is the login uid, a session
                    // may be prepared only when a login is stored, and exceptions go to the crash
                    // reporter.
                    @Override
                    public String currentUsername() {
                        return MucSdk.uid();
                    }

                    @Override
                    public boolean prepareSession() {
                        return MucSdk.canLogin();
                    }

                    @Override
                    public void report(Exception e) {
                        ConnectApplication.this.reportException(e);
                    }

                    @Override
                    public String nickName() {
                        UserInfo curUserInfo = MucSdk.curUserInfo();

                        String showName;
                        // Uses the display name built from the Chinese and English names. When
                        // that is empty, the uid is used; for example, a user with both names
                        // blank appears as their uid.
                        if (TextUtils.isEmpty(OrgUtils.getShowName(curUserInfo.getName(), curUserInfo.getNameEn()))) {
                            showName = MucSdk.uid();
                        } else {
                            showName = OrgUtils.getShowName(curUserInfo.getName(), curUserInfo.getNameEn());
                        }
                        return showName;
                    }

                })
                .registerListener(new TeamManagerListener() {
                    @Override
                    public void add(String teamId, String operatorId,
                                    String[] admins,
                                    String[] actives,
                                    String[] member) {
                        // Each team change below clears the image request stored under that team
                        // id with GlideUtil.clearRequest.
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), teamId);
                    }

                    @Override
                    public void remove(String teamId, String opId, String[] admins,
                                       String[] mem,
                                       String[] invite) {
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), teamId);
                    }
                })
                .registerListener(new TeamListener() {


                    @Override
                    public void creatorChange(String newOwner, String oldOwner, String teamId) {
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), teamId);
                    }


                    @Override
                    public void infoChange(TeamInfo teamInfo) {
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), teamInfo.getTeam_id());
                    }

                    @Override
                    public void memberLeaved(String id, String id1, String id2, String s3, String s4) {
                        // Here the second argument is the value passed as the team id.
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), id1);
                    }

                    @Override
                    public void membersAdded(List<String> list, String teamId, String currentUser, List<String> list3, List<String> list4) {
                        GlideUtil.clearRequest(ConnectApplication.getInstance(), teamId);
                    }

                })

                .registerListener(new StickerNoticeListener())
                .registerListener(new ReplyStickerNoticeListener())
                .registerListener(new FollowNoticeListener() {
                    @Override
                    public void receveNotice(@NonNull IMMessage message) {
                        // Any follow notice reloads the group-follow data as a whole, whatever the
                        // message contains.
                        GroupFollowBean.getInstance().initData();
                    }
                })
                .init();
    }

    /**
     * Registers the app's own activity callbacks, then the lock, app-brand and link observers. The
     * registrations run in every process.
     */
    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                String className = activity.getClass().getName();
                Log.d("bizconf", "onActivityCreated:  " + className);
                Log.d("bizconf", "Activity栈");
                // AppCompat activities get the dark-mode setting from config as soon as they are
                // created.
                if (activity instanceof AppCompatActivity){
                    boolean darkModeInConfig = DarkModeHelper.isDarkModeInConfig(activity);
                    DarkModeHelper.setActivityDarkMode((AppCompatActivity)activity,darkModeInConfig);
                }
                for (Activity activity1 : ActivityHolder.getActivities()) {
                    Log.d("bizconf", activity1.getClass().getName());
                }

                // Entry activities mark appStatus as 0 before the check below. Splash, login,
                // guide and launch screens are therefore never redirected.
                if (TextUtils.equals(className, SplashActivity.class.getName()) ||
                        TextUtils.equals(className, LoginActivity.class.getName()) ||
                        TextUtils.equals(className, GuidePageActivity.class.getName()) ||
                        TextUtils.equals(className, McLaunchActivity.class.getName())) {
                    ProcessMemoryCache.getInstance().putInt(ConnectApplication.this, "appStatus", 0);
                }
                // -1 means no entry activity has set appStatus in this cache. Any other activity
                // created in that state is finished and the splash screen is started in its place,
                // with NEW_TASK and CLEAR_TOP.
                if (ProcessMemoryCache.getInstance().getInt(ConnectApplication.this, "appStatus", -1) == -1) {
                    Intent intent = new Intent(ConnectApplication.this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }


            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                String className = activity.getClass().getName();
                Log.d("bizconf", "onActivityDestroyed:  " + className);
                Log.d("bizconf", "Activity栈");
                for (Activity activity1 : ActivityHolder.getActivities()) {
                    Log.d("bizconf", activity1.getClass().getName());
                }
                //存在邮件页面、网页页面或要求保持VPN时，不关闭VPN
                boolean isOpenMailActivity = false;
                for (Activity activities : ActivityHolder.getActivities()) {
                    String mailClassName = activities.getClass().getName();
                    if (mailClassName.startsWith("com.drarezo.mail") || activities instanceof McCordovaActivity || VPNController.getInstance().keepOpen) {
                        isOpenMailActivity = true;
                        break;
                    }
                }
                if (!isOpenMailActivity) {
                    VPNController.logoutVpn();
                }
            }
        });
        registerActivityLifecycleCallbacks(LockBean.getInstance(this));

        new AppBrandRemoteLifecycleCallbacks(this);
        LinkObserver.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Organization module API version reported to the org module; this class returns 2.
     */
    @Override
    public int getOrgVersion() {
        return 2;
    }

    @NonNull
    @Override
    public String getOrgServerUrl() {
        return BuildConfigHelper.contactsApi();
    }

    @NonNull
    @Override
    public String getBaseAppKey() {
        return BuildConfigHelper.appKey();
    }

    @Nullable
    @Override
    public String getContactAccessList() {
        // Returns the JSON that onMucLoginSuccess stores under user_contacts_user_access. Before
        // that fetch succeeds, it is whatever ConfigBean holds under that key.
        return ConfigBean.getInstance().get("user_contacts_user_access");
    }

    @NonNull
    @Override
    public String getAccessToken() {
        //获取mucToken
        return MucSdk.accessToken();
    }

    @NonNull
    @Override
    public String getEmpId() {
        return MucSdk.empId();
    }

    @NonNull
    @Override
    public String getLastUid() {
        return MucSdk.uid();
    }

    /** A service number's mail notice tapped: the mail module opens the mail. */
    @Override
    public void onOpenMailNotify(MailNotifyInfo mailNotifyInfo) {
        MailUtil.openMailFromSN(this, mailNotifyInfo);
    }

    @NonNull
    @Override
    public String getLastName() {
        // The same display-name rule as OrgUtils.getShowName, applied to the logged-in user.
        UserInfo userInfo = MucSdk.curUserInfo();
        return OrgUtils.getShowName(userInfo.getName(), userInfo.getNameEn());
    }

    @NonNull
    @Override
    public String getUid() {
        return MucSdk.uid();
    }

    /**
     * Installs an app-wide handler that checks the cause chain for auth errors before anything
     * else and otherwise reports the crash and passes it to the previous handler.
     */
    private void setCrashHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((Thread t, Throwable e) -> {
            Throwable ce = e;
            // Walks from the thrown error down its causes. For example, a RuntimeException
            // wrapping a MucAuthException matches on the second step. The loop ends when a cause
            // is null or refers back to itself.
            while (ce != null) {
                // An auth error anywhere in the chain sends the user to login in a new task. The
                // process is killed only when the crash happened on the main thread. It returns
                // early, so the crash is neither reported nor passed to the previous handler.
                if (ce instanceof MucAuthException) {
                    MLog.i("User auth error:" + ce.getMessage());
                    ToastUtils.showShort(ConnectApplication.this, R.string.mc_get_user_info_error);
                    LoginActivity.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    if (t == Looper.getMainLooper().getThread()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    return;
                } else if (ce == ce.getCause()) {
                    break;
                } else {
                    ce = ce.getCause();
                }
            }

            // For any other error, it logs and reports the error and finishes every tracked
            // activity. It then hands the error to the handler captured before installation, or
            // kills the process if there was none.
            MLog.e(e);
            CrashReport.postCatchedException(e);
            ActivityHolder.finishAll();
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @McAspect
    private void loadSo() {
    }

    /**
     * Reads the flag held by FilePermissionProvider. mucSuccessAspect requests that permission
     * after login.
     */
    public boolean hasFilePermission() {
        return FilePermissionProvider.getInstance().getFilePermission();
    }

    /**
     * 文件服务器配置由CustomAspect织入
     */
    @McAspect
    private void getFileServers() {
    }

    /**
     * Called from the sticky MucServerListOkEvent subscriber. The shown body does nothing.
     */
    public void onMucServerListOK() {
    }

    /**
     * 初始化工具
     */
    @McAspect
    private void initTools() {

    }

    /**
     * True when the package name ends with one of the listed suffixes; for example, "x.uat" and
     * "x.test5" are debug while "x.prod" is not. The result sets the IM dev flag, the MAM debug
     * flag and the download manager's debug mode.
     */
    @Override
    public boolean isDebug() {
        return getPackageName().endsWith("test")
                || getPackageName().endsWith("uat")
                || getPackageName().endsWith("poc")
                || getPackageName().endsWith("dev")
                || getPackageName().endsWith("demo")
                || getPackageName().endsWith("sit")
                || getPackageName().endsWith("test5");
    }

    /**
     * Requests file permission for this context. It is called near the end of onMucLoginSuccess
     * with the same login info.
     */
    @McAspect
    private void mucSuccessAspect(LoginInfo loginInfo) {
        FilePermissionProvider.getInstance().requestFilePermission(this);
    }


    /**
     * Runs after each MucSdk login success. It sets up the per-user state in order: watermark,
     * file servers, IM connection, MAM refresh, stickers and AOP user info. It then reports the
     * login, starts AV chat, fetches contact access asynchronously and initialises the remaining
     * modules.
     */
    private void onMucLoginSuccess(LoginInfo loginInfo) {
        AppGlobals.watermark = WatermarkFactory.create(this, loginInfo.getUserInfo().getUid(), loginInfo.getUserInfo().getName());

        getFileServers();

        connectIm();//登录IM
        MamSdk.refresh(MucSdk.empId(),
                MucSdk.accessToken(),
                MucSdk.uid(),
                MucSdk.getInstance().lastPassword()
        );
        initSticker();
        UserInfo userInfo = loginInfo.getUserInfo();
        AOPUserInfo aopUserInfo = new AOPUserInfo();
        aopUserInfo.accessToken = MucSdk.accessToken();

        aopUserInfo.uid = MucSdk.uid();
        aopUserInfo.name = userInfo.getName();
        aopUserInfo.password = MucSdk.getInstance().lastPassword();
        // Employee number and position are filled in only when the user has at least one
        // department. The position comes from the first department.
        if (userInfo.getUserDeptInfoList() != null && !userInfo.getUserDeptInfoList().isEmpty()) {
            UserDeptInfo userDeptInfo = userInfo.getUserDeptInfoList().get(0);
            aopUserInfo.employeenumber = userInfo.getEmployeeNumber();
            aopUserInfo.positionName = userDeptInfo.getPositionName();
        }

        AOPPoint.getUserInfoSuccess(aopUserInfo);
        // 将用户UID设置到CrashReport中
        CrashReport.setUserId(MucSdk.uid());
        String empId = "";
        // AV chat login is in finally, so it runs even when the login event or the AOP hook
        // throws. empId stays "" if MucSdk has no current user.
        try {
            AOPPoint.loginSuccess();
            EventBus.getDefault().postSticky(McLoginEvent.success());
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            UserInfo userInfo1 = MucSdk.curUserInfo();
            if (userInfo1 != null)
                empId = userInfo1.getEmployeeNumber();
            AvChatUtil.login(this, MIMClient.getUsername(), empId);
        }
        AppConstants.sourceIdCache.refreshSourceIdToAppKeyCache();

        Organization.getInstance(this).reset();
        // The org client is reset, then the access list is fetched on an io thread. The result is
        // stored and dispatched only if the fetch succeeded and the user is still logged in when
        // it arrives. Errors are only logged.
        Organization.getInstance(this).getOrgClient().getUserAccessList().subscribeOn(Schedulers.io()).subscribe(
                result -> {
                    if (isLogin() && result.isSuccess()) {
                        LogManager.get().i(result.toString());
                        ConfigBean.getInstance().config("user_contacts_user_access", NBSGsonInstrumentation.toJson(new Gson(),
                                result.getData()));
                        ListenerHub.get().listenersOf(UserListener.class).dispatch(l -> l.refreshAccess(result.getData()));
                    }
                }, MLog::e);
        FileSDK.setUsername(MucSdk.uid());

        // The IDM token is refreshed only when the build config flag is set.
        if (BuildConfigHelper.fIdmToken()) MucSdk.getInstance().updateIdmToken();
        MailUtil.init(getInstance());
        mucSuccessAspect(loginInfo);

        IMMenuProvider.getInstance().requestIMMenuConfig(this);
        customSDKActivation();

        //初始化用户昵称标签icon相关数据
        NickLabelBean.INSTANCE.initNikeLabel(this);
        GroupFollowBean.getInstance().initData();
    }

    /**
     * 连接IM
     */

    private void connectIm() {
        // Does nothing without a stored login. Observable.just builds the options immediately on
        // the calling thread, while MIMClient.connect runs later on AppUtil's pool. Connect errors
        // have no onError here, so they reach the RxJava error handler set in onCreate.
        if (MucSdk.canLogin()) {
            Observable.just(
                    MIMSdkOption.builder().username(MucSdk.uid())//用户uid
                            .empId(MucSdk.empId())//用户empId
                            .accessToken(MucSdk.accessToken()).build())//mucToken
                    .subscribeOn(AppUtil.appPool())
                    .subscribe(MIMClient::connect);
        }
    }


    @Override
    public void loadProfilePicture(@NonNull ImageView imageView, @NonNull String username, @Nullable RequestListener<Drawable> listener) {
        // Same as the overload below with singleSession set to true.
        GlideUtil.createContactHead(imageView, username, true, listener);
    }


    @Override
    public void loadProfilePicture(ImageView imageView, String uid, boolean singleSession, @Nullable RequestListener<Drawable> listener) {
        GlideUtil.createContactHead(imageView, uid, singleSession, listener);
    }

    @Override
    public Observable<?> preLoadUsers(String... uid) {
        // Requests the given uids with the minimal header set. The caller subscribes to the
        // returned observable.
        return Organization.getInstance(this).getUsers(OrgRequestHeaderBuilder.min(), uid);
    }

    @Override
    public void loadProfile(@NonNull final TextView textView, String format, @NonNull String uid, String empId) {
        // Loads the user as an OrganizationUser through Glide, with no disk cache and no
        // transformation or animation. An empty empId is replaced by a fixed default value.
        GlideApp.with(textView).as(OrganizationUser.class)
                .load(McUri.toGetUserUri(null, uid, TextUtils.isEmpty(empId) ? "5d72148e" : empId))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()
                .dontAnimate()
                .into(new UserTarget<View>(textView) {
                    @Override
                    public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
                        // Shows the display name, or the uid when the name is empty. A non-empty
                        // format gets that text as its single argument; for example, format "%s
                        // joined" with uid "u1" and a blank name gives "u1 joined".
                        if (!TextUtils.isEmpty(format)) {
                            textView.setText(String.format(format, TextUtils.isEmpty(resource.getName()) ? resource.getUid() : OrgUtils.getShowName(resource)));
                        } else {
                            textView.setText(TextUtils.isEmpty(resource.getName()) ? resource.getUid() : OrgUtils.getShowName(resource));
                        }

                    }
                });
    }

    @Override
    public String getNickName(String uid, String tid) {
        // Looks the user up in the local org database by uid and tid. It returns the stored cn, or
        // the uid itself when no row is found.
        BaseOrganizationUser baseOrganizationUser = OrgDaoFactory.getUserDao(this).searchUserByUid(uid, tid);
        return baseOrganizationUser != null ? baseOrganizationUser.getCn() : uid;

    }

    public void loadUrlImage(ImageView imageView, String url, int resId) {
        try {
            // resId serves as both placeholder and error image. Glide throws when the view's
            // context is a destroyed activity, and that is only logged here.
            GlideApp.with(imageView.getContext()).load(url).placeholder(resId).error(resId).into(imageView);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @NonNull
    @Override
    public AbsRequestReLoginFunction getReLoginFunction() {
        // A new retry handler is created on each call.
        return new ObservableRetryHandler();
    }

    @Override
    public boolean isLogin() {
        // Logged in means MucSdk holds a current user. The access-list callback in
        // onMucLoginSuccess checks this too.
        return MucSdk.curUserInfo() != null;
    }

    @Override
    public Observable<String> logout() {
        // The meeting aspect is told about the logout before the logout observable is returned.
        MeetingAspect.aspectOf().onLogout();
        return MainHelper.Companion.logout();
    }


    @Override
    public void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on to Glide so it frees memory in step with the system.
        GlideApp.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideApp.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated environments, so this cleanup does not
        // run on real devices.
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        PushUtil.destroy(this);
    }

    /**
     * StickerCore is initialised once, with the token interceptor, theme and re-login function. It
     * is called from both onAppStartup and onMucLoginSuccess, and the guard stops a second init.
     */
    private void initSticker() {
        if (!StickerCore.isInitialized()) {
            StickerCore.init(ConnectApplication.getInstance(),
                    BuildConfigHelper.immApi(),
                    BuildConfigHelper.appKey());
            StickerCore.getInstance().addInterceptor(new MucRestInterceptor());
            StickerCore.getInstance().setCallback(new StickerChangeNotifier());
            StickerCore.getInstance().setTheme(R.style.AppStyle);
            StickerCore.getInstance().setRequestReLoginFunction(getReLoginFunction());
        }
        // Runs on every call so that a new login's empId replaces the previous user.
        StickerCore.getInstance().setUserId(MucSdk.empId());
    }

    /**
     * Registers this device with the EMM server only when a cache manager exists and its settings
     * are not open. The result is only logged.
     */
    private void customSDKActivation() {
        if (test()) {
            return;
        }
        SettingsController cacheManager = EmmFacade.getCacheManager();
        if (cacheManager != null) {
            if (cacheManager.isSettingsOpen()) {


            } else {
                ServerConfig serverConfig = new ServerConfig();
                // the device-management server: the host setting's "poc_emm_server" (host:port) when set
                String emmServer = MMKVExtension.defaultMMKV().getString("poc_emm_server", "");
                // Splits the stored host:port at the last colon; for example, "h:8443" gives
                // address "h" and port "8443". An empty value, a value without a colon, or one
                // starting with ":" fails colon > 0 and falls back to the built-in host and port
                // 443.
                int colon = emmServer.lastIndexOf(':');
                serverConfig.serverAddress = colon > 0 ? emmServer.substring(0, colon) : "mobilesafe.example";
                serverConfig.serverPort = colon > 0 ? emmServer.substring(colon + 1) : "443";
                serverConfig.tenantId = "mdm";
                serverConfig.userName = MucSdk.uid();
                serverConfig.password = "EMM_PASSWORD_PLACEHOLDER";

                cacheManager.applyPolicy(serverConfig, new SettingsController.SettingsResultCallback() {
                    @Override
                    public void onFailure(int code) {
                        MLog.e("activate EMM onFailure=" + code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        MLog.e("activate EMM onSuccess=" + result);
                    }
                });
            }
        }
    }

    /**
     * attachBaseContext runs before onCreate. The locale, hot-fix and custom SDKs are therefore
     * set up before any other application code. Any exception is logged, and the end
     * instrumentation call still runs.
     */
    @Override
    public void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        try {
            long startTime = System.currentTimeMillis();
            Log.v("TimeTrace", "TimeTrace application attachBaseContext:" + startTime);
            super.attachBaseContext(base);
            // the language chosen in the settings, at each start of the app
            LocaleHelper.onAttach(base);

            // Installs hot-fix support immediately after super.attachBaseContext.
            BuglyBean.installTinker();

            long endTime = System.currentTimeMillis();
            Log.v("TimeTrace", "TimeTrace application attachBaseContext cost:" + (endTime - startTime));
            customSDKAttachBaseContext();
        } catch (Exception e) {
            MLog.e(e);
        }
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * The process type is computed here again because the process field is assigned only later, in
     * onCreate. The sandbox global init runs only in the main process, while the UEM SDK and the
     * gateway start in every process.
     */
    private void customSDKAttachBaseContext() {
        if (test()) {
            return;
        }
        ProcessType processType = AppUtil.getProcess(this);
        if (processType != null && processType == ProcessType.MAIN) {
            boolean init = EmmFacade.isSupported(this);
            SandboxSDK.initGlobal(this);
            MLog.e("EMM init spaceInitOK=" + init);
        }
        initGarsaDexSdk(this);
        GatewayManager.getInstance().init(this);
    }

    public void initGarsaDexSdk(Context aContext) {
        // The mode is fixed to MODE_VPN, so the first case group runs and initSDK receives 10.
        SFSDKMode model = SFSDKMode.MODE_VPN;
        switch (model) {
            case MODE_VPN:
            case MODE_VPN_SANDBOX:
            case MODE_SUPPORT_MUTABLE:
                //指定VPN模式启动
                SFUemSDK.getInstance().initSDK(this, model, 10, null);
                break;
            case MODE_SANDBOX:
                //指定沙箱模式启动
                SFUemSDK.getInstance().initSDK(this, model, 8, null);
                break;
            default:
                Toast.makeText(aContext, "SDK模式错误", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Stores extras for H5 pages by type. A String or JSONObject is stored as is, and a non-empty
     * Map is handed to createExtra when there is no key or stored as a JSONObject under the key.
     * null, empty maps and other types are ignored. An empty key counts as no key.
     */
    @Override
    public void createH5Extra(@Nullable String key, Object extra) {
        if (extra == null) {
            return;
        }
        if (extra instanceof String) {
            if (TextUtils.isEmpty(key)) {
                PluginBean.getInstance(this).setExtrasStr((String) extra);
            } else {
                PluginBean.getInstance(this).setExtrasStr(key, (String) extra);
            }
        } else if (extra instanceof JSONObject) {
            if (TextUtils.isEmpty(key)) {
                PluginBean.getInstance(this).setExtras((JSONObject) extra);
            } else {
                PluginBean.getInstance(this).setExtras(key, (JSONObject) extra);
            }
        } else if (extra instanceof Map) {
            Map map = (Map) extra;
            if (!map.isEmpty()) {
                if (TextUtils.isEmpty(key)) {
                    PluginBean.getInstance(getInstance()).createExtra(map);
                } else {
                    PluginBean.getInstance(this).setExtras(key, new JSONObject(map));
                }
            }
        }
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        // Returns a new Bundle on each call, holding the current uid and the app key.
        Bundle bundle = new Bundle();
        bundle.putString("uid", getLastUid());
        bundle.putString("appkey", getBaseAppKey());
        return bundle;
    }

    @Override
    public String getHost() {
        return BuildConfigHelper.baseHost();
    }

    @Override
    public int getServiceRecMode(String sid, int clientFlag) {
        // The session id is "service_no_" plus sid; for example, sid "42" is checked as
        // "service_no_42". The method returns 2 when that session is in the service-number set and
        // 0 otherwise.
        if (SessionManager.get().inSNAid("service_no_" + sid)) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public String getSnHost() {
        return BuildConfigHelper.mpmApi();
    }

    @NonNull
    @Override
    public String getSnImgTextDetailUrl() {
        return BuildConfigHelper.serviceImgtextDetailApi();
    }

    /**
     * Because this class is a Configuration.Provider, WorkManager takes its configuration from
     * here; it is the default builder configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * 由MeetingAspect织入
     */
    @McAspect
    public void initZoomSDK() {
    }

    /**
     * Sticky, so a MucServerListOkEvent posted before registration is still delivered. It runs on
     * a background thread, and only in the main process, where this object is registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MucServerListOkEvent event) {
        onMucServerListOK();
    }

    /**
     * Receives the HTTP error code and message from a failed MucSdk login. The shown body does
     * nothing.
     */
    @McAspect
    private void mucFailedAspect(String authErrCode, String authErrMsg) {
    }

    @Override
    public boolean isFullPathMode() {
        return true;
    }

    @Override
    @McAspect
    public IBinder matchBinder(String name) {
        return null;
    }

    /**
     * Stays null until the end of onCreate, and stays null in the ProcessPhoenix process.
     */
    public StageApplicationDelegate appDelegate_ = null;

}
