/*
 * Converts SAC service-access rules from JSON into SPServiceInfo, address ranges and port ranges.
 * parseService reads the rule fields and then calls parseServiceIP for the host name and
 * parseServicePort for the first port. parseServiceIP uses parseSubnet for mask notation.
 * parseServicePort turns a port spec into sorted, merged SPPortRange entries, and portListToString
 * writes such a list back out as text. All methods are static and keep no state.
 */
package com.garvira.sportal.gateway;

import android.text.TextUtils;

import com.garvira.comm.net.SPPortRange;
import com.garvira.comm.utils.SPIPUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPServiceHostInfo;
import com.garvira.sportal.entry.SPServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * SAC 服务接入规则解析工具类
 */
public class GatewayMsgParser {

    /**
     * 解析 SAC 服务接入规则 JSON 内容
     *
     * @param json       要解析的 JSON 对象
     * @param authBySAC  服务是否需要接入网关认证
     * @return 返回解析后的 SAC 规则
     */
    public static SPServiceInfo parseService(JSONObject json, boolean authBySAC) {
        SPServiceInfo info = new SPServiceInfo();
        info.id = json.optInt("id");
        info.name = json.optString("name");
        info.access = json.optInt("accesstype");
        info.access_agent = json.optInt("agent_type");
        // flag is 2 only when authBySAC is true and accesstype is 4; every other combination gives
        // 0.
        info.flag = (authBySAC && 4 == info.access) ? 2 : 0;
        info.type = json.optInt("servicetype");
        info.orig_servername = json.optString("servername");
        info.orig_serverip = json.optString("serverip");
        info.orig_typeport = json.optString("typeport");
        info.path = json.optString("path");

        // Only the host name is kept; the address ranges that parseServiceIP computes are
        // discarded here.
        SPServiceHostInfo ipInfo = parseServiceIP(info.access, info.orig_servername, info.orig_serverip);
        info.hostname = ipInfo.hostname;

        // The port comes from the port field, not typeport; an empty result gives 0, otherwise the
        // start of the first merged range.
        List<SPPortRange> ports = parseServicePort(json.optString("port"));
        info.port = (ports.size() > 0) ? ports.get(0).from : 0;
        return info;
    }

    public static SPServiceHostInfo parseServiceIP(int type, String servername, String serverip) {
        SPServiceHostInfo info = new SPServiceHostInfo();
        info.hostname = servername;

        // The literal any covers every IPv4 and IPv6 address and skips all other parsing.
        if ("any".equals(servername)) {
            info.ipv4_start = "0.0.0.0";
            info.ipv4_end = "255.255.255.255";
            info.ipv6_start = "::";
            info.ipv6_end = "ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff";
            return info;
        }

        int pos = servername.indexOf('/');
        // Mask notation in servername is used only for access type 1 and when the slash is not the
        // first character; otherwise parsing falls through to serverip.
        if ((pos > 0) && (1 == type)) {
            // servername is subnet/mask
            parseSubnet(info, servername.substring(0, pos), servername.substring(pos + 1));
            return info;
        }

        // Everything from an @ onward is cut from the host name, so "web@x" becomes "web"; the
        // addresses still come from serverip.
        if ((pos = servername.indexOf('@')) > 0) {
            info.hostname = servername.substring(0, pos);
        }

        // use the first non-empty entry of the list
        String[] ipArray = serverip.split("[;,|]");
        // If every entry is empty, serverip ends up zero-length and is stored below as both IPv4
        // start and end.
        for (int i = 0; (ipArray != null) && (i < ipArray.length); ++i) {
            serverip = SPStringUtil.opt(ipArray[i]);
            if (serverip.length() > 0)
                break;
        }
        if ((pos = serverip.indexOf('-')) > 0) {
            if (serverip.indexOf(':') >= 0) {
                info.ipv6_start = serverip.substring(0, pos);
                info.ipv6_end = serverip.substring(pos + 1);
            } else {
                info.ipv4_start = serverip.substring(0, pos);
                info.ipv4_end = serverip.substring(pos + 1);
            }
            return info;
        } else if ((pos = serverip.indexOf('/')) > 0) {
            parseSubnet(info, serverip.substring(0, pos), serverip.substring(pos + 1));
            return info;
        }

        if (serverip.indexOf(':') >= 0) {
            info.ipv6_start = info.ipv6_end = serverip;
        } else {
            info.ipv4_start = info.ipv4_end = serverip;
        }
        return info;
    }

    public static void parseSubnet(SPServiceHostInfo info, final String subnet, String mask) {
        // Only IPv4 subnets are handled; an IPv6 subnet leaves every range field unchanged.
        if (subnet.indexOf(':') < 0) {
            info.ipv4_start = subnet;
            if (TextUtils.isDigitsOnly(mask))   // e.g. 24
                mask = SPIPUtil.lenToMask(SPStringUtil.parseInt(mask));
            // Because of the step above, a prefix length and a dotted mask both reach ipToLong in
            // the same dotted form, and start and end are then derived from the two numbers.
            long islong = SPIPUtil.ipToLong(subnet);
            long masklong = SPIPUtil.ipToLong(mask);
            info.ipv4_start = SPIPUtil.longToIP(SPIPUtil.getStartAddress(islong, masklong));
            info.ipv4_end = SPIPUtil.longToIP(SPIPUtil.getEndAddress(islong, masklong));
        }
    }

    public static List<SPPortRange> parseServicePort(String typeport) {
        List<SPPortRange> result = new ArrayList<>();
        typeport = typeport.toUpperCase(Locale.ENGLISH);
        // After upper-casing, ANY or ICMP anywhere in the text gives a single 1-65535 range with
        // protocol 0, and all other entries are ignored.
        if ((typeport.indexOf("ANY") >= 0) || (typeport.indexOf("ICMP") >= 0)) {
            result.add(new SPPortRange(1, 65535, 0));
        } else {
            String[] ranges = typeport.split(Pattern.quote("|"));
            for (int i = 0; i < ranges.length; ++i) {
                int pos = ranges[i].indexOf(':');
                if (pos > 0) {
                    String proto = ranges[i].substring(0, pos);
                    String port = ranges[i].substring(pos + 1);
                    if (proto.equalsIgnoreCase("I")) {
                        result.add(new SPPortRange(1, 65535, 3));
                    } else {
                        int from, to;
                        if (port.equalsIgnoreCase("NA")) {
                            from = 1;
                            to = 65535;
                        } else if ((pos = port.indexOf('-')) > 0) {
                            from = SPStringUtil.parseInt(port.substring(0, pos));
                            to = SPStringUtil.parseInt(port.substring(pos + 1));
                        } else {
                            from = SPStringUtil.parseInt(port);
                            to = from;
                        }
                        // Ranges with a non-positive start or with an end below the start are
                        // dropped, for example "T:90-80".
                        if ((from > 0) && (to >= from)) {
                            int p = 0;
                            if (proto.equalsIgnoreCase("T")) {
                                p = 1;
                            } else if (proto.equalsIgnoreCase("U")) {
                                p = 2;
                            }
                            result.add(new SPPortRange(from, to, p));
                        }
                    }
                } else {
                    // A bare number with no protocol is taken as a single TCP port.
                    int from = SPStringUtil.parseInt(ranges[i]);
                    if (from > 0) {
                        result.add(new SPPortRange(from, from, 1));
                    }
                }
            }

            // sort, merge overlapping or adjacent ranges of the same protocol, then drop the merged-away entries
            Collections.sort(result);
            // Merged-away entries are marked with to = 0, which no added range can have. The merge
            // keeps r1.from, so the earlier entry in sort order sets the start; for example
            // T:80-90 and T:91-100 become T:80-100 because 90 >= 91 - 1.
            for (int i = 0; i < result.size(); ++i) {
                SPPortRange r1 = result.get(i);
                if (r1.to > 0) {
                    for (int j = i + 1; j < result.size(); ++j) {
                        SPPortRange r2 = result.get(j);
                        if ((r2.proto == r1.proto) && (r2.to > 0) && (r1.to >= (r2.from - 1))) {
                            r1.to = Math.max(r1.to, r2.to);
                            r2.from = 0;
                            r2.to = 0;
                        }
                    }
                }
            }

            // Zeroed entries are removed in a second pass, since removing them inside the merge
            // loop would shift the indexes it walks.
            Iterator<SPPortRange> iterator = result.iterator();
            while (iterator.hasNext()) {
                if (0 == iterator.next().to) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    public static String portListToString(List<SPPortRange> result) {
        StringBuilder sb = new StringBuilder();
        for (SPPortRange range : result) {
            // Codes map back as in parseServicePort, and 0 or unknown codes print as any; each
            // range ends with a semicolon, as in "tcp:80-100;udp:53-53;".
            String proto = (range.proto == 1) ? "tcp" : ((range.proto == 2) ? "udp" : ((range.proto == 3) ? "icmp" : "any"));
            sb.append(proto);
            sb.append(":");
            sb.append(range.from);
            sb.append("-");
            sb.append(range.to);
            sb.append(";");
        }
        return sb.toString();
    }
}
