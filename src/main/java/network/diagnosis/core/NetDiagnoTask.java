package network.diagnosis.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * A network diagnosis of one host, run off the main thread: the app and device, the network
 * the device is on, the DNS lookup of the host, TCP connects to each of its addresses and a
 * ping. Each line of the log goes to the {@link NetDiagnoListener} on the main thread as it is
 * written; the whole log when the diagnosis is over.
 */
public class NetDiagnoTask {
    private static final int[] PORTS = {443, 80};
    private static final int CONNECT_TIMES = 3;
    private static final int CONNECT_TIMEOUT_MS = 6000;
    private static final int PING_COUNT = 4;

    private final Context context;
    private final String host;
    private final NetDiagnoListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder allLog = new StringBuilder();
    private boolean verbose;
    private volatile boolean running;

    public NetDiagnoTask(Context context, String host, NetDiagnoListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.host = host;
        this.listener = listener;
    }

    /**
     * Verbose: each ping reply and each address of the host is logged, not only the sums.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Starts the diagnosis on a thread of its own; a task already running is not started again.
     * The arguments are the task's parameters; the diagnosis needs none.
     */
    public synchronized void start(String[] args) {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    diagnose();
                } catch (Throwable e) {
                    log("诊断出错: " + e);
                } finally {
                    running = false;
                    finish();
                }
            }
        }, "NetDiagnoTask").start();
    }

    private void diagnose() {
        log("开始诊断: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        logAppAndDevice();
        log("诊断域名: " + host);
        if (!logNetwork()) {
            log("当前网络不可用，诊断结束");
            return;
        }
        InetAddress[] addresses = lookup();
        if (addresses == null || addresses.length == 0) {
            log("诊断结束");
            return;
        }
        for (InetAddress address : addresses) {
            connect(address);
        }
        ping();
        log("诊断结束");
    }

    private void logAppAndDevice() {
        log("应用名称: " + context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            log("应用版本: " + info.versionName);
        } catch (Exception e) {
            log("应用版本: 未知");
        }
        log("机器类型: " + Build.MANUFACTURER + " " + Build.MODEL);
        log("系统版本: Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
    }

    /**
     * Logs the network the device is on; false when it has none.
     */
    private boolean logNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        log("当前是否联网: " + (connected ? "已联网" : "未联网"));
        if (!connected) {
            return false;
        }
        log("当前联网类型: " + info.getTypeName()
                + (TextUtils.isEmpty(info.getSubtypeName()) ? "" : " " + info.getSubtypeName()));
        String localIp = localAddress();
        if (localIp != null) {
            log("本地IP: " + localIp);
        }
        return true;
    }

    private static String localAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private InetAddress[] lookup() {
        if (TextUtils.isEmpty(host)) {
            log("DNS解析: 域名为空");
            return null;
        }
        long begin = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            long cost = System.currentTimeMillis() - begin;
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : addresses) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(address.getHostAddress());
            }
            log("DNS解析结果: " + (verbose ? sb.toString() : addresses.length + "个地址") + " (" + cost + "ms)");
            return addresses;
        } catch (Exception e) {
            log("DNS解析失败: " + e.getMessage() + " (" + (System.currentTimeMillis() - begin) + "ms)");
            return null;
        }
    }

    private void connect(InetAddress address) {
        for (int port : PORTS) {
            log("开始TCP连接测试: " + address.getHostAddress() + ":" + port);
            int ok = 0;
            long total = 0;
            for (int i = 0; i < CONNECT_TIMES; i++) {
                Socket socket = new Socket();
                long begin = System.currentTimeMillis();
                try {
                    socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
                    long cost = System.currentTimeMillis() - begin;
                    ok++;
                    total += cost;
                    if (verbose) {
                        log((i + 1) + "'s time=" + cost + "ms");
                    }
                } catch (Exception e) {
                    if (verbose) {
                        log((i + 1) + "'s failed: " + e.getMessage());
                    }
                } finally {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (ok > 0) {
                log("TCP连接成功 " + ok + "/" + CONNECT_TIMES + ", 平均耗时 " + (total / ok) + "ms");
                return;
            }
            log("TCP连接失败");
        }
    }

    private void ping() {
        log("开始ping: " + host);
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(PING_COUNT), host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (verbose || line.contains("packet loss") || line.contains("min/avg/max")) {
                    log(line);
                }
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            log("ping失败: " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private void log(String line) {
        final String text = line + "\n";
        synchronized (allLog) {
            allLog.append(text);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetDiagnoUpdated(text);
                }
            }
        });
    }

    private void finish() {
        final String text;
        synchronized (allLog) {
            text = allLog.toString();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetDiagnoFinished(text);
                }
            }
        });
    }
}
