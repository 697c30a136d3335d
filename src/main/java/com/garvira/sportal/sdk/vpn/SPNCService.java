/*
 * Runs a device VPN that joins the system tun interface to a socket on a loopback port whose
 * number comes from the native bridge library. Each IP packet crosses that socket with an 8-byte
 * header in front of it. onStartCommand hands the shared SPNCDataInfo to startNC on a new thread.
 * startNC copies the settings into fields and starts a worker thread that runs run(). The worker
 * first does a handshake on the socket, which returns interface settings, then builds the tun with
 * VpnService.Builder, then polls both sides until a failure clears a state bit and forces a
 * reconnect. Static atomics hold the running flag, the worker, the published state and the error
 * code for the callbacks, the worker and outside readers. stopNC tears everything down.
 */
package com.garvira.sportal.sdk.vpn;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.utils.SPIPUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.SPNCIFConfigInfo;
import com.garvira.sportal.entry.SPNetItemInfo;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.entry.SPTunStatus;
import com.garvira.sportal.gateway.GatewayBrokerSAC;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.SPVPNTool;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * A background vpn service
 */
@NBSInstrumented
public class SPNCService extends VpnService implements Runnable {
    /**
     * Intent action that onStartCommand needs before it starts the tunnel; any other action starts
     * nothing.
     */
    public final static String START_SERVICE = "startnc";
    public final static String NC_DATA = "ncdata";

    public static SPLog mLog = SPLog.getLogp("[NC]");

    /**
     * Bit flags held in mState: STATE_SSL means the handshake succeeded and the socket is open,
     * STATE_TUN means the tun descriptor is established, and STATE_RUN (3) needs both.
     */
    public final static int STATE_SSL = 0x01;
    public final static int STATE_TUN = 0x02;
    public final static int STATE_RUN = STATE_SSL + STATE_TUN;

    /**
     * Holds the value last published by publishState; getTunState reads it from outside the
     * worker.
     */
    public static AtomicInteger mTunState = new AtomicInteger(0); //0:STOPED  1:CONNECTING 2:CONNECTED 3:ERROR
    public static AtomicInteger mErrorCode = new AtomicInteger(0);
    /**
     * The thread running run(); the loop exits once this no longer names the current thread, so
     * clearing or replacing it stops an old worker.
     */
    public static AtomicReference<Thread> mThread = new AtomicReference<Thread>(null);
    /**
     * Last text passed to toastMsg, compared so the same message is not shown twice in a row;
     * run() resets it to empty.
     */
    public static AtomicReference<String> mToastText = new AtomicReference<String>("");
    /**
     * Snapshot of the tunnel (addresses, MTU, routes, DNS, byte counters), filled by openTun and
     * ifConfig and cleared whenever the tun closes or the service stops.
     */
    public static SPTunStatus tunnelStatus = new SPTunStatus();

    public static int getTunState() {
        return mTunState.get();
    }

    public static int getErrorCode() {
        return mErrorCode.get();
    }

    /**
     * Worker-owned set of STATE_SSL and STATE_TUN bits; run() and stopNC reset it to 0.
     */
    public int mState;
    public ParcelFileDescriptor mTunFD;
    public FileInputStream mTunIns;
    public FileOutputStream mTunOuts;
    public SocketChannel mSSLConn;
    public PendingIntent mPendingIntent;
    /**
     * Receive buffer for framed data from the socket; a partial frame stays at its start between
     * reads, so one frame has to fit in 65536 bytes.
     */
    public byte[] mSSLData;
    /**
     * Count of valid bytes at the start of mSSLData; ifConfig sets it to 0 for each new
     * connection.
     */
    public int mSSLLen;
    /**
     * Outgoing packet buffer whose first 8 bytes are kept free for the frame header that
     * readLocalTun writes in front of each packet.
     */
    public byte[] mTunData;

    public String mUsername;
    public byte[] mTicket;
    public String mVpnHost;
    public String mVpnIP;
    public int mVpnPort;
    public SPNCIFConfigInfo mIFConfig;
    public List<SPServiceInfo> mSvcList = new ArrayList<SPServiceInfo>();

    /**
     * Copied from SPNCDataInfo.autoLogin; when set, a handshake rejection whose low 16 bits equal
     * 1028 calls SPVPNClient.sessionRenew instead of stopping.
     */
    public boolean mLoginRenew = false;
    public boolean mToastMsg = true;
    /**
     * Consecutive connect attempts allowed without reaching STATE_RUN before run() publishes state
     * 3 and stops; 0 or less means no limit.
     */
    public int mMaxErrorTimes = 0;
    /**
     * When set, openTun kills the processes of other packages found in the connection list taken
     * before the tun was rebuilt.
     */
    public boolean mInetBlocking = false;
    /**
     * Passed to SPLibBridge.setNCConfig; openTun turns it on for one OEM build and nothing shown
     * turns it off again.
     */
    public static boolean DNS_GATEWAY = false;
    /**
     * A non-empty allowed list that adds at least one package wins; the bypass package list is
     * applied only otherwise.
     */
    public List<String> mAllowedPkgNames = new ArrayList<String>();
    public List<String> mBypassPkgNames = new ArrayList<String>();
    public List<String> mBypassIPs = new ArrayList<String>();
    /**
     * MTU handed to the Builder; openTun raises it to 1280 on the affected KitKat releases when it
     * is lower.
     */
    public int mMTU = 1400;
    /**
     * Whether outgoing packets pass through SPIPUtil.fixIPPacketMSS; openTun sets it per OEM build
     * before each tun build.
     */
    public boolean mTunFixMSS = true;

    /**
     * True from startNC until stopNC or the retry limit. onStartCommand ignores starts while it is
     * set, and the worker loop and the write loop stop once it drops.
     */
    public static AtomicBoolean mRunning = new AtomicBoolean(false);

    public static void setRunning(boolean running) {
        mRunning.set(running);
    }

    public Toast mToast;

    /**
     * Only when true do onCreate and onDestroy enter and leave the foreground.
     */
    public static Boolean enableForegroundService = false;  // disabled by default

    /**
     * When true, run() closes the tun before every handshake, so each reconnect also rebuilds the
     * interface; when false a working tun can stay up while only the socket reconnects.
     */
    public static Boolean isDownNcTunnel = true;
    public static int notificationId = 0;
    public static Notification notification = null;

    /**
     * Supplies a caller-built notification, which startForegroundService uses instead of its
     * default when the id is non-zero and the notification is not null.
     */
    public static void setForegroundService(int notificationId, Notification notification) {
        SPNCService.notificationId = notificationId;
        SPNCService.notification = notification;
    }

    @TargetApi(16)
    private void startForegroundService() {
        //sdk enable foreground service operation
        if (!enableForegroundService) return;
        //Foreground service hosted by SDK
        if (notificationId != 0 && notification != null) {
            // A notification supplied through setForegroundService takes precedence over the
            // default one built below.
            mLog.d("startForegroundService by input params");
            startForeground(notificationId, notification);
            return;
        }
        //SDK Default foreground service
        mLog.d("startForegroundService...");
        Notification.Builder notificationBuilder = new Notification.Builder(this.getApplicationContext());
        Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
        intent.setPackage(this.getApplicationContext().getPackageName());
        // FLAG_IMMUTABLE is added on Android 12 and later, where a PendingIntent has to declare
        // its mutability; tapping the notification opens the system VPN settings.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        notificationBuilder.setContentIntent(pi)
                .setContentTitle("虚拟网卡服务")
                .setContentText("已开启")
                .setSmallIcon(android.R.drawable.ic_notification_overlay);
        // From Android 8 a notification needs a channel, so channel "001" is created and the
        // notification is bound to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "001";
            String name = "vpn_channel";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            notificationBuilder.setChannelId("001");
        }
        // The default notification always uses id 1.
        startForeground(1, notificationBuilder.build());
    }

    private void stopForegroundService() {
        if (!enableForegroundService) return;
        stopForeground(true);
    }

    @Override
    public void onCreate() {
        mLog.d("SPNCService.onCreate");
        super.onCreate();
        startForegroundService();
    }

    @Override
    public void onDestroy() {
        mLog.v("SPNCService.onDestory");
        super.onDestroy();
        stopForegroundService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLog.d("SPNCService.onStartCommand flags=%d, startId=%d", flags, startId);

        // Start requests are ignored while a tunnel is already running.
        if (intent != null && !mRunning.get()) {
            try {
                final SPNCDataInfo ncdata = SPNCServiceManagement.mNCData;
                // Settings come from the static SPNCServiceManagement.mNCData, not from the intent
                // extras; when that is null nothing starts.
                if (START_SERVICE.equals(intent.getAction()) && ncdata != null) {
                    // startNC runs on its own thread, so its synchronized setup does not run on
                    // the thread that delivers the service callbacks.
                    new Thread() {
                        @Override
                        public void run() {
                            startNC(ncdata);
                        }
                    }.start();
                }
            } catch (Exception e) {
                mLog.e("SPNCService.onStartCommand intent failed ");
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The fresh Exception records the calling stack in the log; closing the app's task tears
        // the tunnel down.
        mLog.d("SPNCService.onTaskRemoved() has been invoked !!!!!", new Exception());
        stopNC();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onRevoke() {
        // The system calls this when VPN permission is withdrawn or another VPN takes over, and
        // the tun descriptor is then no longer usable, so the tunnel stops.
        mLog.d("SPNCService.onRevoke() has been invoked !!!!!", new Exception());
        stopNC();
        super.onRevoke();
    }

    @Override
    public void run() {
        mState = 0;
        mErrorCode.set(0);
        // Buffers are allocated for each worker run, so a restarted worker never sees frame data
        // left by an earlier one.
        mSSLData = new byte[65536];
        mTunData = new byte[16384];
        mToastText.set("");

        final boolean isLocaleEn = SPApplication.isLocale_En();
        // retryCount counts consecutive passes that did not reach STATE_RUN; failTime is when the
        // last attempt failed, or 0 after a success.
        int retryCount = 0;
        long failTime = 0;
        int tState = 0;
        publishState(0);

        while (mRunning.get() && mThread.get() == Thread.currentThread()) {
            // Data phase: gateway data is written to the tun before the tun is read, and the tun
            // is skipped on any pass where the gateway returned data or -1. A -1 clears a state
            // bit, so the next pass falls through to reconnect.
            if ((mState & STATE_RUN) == STATE_RUN) {
                // the tun is only read when the gateway had nothing to deliver
                if (readRemoteGateway() == 0 && readLocalTun() == 0) {
                    SPSystemUtil.sleepEx(1L, 0);
                }
                continue;
            }

            if (mRunning.get() == false) break;
            publishState(1);

            // 255 is replaced by the bit of the step this pass tries: 1 for the handshake, 2 for
            // building the tun.
            tState = 255;
            retryCount++;

            // Paces retries: if the previous attempt failed less than 3 seconds ago, wait 3
            // seconds; after a success failTime is 0 and there is no wait.
            if ((System.currentTimeMillis() - failTime) < (3 * 1000)) {
                SPSystemUtil.sleepEx(3 * 1000);
            }

            // Checked again because stopNC may run during the wait.
            if (mRunning.get() == false || mThread.get() != Thread.currentThread()) break;

            mLog.v("SecVpnService.state = 0x%04X", mState);
            // Steps go strictly in order, one per pass: with no socket, do the handshake; with a
            // socket but no tun, build the tun.
            if ((mState & STATE_SSL) == 0) {
                if(isDownNcTunnel) {
                    closeTun();
                    mState &= ~STATE_TUN;
                }
                if (!isLocaleEn) {
                    toastMsg("正在连接VPN服务器");
                } else {
                    toastMsg("connecting vpn server...");
                }
                // On success this sets STATE_SSL through ifConfig; on failure mState stays as it
                // was, or stopNC runs.
                handshakeNG();
                tState = 1;
            } else if ((mState & STATE_TUN) == 0) {
                openTun();
                tState = 2;
            }

            // Reached on the pass that sets the second bit; the error code is cleared before the
            // connected state is broadcast with it.
            if ((mState & STATE_RUN) == STATE_RUN) {
                mErrorCode.set(0);
                publishState(2);
                startKeepAlive();

                if (!isLocaleEn) {
                    toastMsg("连接VPN服务器成功");
                } else {
                    toastMsg("vpn connect success");
                }
            }

            // Example: a handshake pass has tState 1; if mState is now 1, 1 & 1 is non-zero and
            // failTime is 0. If mState stayed 0, 0 & 1 is 0, failTime is now, and the next pass
            // waits 3 seconds.
            failTime = ((mState & tState) != 0) ? 0 : System.currentTimeMillis();
            //retryCount total retry times
            retryCount = ((mState & STATE_RUN) == STATE_RUN) ? 0 : retryCount;
            mLog.d("errorTimes=%d, mMaxErrorTimes=%d", retryCount, mMaxErrorTimes);
            SPVPNTool.setLogFlush();

            // Example with mMaxErrorTimes 3: three passes in a row without reaching STATE_RUN make
            // retryCount 3, state 3 is published and mRunning is cleared, which ends the loop.
            if (mMaxErrorTimes > 0 && retryCount >= mMaxErrorTimes) {
                if (!isLocaleEn) {
                    toastMsg("连接VPN失败：错误超过重试次数");
                } else {
                    toastMsg("vpn connect failed: more than max retry");
                }
                mLog.d("reconnect nc failed, more than max retry " + mMaxErrorTimes);
                publishState(3);
                mRunning.set(false);
                SPSystemUtil.sleepEx(500);
            }
        }
        // stopNC also clears mThread and publishes state 0. After that, a later startNC can start
        // a fresh worker. A worker that a restart replaced leaves the new run alone: mThread then
        // names the new worker, or is still cleared while startNC has set mRunning again.
        if (mThread.get() == Thread.currentThread() || (mThread.get() == null && !mRunning.get())) {
            // The socket and tun are closed here first because stopNC closes them only while
            // mRunning is still set.
            closeRemote();
            closeTun();
            stopNC();
        }
        if (!isLocaleEn) {
            toastMsg("nc连接退出");
        } else {
            toastMsg("nc connect exit");
        }
        mLog.d("nc service exit");
    }

    //start and stop
    private synchronized void startNC(SPNCDataInfo data) {
        // Synchronized so two start requests cannot interleave; stopNC first tears down any
        // earlier worker and clears mThread, so the check below normally creates a new worker.
        mLog.v("SPNCService.startNC");
        stopNC();
        mRunning.set(true);

        // Settings are copied before the worker starts, because run() reads these fields without
        // locking.
        parseUserData(data);

        if (mThread.get() == null) {
            mThread.set(new Thread(this));
            mThread.get().start();
        }
    }

    private void stopNC() {
        mLog.v("SPNCService.stopNC");
        stopKeepAlive();
        // Connections are closed here only while mRunning is still set; once it has been cleared,
        // run() closes them on its way out instead.
        if (mRunning.get()) {
            mRunning.set(false);
            mState = 0;
            closeRemote();
            closeTun();
        }

        if (mThread.get() != null) {
            // getAndSet clears the reference before the interrupt, so the old worker's loop check
            // fails on its next pass; when the worker calls this itself, it interrupts its own
            // thread.
            mThread.getAndSet(null).interrupt();
        }

        // Stopping the service, publishing state 0 and clearing tunnelStatus happen on every call,
        // even when nothing was running.
        stopSelf();
        publishState(0);
        tunnelStatus.clear();
    }

    private void startKeepAlive() {
    }

    private void stopKeepAlive() {
    }

    private void parseUserData(SPNCDataInfo data) {
        mLoginRenew = data.autoLogin;
        mToastMsg = data.toastMsg;
        mTicket = data.ticket;
        mUsername = data.username;
        mVpnHost = data.vpn_host;
        // The host is resolved once per start.
        mVpnIP = SPIPUtil.nameToIP(mVpnHost);
        mVpnPort = data.vpn_port;

        // Each list is cleared before it is refilled, so nothing from a previous start remains.
        mSvcList.clear();
        mSvcList.addAll(data.svcList);

        mAllowedPkgNames.clear();
        mAllowedPkgNames.addAll(data.allowedPkgNames);

        mBypassPkgNames.clear();
        mBypassPkgNames.addAll(data.bypassPkgNames);

        mBypassIPs.clear();
        mBypassIPs.addAll(data.bypassIPs);

        mMaxErrorTimes = data.errorTimes;
    }

    private synchronized void publishState(int state) {
        // Broadcasts only when the state changes, so repeated calls with the same value send
        // nothing; the error code sent is whatever mErrorCode holds at that moment.
        if (mTunState.get() != state) {
            mTunState.set(state);
            mLog.d("SPNCService.publishState %d (0:STOPED, 1:CONNECTING, 2:CONNECTED, 3:ERROR)", mTunState.get());
            tunnelStatus.status = state;
            Bundle b = new Bundle();
            b.putInt("com.garvira.sportal.sdk.vpn.MSG_EXTRA_STATE", mTunState.get());
            b.putInt("com.garvira.sportal.sdk.vpn.MSG_EXTRA_ERRCODE", mErrorCode.get());
            // The tun address is added only for state 2, connected.
            if (mTunState.get() == 2) {
                b.putString("com.garvira.sportal.sdk.vpn.MSG_EXTRA_TUN_IP", mIFConfig.ipAddress());
            }
            SPIntentUtil.sendLocalBroadcast(this, "com.garvira.sportal.sdk.vpn.MSG_ACTION", b);
        }
    }

    private void toastMsg(String msg) {
        // Disabled toasts and null or empty messages return before the last-message check.
        if (mToastMsg == false || TextUtils.isEmpty(msg)) {
            return;
        }

        // skip repeating the last shown message
        if (msg.equals(mToastText.get())) {
            return;
        }

        mToastText.set(msg);
        final String text = msg;
        // A Toast has to be shown on the main thread, while toastMsg is called from the worker.
        SPIntentUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        }, 0);
    }

    public void showToast(String msg) {
        // One Toast instance is reused, so a new message replaces the one on screen instead of
        // queueing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }

        mToast.show();
    }

    private void handshakeNG() {
        mLog.d("SecVpnService.handshakeNG");
        // Without a network the handshake is skipped and STATE_SSL stays clear, so run() counts a
        // failed attempt and retries.
        if (SPNetUtil.isNetworkAvailable(this) == false) {
            mLog.d("SecVpnService.handshakeNG failed: network is invalidate");
            return;
        }

        try {
            // Request JSON: gateway host and port, the tun address from an earlier connection if
            // one exists (empty on first connect), and the system DNS servers joined with ";".
            JSONObject req = new JSONObject();

            SPJSONUtil.put(req, "vpn_host", mVpnHost);
            SPJSONUtil.putStr(req, "vpn_port", mVpnPort);
            SPJSONUtil.put(req, "utun_ip", (mIFConfig != null) ? mIFConfig.ipAddress() : "");
            SPJSONUtil.put(req, "system_dns", SPStringUtil.join(";", SPIPUtil.getSystemDnsList()));

            int port = SPLibBridge.getProxyPort();
            closeRemote();
            // The socket goes to a loopback port from the native bridge library, and all tunnel
            // traffic afterwards uses this same socket.
            mSSLConn = SocketChannel.open(new InetSocketAddress("127.0.0.1", port));
            // Blocking mode is used for the handshake exchange; ifConfig switches the socket to
            // non-blocking for the polling loop.
            mSSLConn.configureBlocking(true);
            ByteBuffer buffer;
            if(SPOEM.isOEM_Sinopec()){
                buffer = ByteBuffer.allocate(128 * 1024);
            }else{
                buffer = ByteBuffer.allocate(60 * 1024);
            }
            // Request frame: the 4 ASCII bytes "PTUN", a 4-byte big-endian length, then the JSON
            // bytes, so 120 bytes of JSON go out as 128 bytes. A request larger than the buffer
            // throws BufferOverflowException, which the catch below handles.
            buffer.put("PTUN".getBytes());
            byte[] addata = NBSJSONObjectInstrumentation.toString(req).getBytes();
            buffer.putInt(addata.length);
            buffer.put(addata);
            mSSLConn.socket().getOutputStream().write(buffer.array(), 0, buffer.position());
            mSSLConn.socket().getOutputStream().flush();
            buffer.clear();
            // The response begins with a 4-byte big-endian length; a read returning fewer than 4
            // bytes counts as failure.
            int i = mSSLConn.socket().getInputStream().read(buffer.array(), 0, 4);
            if (4 != i){
                throw new Exception("handshakeNG() SSL-End read rsp-len error");
            }
            int handlen = buffer.getInt();
            buffer.clear();
            int bufSize = buffer.array().length;
            int off = 0;
            int cursize = 0;
            // A length larger than the buffer, or a negative one, is rejected before reading, so
            // the body always fits in the array.
            if(bufSize < handlen){
                PLog.e("cur buffer.array=%d , handshake data len = %d",buffer.array().length, handlen);
                if(SPOEM.isOEM_Sinopec()){
                    PLog.e("handshakeNG() SSL-End failed: the buffer exceeds the limit");
                }
                throw new Exception("handshakeNG() SSL-End rsp-len exceeds buffer");
            }
            if(handlen < 0){
                throw new Exception("handshakeNG() SSL-End rsp-len invalid");
            }
            // Reads repeat until the full body has arrived; a read returning 0 or -1 before that
            // ends in an exception.
            while(off < handlen){
                if((cursize = mSSLConn.socket().getInputStream().read(buffer.array(),off,handlen-off)) > 0){
                    off += cursize;
                    continue;
                }
                throw new Exception("handshakeNG() SSL-End read response error");
            }
            GatewayRsp rsp = GatewayBrokerSAC.parseNCBrokerRsp(buffer.array(), 0, off);
            if (rsp.errcode == 0){
                // ifConfig marks STATE_SSL and makes the socket non-blocking; returning here skips
                // the closeRemote at the end, so the socket stays open.
                ifConfig((SPNCIFConfigInfo) rsp.getData());
                // keep the connection open for the tunnel
                return;
            } else {
                // Only the low 16 bits are compared with 1028; any other error code falls through
                // to closeRemote and a later retry.
                if (1028 == (0xFFFF & rsp.errcode)) {
                    PLog.v("handshakeNG 404 renew " + mLoginRenew);
                    if (mLoginRenew) {
                        GatewayRsp renew = SPVPNClient.sessionRenew();
                        // mErrorCode takes the renew result, which is 0 on success.
                        mErrorCode.set(renew.errcode);
                        if(renew.errcode !=0 ){
                            mLog.i("renew failed [0x%08X]%s", renew.errcode, renew.errmsg);
                            // The three listed renew codes leave the loop running so it retries;
                            // any other failed renew publishes state 3 and stops.
                            if(renew.errcode != 268435455 && renew.errcode != 33555487 && renew.errcode != 33555458){
                                publishState(3);
                                stopNC();
                            }
                        } else if(renew.json != null){
                            // A renewed ticket is taken only when the string has exactly 64
                            // characters, and the log shows at most its first 8. The handshake
                            // still counts as failed, so run() tries again.
                            String ticket = renew.json.optString("ticket", "");
                            mLog.i("renew succeeded ticket=%s", ticket.substring(0, Math.min(ticket.length(), 8)));
                            if (ticket.length() == 64) {
                                mTicket = SPStringUtil.ticketToBytes(ticket);
                            }
                        }
                    } else {
                        // With renew disabled, this rejection keeps the code, shows a logout
                        // message and stops the tunnel.
                        mErrorCode.set(rsp.errcode);
                        if (!SPApplication.isLocale_En()) {
                            toastMsg("连接VPN失败：用户已下线");
                        } else {
                            toastMsg("connect vpn failed: user is logout");
                        }
                        stopNC();
                    }
                }
            }
        } catch (Exception e) {
            mLog.i("handshakeNG()  exception :" + e);
            // Only the registered worker stops the service here, so a worker that a restart
            // replaced cannot tear down the new run.
            if (mThread.get() == Thread.currentThread()) {
                stopNC();
            }
        }

        // Reached on every path except success, so a failed handshake never leaves the socket
        // open.
        closeRemote();
    }


    private void ifConfig(SPNCIFConfigInfo ifcfg) throws Exception {
        // Called only after a successful handshake response; resetting mSSLLen drops bytes left
        // over from a previous connection.
        mState |= STATE_SSL;
        mSSLLen = 0;
        mSSLConn.configureBlocking(false);
        boolean needReconfig = false;
        // The tun must be rebuilt when there was no earlier config or the assigned address
        // changed; with the same address STATE_TUN keeps its value.
        if ((mIFConfig == null) || mIFConfig.ipAddress().equals(ifcfg.ipAddress()) == false) {
            needReconfig = true;
        }

        if (needReconfig) {
            mState &= ~STATE_TUN;
        }
        mIFConfig = ifcfg;
        tunnelStatus.ipv4 = SPStringUtil.opt(ifcfg.ipv4);
        tunnelStatus.ipv6 = SPStringUtil.opt(mIFConfig.ipv6);
        mLog.v("SecVpnService.ifConfig ip=%s", mIFConfig.ipAddress());
    }

    private void openTun() {
        mLog.d("SecVpnService.openTun");
        try {
            // The connection list is taken before the old tun closes, and only the mInetBlocking
            // step below uses it.
            List<SPNetItemInfo> netList = SPNetItemInfo.loadNetConnList(this, false);

            closeTun();

            List<String> dns = new ArrayList<String>();
            List<String> currentIPs = new ArrayList<String>();

            if (SPOEM.isOEM_MPolicyZJ()) {
                mTunFixMSS = false;
            } else {
                mTunFixMSS = true;
            }

            String ipAddress = mIFConfig.ipAddress();
            mLog.d("ipAddress: " + ipAddress);
            mLog.d("MTU: " + mMTU);

            Builder builder = new Builder();
            if (Build.VERSION.SDK_INT >= 21) {
                // When the gateway supplied only one address family, the other family is allowed
                // so the system does not block it while the VPN is up; that traffic then goes
                // outside the tunnel. With both or neither, nothing changes.
                if (TextUtils.isEmpty(mIFConfig.ipv6) && !TextUtils.isEmpty(mIFConfig.ipv4)) {
                    setAllowFamily(builder, OsConstants.AF_INET6);
                } else if (TextUtils.isEmpty(mIFConfig.ipv4) && !TextUtils.isEmpty(mIFConfig.ipv6)) {
                    setAllowFamily(builder, OsConstants.AF_INET);
                }
            }

            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
                // Null underlying networks make the VPN follow the system default network.
                builder.setUnderlyingNetworks(null);
            }

            // early KitKat releases need an MTU of at least 1280
            String release = Build.VERSION.RELEASE;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !release.startsWith("4.4.3") && !release.startsWith("4.4.4") && !release.startsWith("4.4.5") && !release.startsWith("4.4.6") &&
                    mMTU < 1280) {
                mLog.d("SecVpnService.openTun, Forcing MTU to 1280 instead of %d to workaround Android Bug #70916", mMTU);
                mMTU = 1280;
            }
            builder.setMtu(mMTU);

            List<String> routeAddress = new ArrayList<String>();
            // Addresses are single hosts, /32 for IPv4 and /128 for IPv6; routes and DNS servers
            // come only from the families the gateway supplied.
            if (!TextUtils.isEmpty(mIFConfig.ipv4)) {
                builder.addAddress(mIFConfig.ipv4, 32);

                routeAddress.addAll(mIFConfig.routeInclude4);
                dns.addAll(mIFConfig.dns4);

            }

            if (!TextUtils.isEmpty(mIFConfig.ipv6)) {
                builder.addAddress(mIFConfig.ipv6, 128);//ipv6 need 128

                routeAddress.addAll(mIFConfig.routeInclude6);
                dns.addAll(mIFConfig.dns6);
            }

            for (String ip : SPIPUtil.getSystemDnsList()) {
                mLog.v("System dns: " + ip);
            }

            // Routes are expected as "address/prefix"; a malformed entry is logged and skipped
            // rather than stopping the build.
            for (String route : routeAddress) {
                addRoute(builder, route);
            }

            //Don't use the system DNS server
            for (String server : dns) {
                addDnsServer(builder, server);
            }

            // VpnService.Builder does not allow allowed and disallowed application lists together,
            // so the bypass list is applied only when no allowed package was added.
            if (Build.VERSION.SDK_INT >= 21) {
                if (!setAllowedPackageNames(builder)) {
                    setBypassPackageNames(builder);
                }

                // The worker polls the tun and the socket from one thread, so a blocking tun read
                // would stall gateway traffic.
                setNonBlocking(builder);
            }

            builder.setSession("VPN");

            // The configure intent is built once per service instance and reused on every rebuild.
            if (mPendingIntent == null) {
                // intent opened when the user taps the vpn entry
                Intent configureIntent = new Intent();
                configureIntent.setClassName(getBaseContext().getPackageName(),"SPNCConfigActivity");
                configureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int flag = 0;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_IMMUTABLE;
                }
                mPendingIntent = PendingIntent.getActivity(this, 0, configureIntent, flag);
            }

            builder.setConfigureIntent(mPendingIntent);

            // establish returns null when the app is not prepared for VPN or its permission is
            // gone; STATE_TUN then stays clear and run() retries.
            mTunFD = builder.establish();
            if (mTunFD != null) {
                mLog.i("Build VpnService succeeded");
                mTunIns = new FileInputStream(mTunFD.getFileDescriptor());
                mTunOuts = new FileOutputStream(mTunFD.getFileDescriptor());
                mState |= STATE_TUN;
                if(SPOEM.isOEM_jygx()){
                    DNS_GATEWAY = true;
                }
                // currentIPs is passed to the native library still empty.
                SPLibBridge.setNCConfig(mVpnHost, mVpnPort, mIFConfig.ipv4, mIFConfig.ipv6, DNS_GATEWAY, mSvcList, dns, currentIPs);
                mErrorCode.set(0);
                // tunnelStatus is cleared and then refilled for the new tun.
                tunnelStatus.clear();
                tunnelStatus.vpn_host = mVpnHost;
                tunnelStatus.vpn_port = mVpnPort;
                tunnelStatus.ipv4 = SPStringUtil.opt(mIFConfig.ipv4);
                tunnelStatus.ipv6 = SPStringUtil.opt(mIFConfig.ipv6);
                tunnelStatus.mtu = mMTU;
                tunnelStatus.ctime = System.currentTimeMillis();
                tunnelStatus.dns.addAll(dns);
                tunnelStatus.routes.addAll(routeAddress);
                tunnelStatus.routeAuto = mIFConfig.routeAuto;
            } else {
                mErrorCode.set(251789315);
                toastMsg("启动NC失败");
                mLog.i("Build VpnService failed");
            }

            // Runs after the build whether or not it succeeded; every listed process other than
            // this one and this package is killed.
            if (mInetBlocking) {
                int currentPid = android.os.Process.myPid();
                String currentPkgName = getPackageName();
                for (SPNetItemInfo c : netList) {
                    if ((c.pid != currentPid) && !currentPkgName.equals(c.pkgname)) {
                        SPSystemUtil.killProcess(this, c.pid, c.pkgname);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building leaves STATE_TUN clear and the tun closed, so the next
            // pass tries again.
            mErrorCode.set(251789315);
            toastMsg("启动NC失败");
            mLog.d("openTun Exception " + e.toString());
            closeTun();
        }
    }

    /**
     * Works when nothing is open: the streams are nulled and tunnelStatus cleared either way, and
     * close errors are ignored.
     */
    private void closeTun() {
        if (mTunFD != null) {
            try {
                mLog.i("closeTun");
                mTunFD.close();
            } catch (Exception e) {
            }

            mTunFD = null;
        }

        mTunIns = null;
        mTunOuts = null;

        tunnelStatus.clear();
    }

    /**
     * Close errors are ignored, and the field is nulled so the next handshake opens a fresh
     * socket.
     */
    private void closeRemote() {
        mLog.i("closeRemote");
        if (mSSLConn != null) {
            try {
                mSSLConn.close();
            } catch (Exception e) {
            }
            mSSLConn = null;
        }
    }

    /**
     * Drains the tun, reading each packet at offset 8 and sending it framed as a 4-byte length
     * (packet size + 4), a 4-byte 0, then the packet. A 60-byte packet gets header 64 and 0, and
     * 68 bytes go out. Returns the packet bytes read, or -1 after clearing a state bit.
     */
    private int readLocalTun() {
        int i = 0;
        int size = 0;
        try {
            while ((size = mTunIns.read(mTunData, 8, mTunData.length - 8)) >= 1) {
                i += size;
                ByteBuffer buf = ByteBuffer.wrap(mTunData);
                if (mTunFixMSS) {
                    SPIPUtil.fixIPPacketMSS(mTunData, 8, size);
                }

                buf.position(0);
                buf.putInt(size + 4);
                buf.putInt(0);//local

                buf.position(0).limit(size + 8);
                try {
                    while (buf.hasRemaining() && mRunning.get()) {
                        // The socket is non-blocking, so write may take 0 bytes; the loop sleeps
                        // briefly and retries until the whole frame is sent or the tunnel stops.
                        if (mSSLConn.write(buf) == 0) {
                            SPSystemUtil.sleepEx(1L, 0);
                        }
                    }
                    tunnelStatus.bytesUp.addAndGet(size + 8);
                } catch (Exception ex) {
                    mLog.d("SSL write exception");
                    // A write failure drops only STATE_SSL, so the tun stays up while run()
                    // reconnects the socket.
                    mState &= ~STATE_SSL;
                    mErrorCode.set(251789313);
                    return -1;
                }
            }

            if (i >= 0) {
                return i;
            }
        } catch (Exception ex) {
            mLog.v("readLocal exception: " + ex);
        }

        // A tun read exception drops STATE_TUN, so run() rebuilds the interface.
        mState &= ~STATE_TUN;
        mErrorCode.set(251789315);
        return -1;
    }


    /**
     * Appends what the non-blocking socket has after the mSSLLen bytes already held, then writes
     * each complete frame to the tun. The header value minus 4 is the packet size, and the packet
     * starts at byte 8. Returns the bytes read, 0 when none arrived, or -1 after clearing a state
     * bit.
     */
    private int readRemoteGateway() {
        int i = 0;
        int size = 0;

        try {
            ByteBuffer buffer = ByteBuffer.wrap(mSSLData, mSSLLen, mSSLData.length - (mSSLLen));
            i = mSSLConn.read(buffer);

            if (i > 0) {
                mSSLLen += i;

                while (mRunning.get() && mSSLLen >= 8) {
                    buffer.position(0);
                    size = buffer.getInt() - 4;
                    // A size below 0, or a frame that could never fit in mSSLData, means the
                    // stream is out of step; the socket is marked lost and reconnected.
                    if (size < 0 || size > (mSSLData.length - 8)) {
                        mLog.d("runReadRemote, mRLen=%d, len=%d", mSSLLen, size);
                        mLog.d("SSL read error");
                        mState &= ~STATE_SSL;
                        return -1;
                    }

                    // Example: header 64 gives size 60, so the frame needs 68 bytes; with mSSLLen
                    // 50 the loop waits for more data.
                    if (size > (mSSLLen - 8)) {
                        break;
                    }

                    try {
                        mTunOuts.write(mSSLData, 8, size);
                        tunnelStatus.bytesDown.addAndGet(size + 8);
                    } catch (Exception ex) {
                        Log.v("test", "mTunOuts " + ex.getMessage());
                        mState &= ~STATE_TUN;
                        mErrorCode.set(251789315);
                        return -1;
                    }

                    // compact moves the bytes after this frame to the start of the array: with
                    // mSSLLen 100 and a 68-byte frame, 32 bytes remain at offset 0.
                    buffer.position(size + 8);
                    buffer.limit(mSSLLen);
                    buffer.compact();
                    mSSLLen -= (8 + size);
                }
            } else if (i == 0) {
                return 0;
            } else {
                mLog.d("SSL read error count=%d", i);
                mState &= ~STATE_SSL;
                mErrorCode.set(251789313);
                return -1;
            }

            // Returns the count read, which can be positive even when no complete frame was
            // written.
            return i;
        } catch (Exception ex) {
            mLog.v("read remote exception:" + ex);
        }

        mState &= ~STATE_SSL;
        mErrorCode.set(251789313);
        return -1;
    }

    /**
     * split with limit 2 keeps everything after the first "/" as the prefix; an entry without "/"
     * throws and is logged.
     */
    private void addRoute(Builder builder, String route) {
        mLog.v("Adding route " + route);
        try {
            String[] str = route.split("/", 2);
            builder.addRoute(str[0], Integer.parseInt(str[1]));
        } catch (Exception e) {
            mLog.i("Add route " + route + " failed ", e);
        }
    }

    private void addDnsServer(Builder builder, String dnsServer) {
        mLog.v("Adding DNS server: " + dnsServer);
        try {
            // The Builder rejects a malformed address with an exception, and the server is then
            // skipped.
            builder.addDnsServer(dnsServer);
        } catch (Exception e) {
            mLog.i("Add DNS server: " + dnsServer + " failed", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setAllowFamily(Builder builder, int family) {
        try {
            mLog.v("setAllowFamily " + family);
            // family is OsConstants.AF_INET or AF_INET6.
            builder.allowFamily(family);
        } catch (Exception e) {
            mLog.i("setAllowFamily " + family + " failed", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean setAllowedPackageNames(Builder builder) {
        // Returns true only if at least one package was added; names the Builder rejects, such as
        // packages that are not installed, are skipped silently.
        boolean allowed = false;
        if (mAllowedPkgNames != null && mAllowedPkgNames.size() > 0) {
            PLog.i(" current allow packageName: " + mAllowedPkgNames);
            for (String pkgName : mAllowedPkgNames) {
                try {
                    builder.addAllowedApplication(pkgName);
                    allowed = true;
                } catch (Exception e) {
                }
            }
        }

        return allowed;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean setBypassPackageNames(Builder builder) {
        // Same pattern for disallowed packages; openTun does not use the result.
        boolean bypassed = false;

        if (mBypassPkgNames != null && mBypassPkgNames.size() > 0) {
            for (String pkgName : mBypassPkgNames) {
                try {
                    builder.addDisallowedApplication(pkgName);
                    bypassed = true;
                } catch (Exception e) {
                }
            }
        }

        return bypassed;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNonBlocking(Builder builder) {
        // Tun reads then return without waiting for data.
        builder.setBlocking(false);
    }
}
