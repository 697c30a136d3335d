/*
 * Lists this process's network sockets by reading the kernel tables under /proc/self/net, one file
 * per protocol. loadNetConnList reads each file with readFile, turns every data line into an item
 * through parse and parseIP, and drops listening or unconnected entries. It then looks up a
 * package name for each socket's uid and the pid of a running process bearing that name. compareTo
 * orders items by uid alone.
 */
package com.garvira.sportal.entry;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前设备的网络连接
 *
 */
public class SPNetItemInfo implements Comparable<SPNetItemInfo> {

    /**
     * Each PROTOCOL_ value is the index of its name in PROTOCOLS, e.g. PROTOCOL_UDP6 = 3 pairs
     * with "udp6".
     */
    public static int PROTOCOL_TCP  = 0;
    public static int PROTOCOL_TCP6 = 1;
    public static int PROTOCOL_UDP  = 2;
    public static int PROTOCOL_UDP6 = 3;
    public static int PROTOCOL_RAW  = 4;
    public static int PROTOCOL_RAW6 = 5;

    public static final String  PROTOCOLS[] = new String[] {"tcp", "tcp6", "udp", "udp6", "raw", "raw6"};
    /**
     * Each STATE_ value is the index of its name in STATES and equals the kernel's hex st column,
     * so "0A" parses to STATE_TCP_LISTEN.
     */
    public static final int STATE_ERROR_STATUS    = 0;
    public static final int STATE_TCP_ESTABLISHED = 1;
    public static final int STATE_TCP_SYN_SENT    = 2;
    public static final int STATE_TCP_SYN_RECV    = 3;
    public static final int STATE_TCP_FIN_WAIT1   = 4;
    public static final int STATE_TCP_FIN_WAIT2   = 5;
    public static final int STATE_TCP_TIME_WAIT   = 6;
    public static final int STATE_TCP_CLOSE       = 7;
    public static final int STATE_TCP_CLOSE_WAIT  = 8;
    public static final int STATE_TCP_LAST_ACK    = 9;
    public static final int STATE_TCP_LISTEN      = 10;
    public static final int STATE_TCP_CLOSING     = 11;

    public static final String  STATES[] = new String[] {"ERROR_STATUS", "TCP_ESTABLISHED", "TCP_SYN_SENT", "TCP_SYN_RECV",
            "TCP_FIN_WAIT1", "TCP_FIN_WAIT2", "TCP_TIME_WAIT", "TCP_CLOSE", "TCP_CLOSE_WAIT", "TCP_LAST_ACK",
            "TCP_LISTEN", "TCP_CLOSING"};

    public int    protocol = PROTOCOL_TCP;  //协议
    public String rem_ip   = "";            //远端IP
    public int    rem_port = 0;             //远端端口
    public int    state    = -1;            //状态
    public int    uid      = 0;             //U.I.D
    public int    pid      = 0;
    public String pkgname  = "";

    public static List<SPNetItemInfo> loadNetConnList(Context context, boolean includeRaw) {
        List<SPNetItemInfo> lanis = new ArrayList<>();

        // With includeRaw false only the tcp and tcp6 tables are read.
        String[]        prots   = includeRaw ? new String[] {"tcp", "tcp6", "udp", "udp6", "raw", "raw6"} : new String[] {"tcp", "tcp6"};
        for (String prot : prots) {
            // If the file cannot be read, readFile returns no bytes, the split gives one empty
            // line, and the loop below reads nothing.
            String[] lines = new String(readFile("/proc/self/net/" + prot)).split("\n");
            for (int i = 1; i < lines.length; ++i) { //第一行字段说明不读
                // A line that parse cannot split or convert throws out of this method, since
                // nothing here catches it.
                SPNetItemInfo item = parse(prot, lines[i]);
                if (STATE_TCP_LISTEN == item.state || item.rem_ip.equals("0.0.0.0")) {
                    continue;
                }
                lanis.add(item);
            }
        }

        PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = new ArrayList<>();
        try {
            // Any failure here leaves the process list empty, so every pid stays 0.
            runningAppProcesses.addAll(activityManager.getRunningAppProcesses());
        } catch (Throwable e) {
        }
        for (SPNetItemInfo item : lanis) {
            try {
                // If no name is found for the uid, pkgname stays empty or becomes null, and no
                // process name will match it.
                item.pkgname = packageManager.getNameForUid(item.uid);
            } catch (Throwable e) {
            }
            // The first running process whose name equals the package name supplies the pid;
            // processes named differently from their package are never matched.
            for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcesses) {
                String processName = proInfo.processName;
                if (processName != null && processName.equals(item.pkgname)) {
                    item.pid = proInfo.pid;
                    break;
                }
            }
        }

        return lanis;
    }

    public static SPNetItemInfo parse(String protocol, String line) {
        SPNetItemInfo out = new SPNetItemInfo();

        // Save protocol info.
        if ("tcp".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_TCP;
        } else if ("tcp6".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_TCP6;
        } else if ("udp".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_UDP;
        } else if ("udp6".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_UDP6;
        } else if ("raw".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_RAW;
        } else if ("raw6".equalsIgnoreCase(protocol)) {
            out.protocol = PROTOCOL_RAW6;
        }

        String[] parts = line.trim().split("\\s+");

        // /proc/self/net/<protocol>'s 3rd filed is remote ip:port.
        String[] remPortAndIP = parts[2].split("\\:");
        // Reverse and format parse.
        out.rem_ip = parseIP(remPortAndIP[0]);
        // The mask keeps the port within 0 to 65535.
        out.rem_port = Integer.parseInt(remPortAndIP[1], 16) & 0xFFFF;

        // The state column is hexadecimal while the uid column is decimal.
        out.state = Integer.parseInt(parts[3], 16);
        out.uid = Integer.parseInt(parts[7]);

        return out;
    }

    /**
     * Parses the last 8 hex digits of a /proc/net address as a little-endian IPv4 address.
     */
    public static String parseIP(String reverseIP) {
        StringBuilder out = new StringBuilder();

        long ipV4Hex = Long.parseLong(reverseIP.substring(reverseIP.length() - 8), 16);

        for (int i = 0; i < 4; i++) {
            long port  = ipV4Hex & 0xFF;
            if (i > 0) {
                out.append(".");
            }
            out.append(String.valueOf(port));
            ipV4Hex >>= 8;
        }
        return out.toString();
    }

    /**
     * Returns whatever bytes were read before an error, or an empty array if the file could not be
     * opened; I/O errors are not thrown to the caller.
     */
    public static byte[] readFile(String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] buff = new byte[1024];
            while (true) {
                int len = is.read(buff);
                if (-1 == len) {
                    break;
                }
                bytes.write(buff, 0, len);
            }
            is.close();
        } catch (Exception e) {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception xe) {
            }
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception xe) {
            }
        }

        return bytes.toByteArray();
    }

    // 按UID排序
    @Override
    public int compareTo(SPNetItemInfo o) {
        // Only uid is compared, so two items with the same uid count as equal whatever their other
        // fields.
        if (uid < o.uid) {
            return -1;
        } else if (uid == o.uid) {
            return 0;
        } else {
            return 1;
        }
    }

}
