package com.garvira.comm.utils;

import android.text.TextUtils;

import com.garvira.PLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * IPv4/IPv6 address helpers: dotted text and long forms, masks, subnet bounds, name lookups, the
 * system DNS servers and the TCP MSS of tunnelled packets.
 */
public class SPIPUtil {
    /** MSS written into tunnelled TCP SYN packets, below the tunnel's 1400-byte MTU. */
    public static final int TUN_MSS = 1300;

    public static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    public static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+$");

    /** Prefix length to dotted mask: 24 gives 255.255.255.0. */
    public static String lenToMask(int len) {
        if (len <= 0) {
            return "0.0.0.0";
        }
        if (len >= 32) {
            return "255.255.255.255";
        }
        long mask = (0xFFFFFFFFL << (32 - len)) & 0xFFFFFFFFL;
        return longToIP(mask);
    }

    /** Dotted IPv4 text to its unsigned value; text that is no IPv4 address gives 0. */
    public static long ipToLong(String ip) {
        if (ip == null || !IPV4.matcher(ip.trim()).matches()) {
            return 0L;
        }
        String[] parts = ip.trim().split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | (Long.parseLong(part) & 0xFF);
        }
        return value;
    }

    public static String longToIP(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    public static long getStartAddress(long ip, long mask) {
        return ip & mask;
    }

    public static long getEndAddress(long ip, long mask) {
        return (ip & mask) | (~mask & 0xFFFFFFFFL);
    }

    /** 4 for an IPv4 address, 6 for an IPv6 address, 0 for anything else. */
    public static int validateIP(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        ip = ip.trim();
        if (IPV4.matcher(ip).matches()) {
            return 4;
        }
        if (ip.indexOf(':') >= 0 && IPV6.matcher(ip).matches()) {
            try {
                if (InetAddress.getByName(ip) instanceof Inet6Address) {
                    return 6;
                }
            } catch (Exception e) {
                PLog.v(e);
            }
        }
        return 0;
    }

    /** Resolves a host name; an address is returned as it is, and a failed lookup gives the name. */
    public static String nameToIP(String name) {
        if (TextUtils.isEmpty(name) || validateIP(name) != 0) {
            return name;
        }
        try {
            InetAddress[] all = InetAddress.getAllByName(name);
            for (InetAddress a : all) {
                if (a instanceof Inet4Address) {
                    return a.getHostAddress();
                }
            }
            if (all.length > 0) {
                return all[0].getHostAddress();
            }
        } catch (Exception e) {
            PLog.v(e);
        }
        return name;
    }

    /** The DNS servers the system uses (net.dns1 .. net.dns4), without empty entries. */
    public static List<String> getSystemDnsList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; ++i) {
            String dns = getProp("net.dns" + i);
            if (validateIP(dns) != 0 && !list.contains(dns)) {
                list.add(dns);
            }
        }
        return list;
    }

    public static String getProp(String key) {
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"getprop", key});
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            in.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lowers the MSS option of an IPv4 TCP SYN packet at buf[off..off+size) to TUN_MSS and mends
     * the TCP checksum; other packets are left as they are.
     */
    public static boolean fixIPPacketMSS(byte[] buf, int off, int size) {
        if (buf == null || size < 40 || ((buf[off] >> 4) & 0x0F) != 4 || buf[off + 9] != 6) {
            return false;
        }
        int ipHeaderLen = (buf[off] & 0x0F) * 4;
        int tcp = off + ipHeaderLen;
        if (tcp + 20 > off + size || (buf[tcp + 13] & 0x02) == 0) {
            return false;
        }
        int tcpHeaderLen = ((buf[tcp + 12] >> 4) & 0x0F) * 4;
        int end = Math.min(tcp + tcpHeaderLen, off + size);
        int i = tcp + 20;
        while (i < end) {
            int kind = buf[i] & 0xFF;
            if (kind == 0) {
                break;
            }
            if (kind == 1) {
                i++;
                continue;
            }
            if (i + 1 >= end) {
                break;
            }
            int len = buf[i + 1] & 0xFF;
            if (len < 2) {
                break;
            }
            if (kind == 2 && len == 4 && i + 3 < end) {
                int mss = ((buf[i + 2] & 0xFF) << 8) | (buf[i + 3] & 0xFF);
                if (mss <= TUN_MSS) {
                    return false;
                }
                int sum = ((buf[tcp + 16] & 0xFF) << 8) | (buf[tcp + 17] & 0xFF);
                // incremental checksum update (RFC 1624): HC' = ~(~HC + ~m + m')
                long c = (~sum & 0xFFFF) + (~mss & 0xFFFF) + TUN_MSS;
                while ((c >> 16) != 0) {
                    c = (c & 0xFFFF) + (c >> 16);
                }
                int fixed = (int) (~c & 0xFFFF);
                buf[i + 2] = (byte) (TUN_MSS >> 8);
                buf[i + 3] = (byte) TUN_MSS;
                buf[tcp + 16] = (byte) (fixed >> 8);
                buf[tcp + 17] = (byte) fixed;
                return true;
            }
            i += len;
        }
        return false;
    }
}
