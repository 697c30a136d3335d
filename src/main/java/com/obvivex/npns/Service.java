/*
 * Runs a long-lived background service that hosts a native push engine through NpnsEngineAdapter
 * on its own HandlerThread and relays between client apps and that engine. Start intents are
 * queued to ServiceHandler as external messages and dispatched by action to master checks,
 * registration, unregistration, reconnects or server changes. Engine callbacks enter through the
 * static sendRequestAckMsg and sendMsgInfoMsg as internal messages and become broadcasts to the
 * owning app's package, guarded by a permission derived from that package name. The init runnable
 * posted in onCreate is queued before any start message, so the engine and receivers exist before
 * requests are handled. When several apps embed this service, a version comparison in
 * checkMasterService decides which package's copy stays enabled.
 */
package com.obvivex.npns;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.jni.NpnsEngineAdapter;
import com.obvivex.npns.receiver.NpnsMediaStateReceiver;
import com.obvivex.npns.receiver.NpnsNetworkStateReceiver;
import com.obvivex.npns.receiver.NpnsPostRspReceiver;
import com.obvivex.npns.receiver.NpnsUserPresentReceiver;
import com.obvivex.npns.statistics.NpnsStatisticsInfo;
import com.obvivex.npns.struct.SHpnsRegInfo;
import com.obvivex.npns.util.DebugUtil;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsCrashHandler;
import com.obvivex.npns.util.NpnsHttpPostThread;
import com.obvivex.npns.util.NpnsLog;
import com.obvivex.npns.util.NpnsNotification;
import com.obvivex.npns.util.NpnsRecordRegInfo;
import com.obvivex.npns.util.NpnsTimer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Works like an IntentService, with its own HandlerThread and serial message queue, but returns
 * START_STICKY and does not stop after each intent, so the engine stays alive between requests.
 */
public class Service extends android.app.Service {

    public static final String TAG = "NpnsService";

    /**
     * onHandleIntent compares the intent's action against the first four actions, while
     * ACTION_CHANGE_IP is matched against the KEY_ACTION extra instead.
     */
    public static final String ACTION_CHECK = "com.nq.npns.android.intent.CHECK";
    public static final String ACTION_REGISTER = "com.nq.npns.android.intent.REGISTER";
    public static final String ACTION_UNREGISTER = "com.nq.npns.android.intent.UNREGISTER";
    public static final String ACTION_RECONNECT = "com.nq.npns.android.intent.RECONNECT";
    public static final String ACTION_CHANGE_IP = "com.nq.npns.android.intent.CHANGEIP";

    /**
     * hasRunningService compares running services' class names against this string, so it must
     * equal this class's fully qualified name.
     */
    public static final String ServiceName = "com.obvivex.npns.Service";

    /**
     * Static so other classes can reach the engine; it is created on the worker thread during
     * init, and destroyed and nulled there during onDestroy, so every use here checks it for null
     * first.
     */
    public static NpnsEngineAdapter mEngineAdapter;
    /**
     * Static so the static sendRequestAckMsg and sendMsgInfoMsg can queue work; each onCreate
     * replaces it with a handler on the new worker looper.
     */
    public static ServiceHandler mServiceHandler;

    /**
     * Returns the application context stored in onCreate, which is null until a first onCreate has
     * run.
     */
    public static Context getServiceContext() {
        return mContext;
    }

    /**
     * Thread name suffix built by getName in the constructor and used to name the worker thread.
     */
    public String mName;
    /**
     * Once true, ServiceHandler drops every later message; the init runnable clears it, while
     * onDestroy and a master change in checkMasterService set it.
     */
    public boolean mIsDestroy;
    /**
     * Looper of the worker thread; onDestroy posts engine teardown and quit to it.
     */
    public volatile Looper mServiceLooper;
    public static Context mContext;

    /**
     * Incremented on each getName call, so successive instances get names ending in -1, -2 and so
     * on.
     */
    public static int mCounter = 0;

    /**
     * Values of Message.what; ServiceHandler routes 1 to onHandleInternalMsg and 2 to
     * onHandleIntent.
     */
    public static final int HPNS_INTERNAL_MSG = 1;

    public static final int HPNS_EXTERNAL_MSG = 2;

    /**
     * Values of Message.arg1 for internal messages. The request-token value equals
     * HPNS_EXTERNAL_MSG numerically, but the two are read from different fields, so they do not
     * clash.
     */
    public static final int HPNS_REQUEST_TOKEN_ACK = 2;

    public static final int HPNS_NEW_MESSAGE = 4;

    /**
     * Each receiver field doubles as a registered flag: the reg methods skip when it is set and
     * the unreg methods skip when it is null, so repeated calls do nothing extra.
     */
    public NpnsNetworkStateReceiver mNetworkStateReceiver;

    public NpnsUserPresentReceiver mUserPresentReceiver;

    public NpnsMediaStateReceiver mMediaStateReceiver;

    public NpnsPostRspReceiver mPostRspReceiver;

    /**
     * Only appears in the init log line.
     */
    public int HpnsSvnNum = 0;

    /**
     * Registration results and pushed messages for these two app IDs are not broadcast to apps.
     */
    public static final int OLD_RICHPUSH_APP_ID = 1073938516;
    public static final int NEW_RICHPUSH_APP_ID = 1074136085;
    /**
     * Endpoint that reqPostAppInfo posts device and app fields to.
     */
    public static final String URL_APP_INFO = "http://push-stats.example/hpns/advertisement/postsdkinfo.php";

    /**
     * Return codes of hasRunningService.
     */
    public static final int SERVICE_INFO_ERROR = -1;
    public static final int SERVICE_INFO_NO_RUNNING = 0;
    public static final int SERVICE_INFO_CURRENT_RUNNING = 1;
    public static final int SERVICE_INFO_OTHER_RUNNING = 2;
    /**
     * Delay in milliseconds (15 s) before a server-change request is retried when the engine is
     * not yet initialised.
     */
    public static final long WAIT_JNI_INIT = 15 * 1000;

    /**
     * Name of the extra that carries ACTION_CHANGE_IP.
     */
    public static final String KEY_ACTION = "key_action";
    public static boolean hpnsIsTcpOnlyChange;
    public static int hpnsNewTcpPort;
    public static int hpnsStartUdpPort;
    public static int hpnsUdpPortNum;
    public static String hpnsDnsName = "";
    public static String hpnsNewIpStr = "";
    /**
     * Set true only at the end of the init runnable, after the engine and all receivers are set
     * up, and reset in onDestroy; changeIp refuses to run while it is false.
     */
    public static boolean isEngInitDone = false;

    /**
     * The default constructor names the instance "DynamicThreadId".
     */
    public Service() {
        this("DynamicThreadId");
    }

    public Service(String name) {
        mName = getName(name);
    }

    /**
     * Builds names such as "HPNService-DynamicThreadId-1" for the first instance; the counter is
     * static, so the suffix keeps growing across instances in one process.
     */
    public static String getName(String name) {
        String threadName = "HPNService" + "-" + name + "-" + (++mCounter);
        NpnsLog.trace(TAG, "Intent service name: " + threadName);
        return threadName;
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored statically so static helpers and engine callbacks can
        // log and broadcast without an instance.
        mContext = this.getApplicationContext();
        NpnsLog.trace(TAG, mContext, "service onCreate");
        // Every intent, engine call and callback runs serially on this worker thread, so the
        // handlers need no locking among themselves.
        HandlerThread thread = new HandlerThread("IntentService[" + mName
                + "]");
        thread.start();
        // Called on API 26 and up here and again in each onStart, since Android 8.0 restricts
        // services that run in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        }

        // getLooper blocks until the thread has prepared its looper, so the handler is bound to a
        // live queue.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        // Posted as the first job on the worker queue; onStart messages sent later in the same
        // process queue behind it, so they see the engine adapter already built.
        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {
                // Init NPNS statics info file
                NpnsRecordRegInfo.regInfoLogInit(mContext);
                // Reads the manifest switch and may install the crash handler before the engine is
                // started.
                getException(mContext);
                // Re-enables this component, which disableService may have turned off when another
                // package became master.
                enableService(mContext);
                mEngineAdapter = new NpnsEngineAdapter(mContext);
                mEngineAdapter.nmSystemInit();
                regNetworkStateReceiver();
                regUserPresentReceiver();
                // Monitor SD card mount status
                regMediaStaticReceiver();
                regPostRspReceiver();
                // These flags are set last, so changeIp only treats the engine as ready once
                // everything above has finished.
                mIsDestroy = false;
                isEngInitDone = true;
                NpnsLog.trace(TAG, "PN svn number is: " + HpnsSvnNum
                        + ",NpnsPushManager ver: " + NpnsCommon.getCurrentVersion(Service.this)
                        + ",isEngInitDone:"+isEngInitDone);
            }
        });
    }

    @Override
    public void onDestroy() {

        // Teardown is posted to the front of the worker queue so the engine is destroyed on the
        // thread that created it, before any pending messages; Looper.quit then discards whatever
        // is still queued.
        if (mServiceLooper != null) {
            final Looper looper = mServiceLooper;
            new Handler(looper).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (mEngineAdapter != null) {
                        mEngineAdapter.nmsSystemDestroy();
                        mEngineAdapter = null;
                    }
                    looper.quit();
                }
            });
        }

        NpnsLog.trace(TAG, mContext, "onDestroy");
        // Set immediately on the main thread so ServiceHandler ignores any message it still
        // dispatches before the looper quits.
        mIsDestroy = true;

        isEngInitDone = false;
        // Each unregister call does nothing if init never registered that receiver.
        unRegNetworkStateReceiver();
        unRegUserPresentReceiver();
        unRegMediaStateReceiver();
        unRegPostRspReceiver();

        // Unregister the timer receiver
        try {
            if (NpnsTimer.mReceiver != null) {
                unregisterReceiver(NpnsTimer.mReceiver);
                NpnsTimer.mReceiver = null;
            }
        } catch (Exception e) {
            NpnsLog.nmsPrintStackTrace(e);
        }
    }

    /**
     * Queues the intent with its startId as an external message so all handling happens on the
     * worker thread; the startId is carried in arg1 but not read by the handler.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.what = HPNS_EXTERNAL_MSG;
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        }
    }

    /**
     * START_STICKY makes the system recreate the service after it is killed and call this with a
     * null intent, which onHandleIntent logs and ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return START_STICKY;
    }

    /**
     * Runs on the worker thread and dispatches by action; the surrounding catch logs any
     * exception, such as an unboxing failure in doRegister, so one bad intent does not end the
     * worker thread.
     */
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            NpnsLog.error(TAG, mContext, "onHandleIntent | Intent is null!");
            return;
        }

        try {
            final Bundle extras = intent.getExtras();
            String action = intent.getAction();
            String extraInfo = extras.getString("packageName");
            NpnsLog.trace(TAG, mContext,
                    "onHandleIntent | Service receive action=" + action
                            + " from package: " + extraInfo);
            if (ACTION_CHECK.equals(action)) {
                checkMasterService(extras);

            } else if (ACTION_REGISTER.equals(action)) {
                String checkmaster = (String) extras.get("checkmaster");
                Log.i(TAG, "");
                doRegister(extras);

            } else if (ACTION_UNREGISTER.equals(action)) {
                doUnregistration(extras);

            } else if (ACTION_RECONNECT.equals(action)) {
                postDelayedReconnect(extras);

            } else if (ACTION_CHANGE_IP.equals(intent.getStringExtra(KEY_ACTION))) {
                // If the engine is not ready, one retry is scheduled after WAIT_JNI_INIT; changeIp
                // checks isEngInitDone again and gives up if it is still false.
                if (isEngInitDone) {
                    changeIp(intent);
                } else {
                    mServiceHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        changeIp(intent);
                                                    }
                                                },
                            WAIT_JNI_INIT);
                }

            } else {
                // An unknown action stops the whole service, not just this request.
                NpnsLog.error(TAG, mContext,
                        "onHandleIntent | Action is UNKNOWN, stopSelf");
                stopSelf();
            }
        } catch (Exception e) {
            NpnsLog.error(TAG, mContext, "onHandleIntent exception:"
                    + e);
        }
    }

    /**
     * Reads the new server settings, with -1 and false as defaults for missing extras, and hands
     * them to the engine. The TCP-only flag becomes 0 or 1 and is compared with
     * NpnsCommon.getNetConnectType; for example, a true flag gives 1, and if that call returns "0"
     * the values differ, so setTcpOnly is applied and isNetChanged is passed to the engine as
     * true.
     */
    private void changeIp(Intent intent) {

        if (null == intent) {
            String errorInfo = "changeIp intent is null...";
            NpnsLog.trace(TAG, errorInfo);
            return;
        } else if (!isEngInitDone) {
            String errorInfo = "changeIp isEngInitDone is false...";
            NpnsLog.trace(TAG, errorInfo);
            return;
        }
        String newDnsStr = intent.getStringExtra("NPNS_DNS_ID");
        String newIpStr = intent.getStringExtra("NPNS_SERVERIP_ID");
        int newPort = intent.getIntExtra("NPNS_SERVER_PORT", -1);
        int newPortNum = intent.getIntExtra("NPNS_SERVER_PORT_NUM", -1);
        int newTcpPort = intent.getIntExtra("NPNS_TCP_PORT", -1);
        boolean tcpeOnly = intent.getBooleanExtra("NPNS_ONLY_TCP", false);
        int nIsOnly = tcpeOnly ? 1 : 0;
        int nowNetType = Integer.valueOf(NpnsCommon.getNetConnectType(this));
        boolean isNetChanged = false;
        if (nowNetType != nIsOnly) {
            NpnsPushEx.setTcpOnly(this, tcpeOnly);
            isNetChanged = true;
        }
        String errorInfo = "setServiceIp, dns=" + newDnsStr + ",newIp="
                + newIpStr + "port=" + newPort
                + "num=" + newPortNum + "tcpport=" + newTcpPort + ",isTcpOnly:"
                + tcpeOnly;
        NpnsLog.trace(TAG, errorInfo);

        if (null == mEngineAdapter) {
            NpnsLog.trace(TAG, "changeIp,Service is not used,ignore...");
        } else {
            NpnsLog.trace(TAG, "Service is running .......changeIp...");
            // reset push server info
            mEngineAdapter.nmsRestPushSeverInfo(newDnsStr, newIpStr, newPort,
                    newPortNum, newTcpPort,
                    isNetChanged);
            // After the server info is reset, the service either broadcasts a reconnect or
            // re-registers through NpnsPushManager, depending on whether multi-process
            // registration is allowed.
            if (NpnsPushEx.isAllowProcessMultiReg(getApplicationContext())) {
                notifiyReConnect();
            } else {
                NpnsPushManager.onRegister(getApplicationContext());
            }

        }
    }



    /**
     * Checks, in order, that a target package is known (from "packageName" or else the target
     * package of the "app" PendingIntent), that appId is positive and that accountId is non-empty,
     * and returns at the first failure. A missing appId makes the Integer unboxing throw, which
     * the catch in onHandleIntent logs.
     */
    private void doRegister(Bundle intent) {
        if (null == intent) {
            NpnsLog.error(TAG, mContext, "doRegister | bundle is null!");
            return;
        }

        String packageName = (String) intent.get("packageName");
        if (TextUtils.isEmpty(packageName)) {
            PendingIntent app = (PendingIntent) intent.get("app");
            if (app == null) {
                NpnsLog.error(TAG, mContext, "doRegister | targetPackageName is empty!");
                return;
            }

            packageName = app.getTargetPackage();
            if (TextUtils.isEmpty(packageName)) {
                NpnsLog.error(TAG, mContext, "doRegister | targetPackageName is empty!");
                return;
            }
        }

        int appId = (Integer) intent.get("appId");
        if (appId <= 0) {
            NpnsLog.error(TAG, mContext, "doRegister | appId(" + appId +  "), is error!");
            return;
        }

        String accountId = (String) intent.get("accountId");
        if (TextUtils.isEmpty(accountId)) {
            NpnsLog.error(TAG, mContext, "doRegister | accountId is empty!");
            return;
        }

        if (DebugUtil.isDebugModel()) {
            NpnsLog.trace(TAG, "doRegister,所在进程:" + getPackageName() + ",调用者进程:" + packageName +
                    ",当前版本:" + NpnsCommon.getCurrentVersion(this));
        }
        // The appId-to-package mapping is stored before the engine is asked, so later engine
        // results for this appId can find the package to broadcast to.
        NpnsPreferences.storeAppPackageName(mContext, appId, packageName);

        sendAuthReqToEngine(appId, accountId, intent);
    }

    /**
     * Listens for connectivity changes and background-data setting changes while the service runs.
     */
    private void regNetworkStateReceiver() {
        if (null != mNetworkStateReceiver) {
            NpnsLog.error(TAG,
                    "regNetworkStateReceiver | network receiver is running, so ignore this req.");
            return;
        }

        mNetworkStateReceiver = new NpnsNetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED);
        registerReceiver(mNetworkStateReceiver, intentFilter);
    }

    private void unRegNetworkStateReceiver() {
        if (null == mNetworkStateReceiver) {
            NpnsLog.error(TAG,
                    "unRegNetworkStateReceiver | network receiver is null, so ignore this req.");
            return;
        }

        unregisterReceiver(mNetworkStateReceiver);
        mNetworkStateReceiver = null;
    }

    /**
     * Listens for the user unlocking the device.
     */
    private void regUserPresentReceiver() {
        if (null != mUserPresentReceiver) {
            NpnsLog.error(TAG,
                    "regUserPresentReceiver | userPresentReceiver is running, so ignore this req.");
            return;
        }

        mUserPresentReceiver = new NpnsUserPresentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mUserPresentReceiver, intentFilter);
    }

    private void unRegUserPresentReceiver() {
        if (null == mUserPresentReceiver) {
            NpnsLog.error(TAG,
                    "unRegUserPresentReceiver | receiver is null, so ignore this req.");
            return;
        }

        unregisterReceiver(mUserPresentReceiver);
        mUserPresentReceiver = null;
    }

    /**
     * Returns null for an invalid appId or package; otherwise builds the form fields: OS as
     * "android " plus the OS version, model, IMEI, IMSI, three empty imsi slots, appId as text and
     * the package name. The list starts at capacity 2 and grows as fields are added.
     */
    private List<NameValuePair> prepareAccountUrlData(int appId,
            String packageName) {
        if (appId <= 0) {
            NpnsLog.error(TAG, "prepareAccountUrlData | appId <= 0!");
            return null;
        }

        if (TextUtils.isEmpty(packageName)) {
            NpnsLog.error(TAG, "prepareAccountUrlData | packageName is empty!");
            return null;
        }

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("OS", "android" + " "
                + NpnsCommon.getMobileOSVersion()));
        nameValuePairs.add(new BasicNameValuePair("model", NpnsCommon
                .getMobileModel()));
        nameValuePairs.add(new BasicNameValuePair("imei", NpnsCommon
                .getIMEI(mContext)));
        nameValuePairs.add(new BasicNameValuePair("imsi", NpnsCommon
                .getIMSI(mContext)));

        nameValuePairs.add(new BasicNameValuePair("imsi1", ""));
        nameValuePairs.add(new BasicNameValuePair("imsi2", ""));
        nameValuePairs.add(new BasicNameValuePair("imsi3", ""));

        nameValuePairs.add(new BasicNameValuePair("appId", "" + appId));
        nameValuePairs.add(new BasicNameValuePair("pkgname", packageName));

        return nameValuePairs;
    }

    /**
     * Uploads app info once per appId: a stored app-info index counts as proof of an earlier
     * upload, and only when it is empty is a new NpnsHttpPostThread started.
     */
    private void reqPostAppInfo(int appId, String packageName) {
        if (appId <= 0) {
            NpnsLog.error(TAG, "reqPostAppInfo | appId <= 0!");
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            NpnsLog.error(TAG, "reqPostAppInfo | packageName is empty!");
            return;
        }

        String appInfoIndex = NpnsPreferences.restoreAppInfoIndex(mContext,
                appId);

        if (TextUtils.isEmpty(appInfoIndex)) {
            NpnsHttpPostThread task = new NpnsHttpPostThread(mContext, appId,
                    URL_APP_INFO, prepareAccountUrlData(appId, packageName));
            task.start();
        } else {
            NpnsLog.trace(TAG, mContext,
                    "It has been successfully uploaded.");
        }
    }

    /**
     * Listens for media mount, unmount and eject events.
     */
    private void regMediaStaticReceiver() {
        if (null != mMediaStateReceiver) {
            NpnsLog.error(TAG,
                    "mediaStaticReceiver is running, so ignore this req.");
            return;
        }

        mMediaStateReceiver = new NpnsMediaStateReceiver();
        IntentFilter mediaEjectFilter = new IntentFilter();
        mediaEjectFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaEjectFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaEjectFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file: data URI, and a filter with no data scheme does not match
        // intents that carry data, so this scheme is required.
        mediaEjectFilter.addDataScheme("file");
        registerReceiver(mMediaStateReceiver, mediaEjectFilter);
    }

    private void unRegMediaStateReceiver() {
        if (null == mMediaStateReceiver) {
            NpnsLog.error(TAG,
                    "mMediaStateReceiver  receiver is null, so ignore this req.");
            return;
        }

        unregisterReceiver(mMediaStateReceiver);
        mMediaStateReceiver = null;
    }

    /**
     * Listens for the custom POSTRESPONSE action.
     */
    private void regPostRspReceiver() {
        if (null != mPostRspReceiver) {
            NpnsLog.error(TAG,
                    "mPostRspReceiver is running, so ignore this req.");
            return;
        }

        mPostRspReceiver = new NpnsPostRspReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.npns.android.intent.POSTRESPONSE");
        registerReceiver(mPostRspReceiver, filter);
    }

    private void unRegPostRspReceiver() {
        if (null == mPostRspReceiver) {
            NpnsLog.error(TAG,
                    "mPostRspReceiver  receiver is null, so ignore this req.");
            return;
        }

        unregisterReceiver(mPostRspReceiver);
        mPostRspReceiver = null;
    }

    /**
     * If the engine has no registration ID for the appId, the service asks it to authenticate, and
     * the answer arrives later through sendRequestAckMsg. If an ID already exists, it is returned
     * directly to the app with code 0 and the REGISTRATION action, except for the two special app
     * IDs and bundles with "fromDaemon" set, which get no reply.
     */
    private void sendAuthReqToEngine(int appId, String accountId, Bundle info) {
        if (appId <= 0) {
            NpnsLog.error(TAG, "sendAuthReqToEngine | appId <= 0!");
            return;
        }

        if (TextUtils.isEmpty(accountId)) {
            NpnsLog.error(TAG,
                    "sendAuthReqToEngine | accountId is empty!");
            return;
        }

        if (mEngineAdapter == null) {
            NpnsLog.error(TAG,
                    "sendAuthReqToEngine | mEngineAdapter is null!");
            return;
        }

        String regID = mEngineAdapter
                .nmsQueryRegIdViaAppId(appId);
        if (TextUtils.isEmpty(regID)) {
            mEngineAdapter.nmsSendAuthReqToEngine(appId,
                    accountId);

        } else {
            if (appId == OLD_RICHPUSH_APP_ID
                    || appId == NEW_RICHPUSH_APP_ID) {
                return;
            }

            if (info != null && info.getBoolean("fromDaemon")) {
                return;
            }

            NpnsLog.trace(TAG, "sendAuthReqToEngine | query regId is not empty, so does not req engine.");
            regResult2App(appId, regID, 0,
                    "com.nq.npns.android.intent.REGISTRATION");

        }

    }

    /**
     * Forwards an engine payload to the app registered for its appId as a RECEIVE broadcast with
     * the payload in "message". Receivers need the permission built from the package name; for
     * example, package com.example.app gives com.example.app.permission.MESSAGE. Messages for the
     * two special app IDs, or for an appId with no stored package, are dropped.
     */
    private void doMessageFromEngine(SHpnsRegInfo regInfo) {
        if (regInfo == null) {
            NpnsLog.error(TAG,
                    "doMessageFromEngine | regInfo is null!");
            return;
        }

        int appId = regInfo.getAppId();
        String payLoad = regInfo.getPayLoad();

        /* it is RICHPUSH msg */
        if (appId == OLD_RICHPUSH_APP_ID
                || appId == NEW_RICHPUSH_APP_ID) {
            return;
        }

        String packageName = NpnsPreferences.restoreAppPackageName(
                mContext, appId);
        if (TextUtils.isEmpty(packageName)) {
            NpnsLog.error(TAG,
                    "doMessageFromEngine | packageName is empty!");
            return;
        }

        String permission = packageName + ".permission.MESSAGE";
        NpnsLog.trace(TAG, "doMessageFromEngine | appId=" + appId
                + ", packageName=" + packageName);

        Intent i = new Intent()
                .setAction("com.nq.npns.android.intent.RECEIVE")
                .putExtra("message", payLoad);

        if (DebugUtil.isDebugModel()) {
            NpnsLog.trace(TAG, "收到消息的进程:" + this.getPackageName() + ",收到的消息:"
                    + payLoad + ",即将发送给:" + packageName + ",当前版本:" +
                    NpnsCommon.getCurrentVersion(this));

        }
        // When a receiver class is recorded for this appId, the intent is made explicit to that
        // component inside the target package.
        String componentName = NpnsPushEx.getAppIdReceiver(getApplicationContext(), appId);
        if (!TextUtils.isEmpty(componentName)) {
            i.setComponent(new ComponentName(packageName, componentName));
        }
        // From Android 8.0, implicit broadcasts no longer reach most manifest-declared receivers,
        // so sendHXBroadCast addresses each match explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendHXBroadCast(i, permission);
        } else {
            mContext.sendBroadcast(i, permission);
        }
        NpnsLog.trace(TAG, "new message:" + payLoad
                + ", broadcast with permission:" + permission);
    }

    /**
     * Broadcasts a registration result to the package stored for appId, with the extras
     * "registration_id" and "code"; code 0 is logged as success. Nothing is sent if appId is not
     * positive, the action is empty or no package is stored.
     */
    private void regResult2App(int appId, String regId,
                               int code, String action) {
        if (appId <= 0) {
            NpnsLog.error(TAG,
                    "regResult2App | appId <= 0!");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            NpnsLog.error(TAG,
                    "regResult2App | action is empty!");
            return;
        }

        String packageName = NpnsPreferences.restoreAppPackageName(
                mContext, appId);
        if (TextUtils.isEmpty(packageName)) {
            NpnsLog.error(TAG,
                    "regResult2App | packageName is empty!");
            return;
        }

        String permission = packageName + ".permission.MESSAGE";
        Intent intent = (new Intent()).setAction(action).putExtra(
                "registration_id", regId).putExtra(
                "code", code);
        String componentName = NpnsPushEx.getAppIdReceiver(getApplicationContext(), appId);
        if (!TextUtils.isEmpty(componentName)) {
            intent.setComponent(new ComponentName(packageName, componentName));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendHXBroadCast(intent, permission);
        } else {
            mContext.sendBroadcast(intent, permission);
        }
        if (code == 0) {
            NpnsLog.trace(TAG, "Register npns successfully, regId:" + regId);
        } else {
            NpnsLog.trace(TAG, "Register npns failed, resultCode:" + code);
        }
        NpnsLog.trace(TAG, "regResult2App | sendBroadcast, regId:" + regId
                + ", action:" + intent.getAction() + ", permission:" + permission);
    }

    /**
     * Resolves every receiver matching the intent and sends each one its own copy addressed to
     * that component, so delivery works on API 26 and up; an empty permission sends with no
     * permission. If nothing matches, the original intent is sent as is.
     */
    private void sendHXBroadCast(Intent intent, String permission) {
            // send to each matching receiver explicitly (Android 8.0+)
            List<ResolveInfo> resolveInfoList = getPackageManager().queryBroadcastReceivers(intent, 0);
            int size = resolveInfoList != null ? resolveInfoList.size() : 0;
            NpnsLog.trace(TAG, "regResult2App:  matches.size = " + size);
            if (resolveInfoList != null && resolveInfoList.size() >= 1) {
                for (ResolveInfo matche : resolveInfoList) {
                    Intent i = new Intent(intent);
                    i.setComponent(new ComponentName(matche.activityInfo.applicationInfo.packageName, matche.activityInfo.name));
                    if (TextUtils.isEmpty(permission)) {
                        sendBroadcast(i);
                    } else {
                        sendBroadcast(i, permission);
                    }
                }
            } else {
                NpnsLog.trace(TAG, "regResult2App:  matches.size =null ");
                if (TextUtils.isEmpty(permission)) {
                    sendBroadcast(intent);
                } else {
                    sendBroadcast(intent, permission);
                }
            }
    }


    /**
     * Uses the same checks as doRegister. If the engine has no registration ID for the appId, the
     * app is told at once with ACTION_UNREGISTER and code 0, which is the same action string
     * engine results use for case 3; otherwise the engine is asked to unregister and its answer
     * comes back through sendRequestAckMsg.
     */
    private void doUnregistration(Bundle intent) {
        if (null == intent) {
            NpnsLog.error(TAG, mContext,
                    "failed to process unreg beacause bundle is null!");
            return;
        }

        String packageName = (String) intent.get("packageName");
        if (TextUtils.isEmpty(packageName)) {
            PendingIntent app = (PendingIntent) intent.get("app");
            if (app == null) {
                NpnsLog.error(TAG, mContext,
                        "failed to process unreg beacause targetPackageName is empty!");
                return;
            }

            packageName = app.getTargetPackage();
            if (TextUtils.isEmpty(packageName)) {
                NpnsLog.error(TAG, mContext, "doRegister | targetPackageName is empty!");
                return;
            }
        }

        int appId = (Integer) intent.get("appId");
        if (appId <= 0) {
            NpnsLog.error(TAG, mContext,
                    "failed to process unreg beacause appId(" + appId + "), is error!");
            return;
        }

        String accountId = (String) intent.get("accountId");
        if (TextUtils.isEmpty(accountId)) {
            NpnsLog.error(TAG, mContext, "doRegister | accountId is empty!");
            return;
        }

        if (null == mEngineAdapter) {
            NpnsLog.error(TAG,
                    "failed to process unreg beacause mEngineAdapter is null!");
            return;
        }

        String queryRegId = mEngineAdapter.nmsQueryRegIdViaAppId(appId);
        if (TextUtils.isEmpty(queryRegId)) {
            regResult2App(appId, queryRegId, 0, ACTION_UNREGISTER);
            NpnsLog.error(TAG, mContext,
                    "doUnregistration,already unregiester....");
            return;
        }

        mEngineAdapter.nmsSendUnReqToEngine(appId, accountId);
    }

    /**
     * The third argument 1 is PackageManager.DONT_KILL_APP, so changing the component state does
     * not kill the app's process.
     */
    public static void enableService(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "enableService | context is null!");
            return;
        }
        ComponentName component = new ComponentName(context, Service.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
    }

    /**
     * Same as enableService with the disabled state, but does nothing in private mode, so a
     * private-mode app always keeps its own copy enabled.
     */
    public static void disableService(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "disableService | context is null!");
            return;
        }

        if (NpnsPushEx.isPrivateMode(context)) {
            return;
        }
        ComponentName component = new ComponentName(context, Service.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
        return;
    }

    /**
     * Stores the first registration time, sets the statistics timer and, if more than 24 hours
     * (86,400 s) have passed since the stored post time, posts statistics after 10 s on the given
     * handler. For example, a current time of 1,000,000 s and a stored time of 900,000 s differ by
     * 100,000, so a post is scheduled.
     */
    public static void HpnsStatistics(final Context context, final ServiceHandler mServiceHandler) {
        NpnsLog.trace(TAG, "HpnsStatistics | service start and statistics info");

        NpnsStatisticsInfo.npnsStoreFirstRegPnTime(context);
        NpnsStatisticsInfo.npnsSetPostStatisticsTimer();

        long curTime = System.currentTimeMillis() / 1000;
        long timerGet = NpnsPreferences.restorePostInfoTime(context);

        NpnsLog.warn(TAG, "hgt get timer cur: " + curTime
                + " and get storetimer:" + timerGet);
        if ((curTime - timerGet) > 24 * 3600) {
            NpnsLog.warn(TAG, "hgt post statistics data ");
            /* delay 10s */
            mServiceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NpnsStatisticsInfo.npnsPostStatisticInfo();
                }
            }, 10000);
        }
    }

    /**
     * A non-static inner class, so it reads mIsDestroy and calls the handlers of the Service
     * instance that created it.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == msg) {
                NpnsLog.error(TAG, "ServiceHandler | handleMessage: msg is null!");
                return;
            }

            if (mIsDestroy) {
                NpnsLog.trace(TAG, mContext,
                        "ServiceHandler | the Service is destroyed, ignore this req(" + msg.what + ")");
                return;
            }

            NpnsLog.trace(TAG, "ServiceHandler | handleMessage: " + msg.what);

            // Messages with any other what value are ignored.
            switch (msg.what) {
                case HPNS_EXTERNAL_MSG:
                    onHandleIntent((Intent) msg.obj);
                    break;
                case HPNS_INTERNAL_MSG:
                    onHandleInternalMsg(msg);
                    break;
            }

        }
    }

    /**
     * arg1 picks the kind of engine result; both kinds carry an SHpnsRegInfo in the data bundle
     * under the key "mailId".
     */
    private void onHandleInternalMsg(Message msg) {

        if (null == msg) {
            NpnsLog.error(TAG, mContext,
                    "onHandleInternalMsg | msg is null!");
            return;
        }

        NpnsLog.trace(TAG,
                "onHandleInternalMsg | msgType:" + msg.arg1);
        switch (msg.arg1) {
            case HPNS_REQUEST_TOKEN_ACK:
                /* get the reg result from be */
                SHpnsRegInfo regInfo = (SHpnsRegInfo) msg.getData()
                        .getSerializable("mailId");
                doRegistrationFromEngine(regInfo);
                break;
            case HPNS_NEW_MESSAGE:
                /* get the new pushed msg from be */
                SHpnsRegInfo msgInfo = (SHpnsRegInfo) msg.getData()
                        .getSerializable("mailId");
                doMessageFromEngine(msgInfo);
                break;
            default:
                NpnsLog.error(TAG,
                        "onHandleInternalMsg | msg is UNKNOWN!");
                break;
        }
    }

    /**
     * Called from outside the worker thread; Handler.sendMessage may be called from any thread, so
     * the result is processed later on the worker. It is dropped if the service has not yet
     * created its handler.
     */
    public static void sendRequestAckMsg(SHpnsRegInfo regInfo) {

        if (regInfo == null) {
            NpnsLog.error(TAG, mContext,
                    "sendRequestAckMsg | regInfo is null!");
            return;
        }

        if (mServiceHandler == null) {
            NpnsLog.error(TAG, mContext,
                    "mServiceHandler is null!");
            return;
        }

        try {

            Message m = mServiceHandler.obtainMessage();
            m.what = HPNS_INTERNAL_MSG;
            m.arg1 = HPNS_REQUEST_TOKEN_ACK;

            Bundle data = new Bundle();
            data.putSerializable("mailId", regInfo);
            m.setData(data);

            mServiceHandler.sendMessage(m);

        } catch (Exception e) {
            NpnsLog.nmsGetStactTrace(e);
        }

    }

    /**
     * Same hand-off as sendRequestAckMsg, but tagged HPNS_NEW_MESSAGE so the worker routes it to
     * doMessageFromEngine.
     */
    public static void sendMsgInfoMsg(SHpnsRegInfo msgInfo) {
        if (msgInfo == null) {
            NpnsLog
                    .error(TAG, mContext,
                            "sendMsgInfoMsg | regInfo is null!");
            return;
        }

        if (mServiceHandler == null) {
            NpnsLog.error(TAG, mContext,
                    "sendMsgInfoMsg is null!");
            return;
        }

        try {
            Message m = mServiceHandler.obtainMessage();
            m.what = HPNS_INTERNAL_MSG;
            m.arg1 = HPNS_NEW_MESSAGE;

            Bundle data = new Bundle();
            data.putSerializable("mailId", msgInfo);
            m.setData(data);

            mServiceHandler.sendMessage(m);

        } catch (Exception e) {
            NpnsLog.nmsGetStactTrace(e);
        }
    }

    /**
     * Records every result to the reg-info file, including those for the two special app IDs, and
     * then maps the message ID to the broadcast sent back: 1 to REGISTRATION, 3 to UNREGISTER and
     * 4 to REGIDCHANGED. The package is not checked here, and regResult2App refuses to send when
     * none is stored.
     */
    private void doRegistrationFromEngine(SHpnsRegInfo regInfo) {
        if (regInfo == null) {
            NpnsLog.error(TAG,
                    "doRegistrationFromEngine | regInfo is null!");
            return;
        }

        String regID = regInfo.getRegId();
        int mailId = regInfo.getMsgId();
        int result = regInfo.getCode();
        int appId = regInfo.getAppId();

        String packageName = NpnsPreferences.restoreAppPackageName(
                mContext, appId);

        NpnsLog.trace(TAG, "doRegistrationFromEngine | appId=" + appId
                + ", code=" + result + ", packageName=" + packageName);

        if (mEngineAdapter != null) {
            mEngineAdapter.nmsGetchannelId();
            mEngineAdapter.nmsGetVersion();
        }

        /* store reg info */
        NpnsRecordRegInfo.saveRegInfoToFile(packageName, appId, regID, result);

        if (appId != OLD_RICHPUSH_APP_ID
                && appId != NEW_RICHPUSH_APP_ID) {
            switch (mailId) {
                case 1:
                    regResult2App(appId, regID, result,
                            "com.nq.npns.android.intent.REGISTRATION");
                    break;
                case 3:
                    regResult2App(appId, regID, result,
                            "com.nq.npns.android.intent.UNREGISTER");
                    break;
                case 4:
                    regResult2App(appId, regID, result,
                            "com.nq.npns.android.intent.REGIDCHANGED");
                    break;
                default:
                    NpnsLog.error(TAG, "doRegistrationFromEngine | msgId(" + mailId + ") is UNKNOWN!");
                    break;
            }
        }
    }

    /**
     * Reads the boolean meta-data "OpenException" from this app's manifest. Missing meta-data
     * gives false, so no crash handler is installed. The default true survives only when the
     * package lookup itself fails.
     */
    private void getException(Context context) {
        boolean exException = true;

        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bb = info.metaData;

            exException = bb != null && bb.getBoolean("OpenException");
            NpnsLog.trace(TAG, "hpns Set Getting Exception:"
                    + exException);
        } catch (PackageManager.NameNotFoundException e) {
            NpnsLog.error(TAG,
                    "hpns Get OpenExcetion form manifest fail");
            e.printStackTrace();
        }

        if (exException) {
            NpnsLog.trace(TAG, "hpns Exception entry");
            // Set exception handler entry
            setExceptionHandler();
        }
    }


    private void setExceptionHandler() {
        NpnsCrashHandler crashHandler = NpnsCrashHandler.getInstance();
        crashHandler.register(this);
    }

    /**
     * Scans up to 500 running services, and the first one with this class name decides the result:
     * CURRENT_RUNNING if its process name equals this package name, otherwise OTHER_RUNNING. A
     * copy in a process whose name differs from the package name, such as one with a ':' suffix,
     * also counts as other. If nothing matches, or the scan throws, the result is NO_RUNNING.
     */
    public static int hasRunningService(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "hasRunningService | context is null!");
            return SERVICE_INFO_ERROR;
        }

        String currentPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
                .getRunningServices(500);
        ActivityManager.RunningServiceInfo service;

        try {
            for (int i = 0; i < serviceInfos.size(); i++) {
                service = serviceInfos.get(i);

                String className = service.service.getClassName();
                String anotherPackageName = service.process;

                if (className.equals(ServiceName)) {
                    if (anotherPackageName.equals(currentPackageName)) {
                        NpnsLog.trace(TAG, context,
                                "hasRunningService | currentPackage " + anotherPackageName
                                        + " has component " + className);
                        return SERVICE_INFO_CURRENT_RUNNING;
                    } else {
                        NpnsLog.trace(TAG, context,
                                "hasRunningService | anotherPackage "
                                        + anotherPackageName + " has component "
                                        + className +
                                        ", current version:" + NpnsCommon.getCurrentVersion(context));
                        return SERVICE_INFO_OTHER_RUNNING;
                    }
                }
            }

        } catch (Exception e) {
            NpnsLog.nmsPrintStackTrace(e);
        }

        return SERVICE_INFO_NO_RUNNING;
    }

    /**
     * Handles another package's claim to be master. Requests from this package itself, or in
     * private mode, are ignored. If the requester's version is higher (say 12 against 10), this
     * copy disables itself, records the requester as master, announces it in MASTERCHANGED and
     * stops. Otherwise it announces itself as master with its own version.
     */
    private void checkMasterService(Bundle intent) {
        if (null == intent) {
            NpnsLog.error(TAG, mContext,
                    "checkMasterService | bundle is null!");
            return;
        }

        String targetPackageName = intent.getString("packageName");
        if (TextUtils.isEmpty(targetPackageName)) {
            NpnsLog.error(TAG, mContext,
                    "checkMasterService | targetPackageName is null!");
            return;
        }

        String currentPackageName = mContext.getPackageName();
        if (TextUtils.isEmpty(currentPackageName)) {
            NpnsLog.error(TAG, mContext,
                    "checkMasterService | currentPackageName is null!");
            return;
        }

        if (targetPackageName.equals(currentPackageName)) {
            NpnsLog.error(TAG, mContext,
                    "checkMasterService | ignore req from currentPackage");
            return;
        }

        if (NpnsPreferences.restorePrivateMode(this)) {
            NpnsLog.error(TAG, mContext,
                    "checkMasterService | ignore private mode");
            return;
        }

        Intent i = new Intent("com.nq.npns.android.intent.MASTERCHANGED");
        if (isNewVersion(intent)) {
            NpnsLog.trace(TAG, mContext,
                    "checkMasterService | targetPackage(" + targetPackageName
                            + ") has a new version(" + intent.getInt("version")
                            + "), so disable current service(" + currentPackageName
                            + "), and stop self.");
            disableService(mContext);

            NpnsPreferences.storeMasterPackageName(mContext,
                    targetPackageName);
            i.putExtra("master", targetPackageName);
            i.putExtra("version", intent.getInt("version"));

            // Set before stopSelf so messages already queued are dropped rather than run against a
            // copy that is giving up.
            mIsDestroy = true;
            stopSelf();

        } else {
            i.putExtra("master", currentPackageName);
            i.putExtra("version",NpnsCommon.getCurrentVersion(this));

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty permission makes sendHXBroadCast send without a permission, so any
            // package's receiver can see the master announcement.
            sendHXBroadCast(i, "");
        } else {
            mContext.sendBroadcast(i);
        }

        if (DebugUtil.isDebugModel()) {
            NpnsLog.trace(TAG, "收到checkMasterService，所在进程:" + currentPackageName
                    + ",调用者进程:" + targetPackageName + ",是否结束当前service:" +
                    mIsDestroy + ",当前版本:" + NpnsCommon.getCurrentVersion(this));
        }

        NpnsLog.trace(TAG, mContext,
                "checkMasterService | sendBroadcast, action="
                        + "com.nq.npns.android.intent.MASTERCHANGED");
    }

    /**
     * A missing "version" makes getInt return 0, which is still compared; negative values are
     * rejected. Only a strictly greater version wins, so equal versions keep the current master.
     */
    private boolean isNewVersion(Bundle intent) {
        if (null == intent) {
            NpnsLog.error(TAG, mContext,
                    "isNewVersion | bundle is null!");
            return false;
        }

        int targetVersion = intent.getInt("version");
        if (targetVersion < 0) {
            NpnsLog.error(TAG, mContext,
                    "isNewVersion | targetVersion(" + targetVersion + ") is error!");
            return false;
        }

        NpnsLog.trace(TAG, mContext,
                "isNewVersion | targetVersion=" + targetVersion
                        + ", current version=" + NpnsCommon.getCurrentVersion(this));
        return targetVersion > NpnsCommon.getCurrentVersion(this);
    }

    /**
     * When multi-process registration is allowed, the reconnect broadcast is limited to this app's
     * own package; otherwise it goes to any package that has a matching receiver.
     */
    private void notifiyReConnect() {
        Intent i = new Intent(ACTION_RECONNECT);
        if (NpnsPushEx.isAllowProcessMultiReg(getApplicationContext())) {
            i.setPackage(mContext.getPackageName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendHXBroadCast(i, "");
        } else {
            mContext.sendBroadcast(i);
        }
        NpnsLog.trace(TAG, mContext,
                "notifiyReConnect | sendBroadcast, action="
                        + ACTION_RECONNECT);

    }

    /**
     * Acts only on requests naming this package. The "delayTime" extra is taken in seconds, and a
     * missing value reads as 0, so the reconnect fires on the next queue pass. Because delayTime
     * is a long, 1000 * delayTime cannot overflow int; for example, 30 gives 30,000 ms.
     */
    private void postDelayedReconnect(Bundle intent) {
        if (null == intent) {
            NpnsLog.error(TAG,
                    "postDelayedReconnect | bundle is null!");
            return;
        }

        String targetPackageName = intent.getString("packageName");
        if (TextUtils.isEmpty(targetPackageName)) {
            NpnsLog.error(TAG, mContext,
                    "postDelayedReconnect | targetPackageName is null!");
            return;
        }

        String currentPackageName = mContext.getPackageName();
        if (TextUtils.isEmpty(currentPackageName)) {
            NpnsLog.error(TAG, mContext,
                    "postDelayedReconnect | currentPackageName is null!");
            return;
        }

        if (!targetPackageName.equals(currentPackageName)) {
            NpnsLog
                    .trace(TAG, mContext,
                            "postDelayedReconnect | targetPackage does not match currentPackage, so ignore req from current package");
            return;
        }

        long delayTime = intent.getInt("delayTime");
        if (delayTime < 0) {
            NpnsLog.error(TAG, mContext,
                    "postDelayedReconnect | delayTime < 0");
            return;
        }

        mServiceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifiyReConnect();
            }
        }, 1000 * delayTime);

        NpnsLog.trace(TAG, mContext,
                "postDelayedReconnect | after " + delayTime
                        + "s notifiyReConnect");
    }


}
