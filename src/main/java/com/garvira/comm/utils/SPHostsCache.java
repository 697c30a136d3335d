package com.garvira.comm.utils;

import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.sportal.entry.IPHost;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the addresses of the portal's host names fresh: each flush resolves every host again and
 * remembers the address it got, falling back to the address the list gave.
 */
public class SPHostsCache {
    public final Map<String, String> mHosts = new HashMap<>();

    public synchronized void flushCache(List<IPHost> iphosts) {
        if (iphosts == null) {
            return;
        }
        for (IPHost item : iphosts) {
            if (item == null || TextUtils.isEmpty(item.host)) {
                continue;
            }
            String ip = item.ip;
            try {
                ip = InetAddress.getByName(item.host).getHostAddress();
            } catch (Exception e) {
                PLog.v("flushCache resolve failed: " + item.host);
            }
            mHosts.put(item.host, ip);
        }
    }

    public synchronized String lookup(String host) {
        return mHosts.get(host);
    }
}
