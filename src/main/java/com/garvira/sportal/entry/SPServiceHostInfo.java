/*
 * Serializable record of a host name plus IPv4 and IPv6 start and end addresses, all null until
 * assigned.
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

/**
 * 虚拟组成员IP/域名
 */
public class SPServiceHostInfo implements Serializable {
    public static final long serialVersionUID = 3139268873416745096L;

    public String hostname;
    public String ipv4_start;
    public String ipv4_end;
    public String ipv6_start;
    public String ipv6_end;
}
