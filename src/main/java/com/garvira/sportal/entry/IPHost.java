/*
 * Serializable pair of an IP address and a host name, both empty by default; toString prints them
 * as "IPHost[ip=..., host=...]".
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

public class IPHost implements Serializable {
    public static final long serialVersionUID = -1295029567622503709L;
    public String ip = "";          // IP地址
    public String host = "";        // 域名

    public IPHost() {
        this("", "");
    }
    public IPHost(String ip, String host) {
        this.ip = ip;
        this.host = host;
    }

    @Override
    public String toString() {
        return "IPHost[ip=" + this.ip + ", host=" + this.host + "]";
    }
}
