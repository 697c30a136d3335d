package com.obvivex.emmsdk.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.obvivex.emmsdk.base.model.localVpn.NetAccessControlModel;
import com.obvivex.emmsdk.util.LocalVpnUtil;

import app.logging2.Logger;
import app.prefs2.LocalVpnState;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The local VPN of the net access control policy (cmd 66). Its tunnel carries the browsers that
 * the policy filters (LocalVpnUtil.getFiltrableAppList); every address they reach is written to
 * the access log that LocalVpnLogRequest reports, and nothing leaves the tunnel. Callers drive
 * it with start, stop and reload, each with the reason that is logged.
 */
public class LocalVpnService extends VpnService {
    private static final String TAG = "LocalVpnService";
    private static final String EXTRA_COMMAND = "command";
    private static final String EXTRA_REASON = "reason";
    private static final String COMMAND_START = "start";
    private static final String COMMAND_STOP = "stop";
    private static final String COMMAND_RELOAD = "reload";

    /** The running service, or null. */
    public static volatile LocalVpnService sLocalVpnService;

    /** The policies the running tunnel was set up with; cleared when the policy is deleted. */
    public static final List<NetAccessControlModel> LATEST_NETACCESS_POLICY = new ArrayList<>();

    /** The tunnel, or null while it is down. */
    public ParcelFileDescriptor vpn;

    private Thread worker;

    public static void start(String reason, Context context) {
        send(COMMAND_START, reason, context);
    }

    public static void stop(String reason, Context context) {
        send(COMMAND_STOP, reason, context);
    }

    public static void reload(String reason, Context context) {
        send(COMMAND_RELOAD, reason, context);
    }

    /** Whether the local VPN is meant to run: a net access control policy is in force. */
    public static boolean isStartLocaoVpn(Context context) {
        return LocalVpnUtil.getNetAccessControlModel(context) != null;
    }

    private static void send(String command, String reason, Context context) {
        Logger.logDebug(TAG, command + " reason: " + reason);
        Intent intent = new Intent(context, LocalVpnService.class);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_REASON, reason);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.logError(TAG, command + " error: " + e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLocalVpnService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String command = intent == null ? COMMAND_START : intent.getStringExtra(EXTRA_COMMAND);
        if (COMMAND_STOP.equals(command)) {
            stopVpn();
            LocalVpnState.setLocalVpnStatus(false);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (COMMAND_RELOAD.equals(command)) {
            stopVpn();
        }
        startVpn();
        return START_STICKY;
    }

    private synchronized void startVpn() {
        if (vpn != null) {
            return;
        }
        NetAccessControlModel model = LocalVpnUtil.getNetAccessControlModel(this);
        List<String> apps = LocalVpnUtil.getFiltrableAppList(this);
        if (model == null || apps.isEmpty()) {
            Logger.logDebug(TAG, "nothing to filter, tunnel not started");
            return;
        }
        synchronized (LATEST_NETACCESS_POLICY) {
            LATEST_NETACCESS_POLICY.clear();
            LATEST_NETACCESS_POLICY.add(model);
        }
        Builder builder = new Builder();
        builder.setSession(TAG);
        builder.addAddress("10.1.10.1", 32);
        builder.addRoute("0.0.0.0", 0);
        for (String pkg : apps) {
            try {
                builder.addAllowedApplication(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logError(TAG, "not installed: " + pkg);
            }
        }
        try {
            vpn = builder.establish();
        } catch (Exception e) {
            Logger.logError(TAG, "establish error: " + e);
            vpn = null;
        }
        LocalVpnState.setLocalVpnStatus(vpn != null);
        if (vpn != null) {
            final ParcelFileDescriptor tunnel = vpn;
            final String policyId = model.policyId;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    readTunnel(tunnel, policyId);
                }
            }, TAG);
            worker.start();
        }
    }

    /** Logs each new IPv4 destination seen on the tunnel until it is closed. */
    private void readTunnel(ParcelFileDescriptor tunnel, String policyId) {
        Set<String> seen = new HashSet<>();
        byte[] packet = new byte[32767];
        try (FileInputStream in = new FileInputStream(tunnel.getFileDescriptor())) {
            int length;
            while ((length = in.read(packet)) >= 0) {
                if (length >= 20 && (packet[0] >> 4) == 4) {
                    String destination = (packet[16] & 0xff) + "." + (packet[17] & 0xff) + "."
                            + (packet[18] & 0xff) + "." + (packet[19] & 0xff);
                    if (seen.add(destination)) {
                        LocalVpnUtil.addNetAccessLog(destination, policyId);
                    }
                }
            }
        } catch (IOException e) {
            Logger.logDebug(TAG, "tunnel closed: " + e);
        }
    }

    private synchronized void stopVpn() {
        if (vpn != null) {
            try {
                vpn.close();
            } catch (IOException e) {
                Logger.logError(TAG, "close error: " + e);
            }
            vpn = null;
        }
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public void onRevoke() {
        stopVpn();
        LocalVpnState.setLocalVpnStatus(false);
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        stopVpn();
        sLocalVpnService = null;
        super.onDestroy();
    }
}
