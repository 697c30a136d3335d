package com.garvira.sportal.entry;

import com.garvira.comm.utils.SPJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The tunnel as it runs: state (0 stopped, 1 connecting, 2 connected, 3 error), gateway,
 * addresses, MTU, DNS and routes, when it connected, and the bytes sent and received.
 */
public class SPTunStatus {
    public static final int STATUS_STOPED = 0;

    public volatile int status = STATUS_STOPED;
    public String vpn_host = "";
    public int vpn_port = 0;
    public String ipv4 = "";
    public String ipv6 = "";
    public int mtu = 0;
    public long ctime = 0;
    public boolean routeAuto = true;
    public final List<String> dns = new ArrayList<String>();
    public final List<String> routes = new ArrayList<String>();
    public final AtomicLong bytesUp = new AtomicLong();
    public final AtomicLong bytesDown = new AtomicLong();

    public boolean isStoped() {
        return status == STATUS_STOPED;
    }

    /** Back to a stopped tunnel with nothing counted. */
    public void clear() {
        status = STATUS_STOPED;
        vpn_host = "";
        vpn_port = 0;
        ipv4 = "";
        ipv6 = "";
        mtu = 0;
        ctime = 0;
        routeAuto = true;
        dns.clear();
        routes.clear();
        bytesUp.set(0);
        bytesDown.set(0);
    }

    /** A snapshot: a new object with the same values and its own lists and counters. */
    @Override
    public SPTunStatus clone() {
        SPTunStatus copy = new SPTunStatus();
        copy.status = status;
        copy.vpn_host = vpn_host;
        copy.vpn_port = vpn_port;
        copy.ipv4 = ipv4;
        copy.ipv6 = ipv6;
        copy.mtu = mtu;
        copy.ctime = ctime;
        copy.routeAuto = routeAuto;
        copy.dns.addAll(dns);
        copy.routes.addAll(routes);
        copy.bytesUp.set(bytesUp.get());
        copy.bytesDown.set(bytesDown.get());
        return copy;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        SPJSONUtil.put(json, "status", status);
        SPJSONUtil.put(json, "vpn_host", vpn_host);
        SPJSONUtil.put(json, "vpn_port", vpn_port);
        SPJSONUtil.put(json, "ipv4", ipv4);
        SPJSONUtil.put(json, "ipv6", ipv6);
        SPJSONUtil.put(json, "mtu", mtu);
        SPJSONUtil.put(json, "ctime", ctime);
        SPJSONUtil.put(json, "route_auto", routeAuto);
        SPJSONUtil.put(json, "dns", new JSONArray(dns));
        SPJSONUtil.put(json, "routes", new JSONArray(routes));
        SPJSONUtil.put(json, "bytes_up", bytesUp.get());
        SPJSONUtil.put(json, "bytes_down", bytesDown.get());
        return json;
    }
}
