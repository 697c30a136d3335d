/*
 * Wraps a DeviceController delegate to apply network and app policies: static rule queries and
 * instance methods forward to it, and most instance methods log the delegate's result. Wi-Fi
 * entries are serialized into a JSON array string before being handed over. Whitelist entries are
 * turned into iptables INPUT commands and run through the delegate's shell method. addWhiteList
 * inserts ACCEPT rules and, unless only server addresses are given, appends a final DROP.
 * removeWhiteList deletes the matching ACCEPT rules and deletes the DROP only once the stored
 * whitelist is empty.
 */
package com.obvivex.emmsdk.component.firewall;

import android.content.Context;

import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.service.EmmProxyService;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.util.DnsUtils;
import j.device.DeviceController;

import java.util.ArrayList;
import java.util.List;

public class NetworkPolicyManager {
    public static String tag = DeviceInfo2.getTag();
    public Context context;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    public static NetworkPolicyManager instance;
    public DeviceController policyDelegate;

    public NetworkPolicyManager(Context context) {
        this.context = context;
        policyDelegate = DeviceController.getInstance();
    }

    /**
     * Double-checked creation: only the first caller's Context is kept, and later calls return the
     * same object whatever Context they pass.
     */
    public static NetworkPolicyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkPolicyManager.class) {
                if (instance == null) {
                    instance = new NetworkPolicyManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * These static helpers go straight to DeviceController's shared instance, so they need no
     * instance of this class.
     */
    public static List<String[]> getAllowedRules() {
        return DeviceController.getInstance().getAllowedRules();
    }

    public static List<String[]> getBlockedRules() {
        return DeviceController.getInstance().getBlockedRules();
    }

    public static List<String[]> getRunRules() {
        return DeviceController.getInstance().getRunRules();
    }

    public static String[] getRuleArray(String packageName) {
        return DeviceController.getInstance().getRuleArray(packageName);
    }

    /**
     * The long identifier is narrowed to int, so only its low 32 bits reach the delegate.
     */
    public final void setPolicy(long ruleIdentifier) {
        policyDelegate.setPolicy((int) ruleIdentifier);
    }

    public final boolean checkPolicy(String packageName) {
        return policyDelegate.checkPolicy(packageName);
    }

    /**
     * Returns -1 for a null or empty list, otherwise the number of entries passed in; the
     * delegate's own result is only logged.
     */
    public final int addWifiList(ArrayList<DeviceConfig.Wifi> wifiList) {
        if (wifiList == null || wifiList.size() <= 0) {
            return -1;
        }
        // Each entry becomes an object with ssid, bssid and pwd keys, its values escaped by
        // EmmProxyService.escapeJson, followed by a comma.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (DeviceConfig.Wifi item : wifiList) {
            sb.append("{\"ssid\":\"" + EmmProxyService.escapeJson(item.SSID) + "\",\"bssid\":\"" + EmmProxyService.escapeJson(item.macAddress) + "\",\"pwd\":\"" + EmmProxyService.escapeJson(item.pass) + "\"},");
        }
        // Strips the trailing comma after the last object; this relies on the empty case having
        // returned earlier, and with two networks the result is [{...},{...}].
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        // 列表内含WIFI密码，日志中只记录数量
        Logger.logDebug("addwifilist", "addwifi wifilist size:" + wifiList.size());
        // The delegate call that applies the list runs inside this log statement.
        Logger.logDebug("addwifilist", "addwifi testreslut:" + policyDelegate.addWifiList(sb.toString()));

        return wifiList.size();
    }

    /**
     * 功能描述 ：设置当前APN
     *
     * @return 是否设置成功
     */
    public final boolean setCurrentApn(int rulePackage) {
        boolean result = policyDelegate.setCurrentApn(rulePackage);
        Logger.logDebug("ZTEPolicyManager", "setCurrentApn result :" + result);
        return result;
    }

    /** Deletes the APN of that index (one created through getApnInfo). */
    public final boolean deleteApn(int apnIndex) {
        boolean result = policyDelegate.deleteApn(apnIndex);
        Logger.logDebug("ZTEPolicyManager", "deleteApn result :" + result);
        return result;
    }

    /**
     * 接口名称：getApnInfo
     *
     * @param packageName APN信息
     */
    public final int getApnInfo(String packageName) {
        Logger.logDebug("ZTEPolicyManager", "apninfo :" + packageName);
        // Passes the string to the delegate's createApn and returns its int result unchanged.
        return policyDelegate.createApn(packageName);
    }

    /**
     * 接口名称：setAppInstallationPolicies
     *
     * @return 设置结果
     */
    public final boolean setAppInstallationPolicies(int interception, String[] rulePackages) {
        boolean result = policyDelegate.setAppInstallationPolicies(interception, rulePackages);
        Logger.logDebug("ZTEPolicyManager", "setAppInstallationPolicies reult: " + result);
        return result;
    }

    /**
     * 接口名称：setAppUninstallationPolicies
     *
     * @return 设置结果
     */
    public final boolean setAppUninstallationPolicies(int interception, String[] rulePackages) {
        boolean result = policyDelegate.setAppUninstallationPolicies(interception, rulePackages);
        Logger.logDebug("ZTEPolicyManager", "setAppUninstallationPolicies reult: " + result);
        return result;
    }

    /**
     * 接口名称：setRunAppPolicies
     *
     * @return 设置结果
     */
    public final boolean setRunAppPolicies(int interception, String[] rulePackages) {
        boolean result = policyDelegate.setRunAppPolicies(interception, rulePackages);
        Logger.logDebug("ZTEPolicyManager", "setRunAppPolicies reult: " + result);
        return result;
    }

    /**
     * 接口名称 ：checkAppPolicy
     *
     * @param pkg 需要检查的APP包名
     */
    public final boolean checkAppPolicy(String pkg) {
        return policyDelegate.checkAppPolicy(pkg);
    }

    /**
     * 接口名称：addWhiteList
     * <p>功能描述 ：添加允许连接的地址，每项为 地址 或 地址#参数1#参数2</p>
     * @param ipAddressList 允许连接的服务器地址
     * @return 始终返回true
     */
    public final boolean addWhiteList(List<String> ipAddressList, boolean onlyServerIps) {
        // When not limited to server addresses, the push-server addresses and the proxy address
        // are appended to the caller's own list, so that list grows.
        if (!onlyServerIps) {
            ipAddressList.addAll(DnsUtils.getPnServerIpList(context));
            ipAddressList.add(DnsUtils.getProxyIp());
        }

        String portnumber, ipAddress, tcpudp;
        for (String mString : ipAddressList) {
            Logger.logDebug("setnetworklisttest", "add WhiteList: " + mString);
            // An entry containing '#' must split into at least three fields: the address, then the
            // value placed after -p, then the value placed after --sport; fewer fields throw
            // ArrayIndexOutOfBoundsException.
            if (mString.contains("#")) {
                String ipAddress_portNumber_tcpudp[] = mString.split("#");
                ipAddress = ipAddress_portNumber_tcpudp[0];
                portnumber = ipAddress_portNumber_tcpudp[1];
                tcpudp = ipAddress_portNumber_tcpudp[2];
            } else {
                ipAddress = mString;
                // A single space marks a field as absent; the four branches below choose which of
                // -p and --sport go into the rule.
                portnumber = " ";
                tcpudp = " ";
            }
            String iptablesPort = "";
            if (" ".equals(portnumber) && " ".equals(tcpudp)) {//不指定端口策略
                // -I inserts at the top of INPUT, so these ACCEPT rules match before the DROP
                // appended later.
                iptablesPort = "iptables -I INPUT -s " + ipAddress + " -j ACCEPT";
            } else if (!" ".equals(portnumber) && " ".equals(tcpudp)) {//只指定端口策略
                iptablesPort = "iptables -I INPUT -p " + portnumber + " -s " + ipAddress + " -j ACCEPT";
            } else if (" ".equals(portnumber) && !" ".equals(tcpudp)) {//只指定TCP/UDP策略
                iptablesPort = "iptables -I INPUT -s " + ipAddress + " --sport " + tcpudp + " -j ACCEPT";
            } else {//端口加TCP/UDP策略
                iptablesPort = "iptables -I INPUT -p " + portnumber + " -s " + ipAddress + " --sport " + tcpudp + " -j ACCEPT";
            }
            policyDelegate.executeShellToSetIptables(iptablesPort);
        }

        if (!onlyServerIps) {//追加丢弃其余入站流量的规则
            Logger.logDebug("setnetworklisttest", "没有白名单，需要添加禁用: ");
            // -A appends at the end of INPUT, so DROP only catches traffic not accepted above;
            // each call with onlyServerIps false appends one more DROP.
            policyDelegate.executeShellToSetIptables("iptables -A INPUT -j DROP");
        }

        // Always true; the delegate's results for the shell commands are not checked.
        return true;
    }

    /**
     * 移除允许连接的服务器地址
     */
    public final void removeWhiteList(List<String> ipAddressList) {
        if (ipAddressList.size() <= 0) {//列表为空时无需删除
            return;
        }

        //白名单仍有内容时保留丢弃规则
        boolean flag = PolicyUtil.getNetworkAccessWhiteList(context).size() > 0;

        String portnumber, ipAddress, tcpudp;
        for (String mString : ipAddressList) {
            Logger.logDebug("setnetworklisttest", "remove WhiteList: " + mString);
            if (mString.contains("#")) {
                String ipAddress_portNumber_tcpudp[] = mString.split("#");
                ipAddress = ipAddress_portNumber_tcpudp[0];
                portnumber = ipAddress_portNumber_tcpudp[1];
                tcpudp = ipAddress_portNumber_tcpudp[2];
            } else {
                ipAddress = mString;
                portnumber = " ";
                tcpudp = " ";
            }
            String iptablesPort = "";
            if (" ".equals(portnumber) && " ".equals(tcpudp)) {//不指定端口策略
                // -D deletes only a rule that matches exactly, so each entry must have the same
                // form it was added with.
                iptablesPort = "iptables -D INPUT -s " + ipAddress + " -j ACCEPT";
            } else if (!" ".equals(portnumber) && " ".equals(tcpudp)) {//只指定端口策略
                iptablesPort = "iptables -D INPUT -p " + portnumber + " -s " + ipAddress + " -j ACCEPT";
            } else if (" ".equals(portnumber) && !" ".equals(tcpudp)) {//只指定TCP/UDP策略
                iptablesPort = "iptables -D INPUT -s " + ipAddress + " --sport " + tcpudp + " -j ACCEPT";
            } else {//端口加TCP/UDP策略
                iptablesPort = "iptables -D INPUT -p " + portnumber + " -s " + ipAddress + " --sport " + tcpudp + " -j ACCEPT";
            }
            policyDelegate.executeShellToSetIptables(iptablesPort);
        }

        // The DROP is removed only if the stored whitelist was already empty before this loop ran;
        // for example, once the last entry has been dropped from storage, removing it here also
        // lets all inbound traffic through again.
        if (!flag) {//白名单已空，删除丢弃规则
            policyDelegate.executeShellToSetIptables("iptables -D INPUT -j DROP");
            Logger.logDebug("setnetworklisttest", "最后一条，恢复上网");
        }
    }
}
