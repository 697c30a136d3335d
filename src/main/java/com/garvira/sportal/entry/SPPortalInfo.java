/*
 * Portal settings from the broker: feature flags, certificate and VPN options, a password policy
 * and the list of authentication servers. fromBrokerJSON reads one JSON object, handing the nested
 * password_policy object to SPPasswordPolicy and each authsvrs element to SPAuthServerInfo. The
 * lookups then search authList by type id or by name. terminalMask converts a terminal bit set
 * into a different bit layout.
 */
package com.garvira.sportal.entry;

import com.garvira.comm.utils.SPStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门户信息
 */
public class SPPortalInfo implements Serializable {
    public static final long serialVersionUID = 9063181632020214895L;

    public List<SPAuthServerInfo>   authList = new ArrayList<>();       // 认证服务器列表
    public int      showAuthen = 0;         // 多认证方式显示选项, 0 服务器默认, 1 Tab形式, 2 列表形式
    public int      certPolicy = 0;         // 证书提醒策略 0:不提醒, 1:离过期N月前提醒, 2:离过期N日前提醒

    public boolean  canUserRegist = false;  // 是否允许用户注册                   0 or 1, 客户端自行判断
    public boolean  retrievePassw = false;  // 是否允许找回密码                   0 or 1, 客户端自行判断
    public int      carrierTypes = 0;       // 运营商二次认证, 状态位: |转码|中国电信|中国联通|中国移动|
    public boolean  antivirus = false;      // 强制勾选操作中的安全软件提示        0 or 1, 服务器未指定时取本地配置, 其下两项类同

    public int      smxAlgID = 0;           // 0:SM2+SM1或者RSA, 1:SM2双证书      容器相关
    public String   smxAlgCipher = "";      // SM1加密算法                       容器相关
    public String   smxContainer = "";      // 证书容器                         容器相关
    public String   smxApp = "";            // 证书APP                         容器相关
    public boolean  smxCertEnable = false;  // 国密证书是否有效                  0 or 1

    public int      vpnPortEx = 0;          // VPN网关服务端口可扩展
    public boolean  vpnIPFixed = false;     // VPN用户IP地址是否固定
    public String   vpnIPAddr = "";         // VPN用户IP地址

    public SPPasswordPolicy passwPolicy = new SPPasswordPolicy();

    /**
     * jsonObj must not be null, since its methods are called directly. These flags are true only
     * for values above 0, so a negative value is false.
     */
    public static SPPortalInfo fromBrokerJSON(JSONObject jsonObj) {
        SPPortalInfo portal = new SPPortalInfo();

        portal.antivirus            = jsonObj.optInt("antivirus") > 0;
        portal.showAuthen           = jsonObj.optInt("show_authen");
        portal.certPolicy           = jsonObj.optInt("cert_policy");
        portal.carrierTypes         = jsonObj.optInt("carrier_option");
        portal.canUserRegist        = jsonObj.optInt("registable") > 0;
        portal.retrievePassw        = jsonObj.optInt("retrievable") > 0;

        // When password_policy is missing, the null object yields a policy with default values.
        portal.passwPolicy = SPPasswordPolicy.fromBrokerRsp(jsonObj.optJSONObject("password_policy"));

        portal.smxAlgID             = jsonObj.optInt("sslsmx_alg_id");
        portal.smxAlgCipher         = jsonObj.optString("sslsmx_alg_cipher");
        portal.smxContainer         = jsonObj.optString("sslsmx_container");
        portal.smxApp               = jsonObj.optString("sslsmx_app");
        portal.smxCertEnable        = jsonObj.optInt("sslsmx_cert_enable") > 0;

        portal.vpnPortEx            = jsonObj.optInt("vpn_port_ext", 0);
        // Unlike the flags above, this one must equal exactly 1, so 2 gives false.
        portal.vpnIPFixed           = jsonObj.optInt("vpn_ip_fixed", 0) == 1;
        portal.vpnIPAddr            = jsonObj.optString("vpn_ipaddr", "");

        // auth list
        JSONArray jarr = jsonObj.optJSONArray("authsvrs");
        // A missing authsvrs leaves authList empty; an element that is not an object still adds a
        // default server with id 0.
        if (null != jarr) {
            for (int i = 0; i < jarr.length(); ++i) {
                portal.authList.add(SPAuthServerInfo.fromBrokerJSON(jarr.optJSONObject(i)));
            }
        }
        return portal;
    }

    // 根据类型获取认证列表项
    public SPAuthServerInfo getAuthServerByID(int assid) {
        // Returns the first server in list order with that type id, or null; if two servers share
        // a type, only the first is ever returned.
        for (SPAuthServerInfo auth : authList) {
            if (auth.id == assid) {
                return auth;
            }
        }

        return null;
    }

    // 根据描述获取认证列表项
    public SPAuthServerInfo getAuthServerByName(String strSV) {
        // An empty name returns null without searching; matching is exact and case-sensitive
        // against name.
        strSV = SPStringUtil.opt(strSV);
        if (strSV.length() > 0) {
            for (SPAuthServerInfo auth : authList) {
                if (strSV.equals(auth.name)) {
                    return auth;
                }
            }
        }

        return null;
    }

    public static int terminalMask(int terminal) {
        // Zero stands for all terminals and maps to the low sixteen bits set. Otherwise input bit
        // 0 maps to 1, bit 1 to 8, bit 2 to 4, bit 3 to 2, and any of bits 4 to 7 to 0x100. For
        // example 0x13 gives 1 | 8 | 0x100 = 0x109; bits above 7 are ignored, so 0x100 alone gives
        // 0.
        if (0 == terminal) {
            return 0x0000FFFF;
        }
        int mask = 0;
        if   ((terminal & 1) == 1) mask |= 1; // PC
        if ((terminal >> 1 & 1) == 1) mask |= 8; // 安卓
        if ((terminal >> 2 & 1) == 1) mask |= 4; // iOS
        if ((terminal >> 3 & 1) == 1) mask |= 2; // Web
        if ((terminal & 0x00F0) > 0) mask |= 0x100; // 小程序
        return mask;
    }
}
