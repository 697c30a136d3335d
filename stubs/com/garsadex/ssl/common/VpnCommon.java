// Stand-in for the SSL-VPN vendor SDK: only the members this app calls.
package com.garsadex.ssl.common;

/** Address helpers of the VPN client. */
public final class VpnCommon {
    private VpnCommon() {
    }

    /** The IPv4 address "a.b.c.d" as the number a*2^24 + b*2^16 + c*2^8 + d; 0 when it isn't one. */
    public static long ipToLong(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long value = 0;
        try {
            for (String part : parts) {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return 0;
                }
                value = (value << 8) | octet;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }
}
