/*
 * Describes one VPN profile as public fields that the eight-argument constructor sets and the
 * getters read back, with its connection state taken from a nested enum. Each enum constant pairs
 * a numeric code with a string resource, so getLabelByCode can turn a stored code back into
 * display text for a given Context.
 */
package com.obvivex.emmsdk.api.model;

import android.content.Context;

import com.obvivex.emmsdk.R;

/**
 * @description:mdm的vpn实体类
 */
public class VpnData {
    /**
     * 服务器地址
     */
    public String server = null;
    /**
     * 账号
     */
    public String account = null;
    /**
     * 域
     */
    public String domain = null;
    /**
     * 别名
     */
    public String name = null;
    /**
     * vpn id
     */
    public int vpnId;
    /**
     * 备注
     */
    public String remark;
    /**
     * vpn 状态
     */
    public ConnectionStatuEnums status;
    /**
     * 代理地址
     */
    public String proxy;

    /**
     * vpn状态枚举
     */
    public enum ConnectionStatuEnums {
        /**
         * 连接状态-断开，-链接中，-已连接
         */
        DISCONNECTED(0, R.string.obvivex_notconnected),
        CONNECTING(1, R.string.obvivex_connecting),
        CONNECTED(2, R.string.obvivex_connected);
        /**
         * code is what getLabelByCode compares and toString prints; res is the string resource id,
         * resolved only when a Context is supplied.
         */
        public int code;
        public int res;

        ConnectionStatuEnums(int code, int res) {
            this.code = code;
            this.res = res;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Scans the constants in declaration order and returns the label of the first one whose
         * code matches, so code 1 gives the CONNECTING text; an unmatched code such as 5 falls
         * through to null, which callers must check.
         */
        public static final String getLabelByCode(Context context, int code) {
            for (ConnectionStatuEnums statuEnums : ConnectionStatuEnums.values()) {
                if (statuEnums.getCode() == code) {
                    return context.getString(statuEnums.res);
                }
            }
            return null;
        }

        @Override
        public final String toString() {
            // Prints the numeric code rather than the constant name, so CONNECTED shows as "2";
            // name() and valueOf still use the constant names.
            return "" + code;
        }
    }

    /**
     * The parameter order differs from the field order (name before server, status before proxy
     * and remark), so callers must pass arguments in the order declared here.
     */
    public VpnData(int vpnId, String name, String server, String account, String domain, ConnectionStatuEnums status, String proxy, String remark) {
        this.vpnId = vpnId;
        this.remark = remark;
        this.name = name;
        this.domain = domain;
        this.server = server;
        this.status = status;
        this.proxy = proxy;
        this.account = account;
    }


    public int getVpnId() {
        return vpnId;
    }


    /**
     * 获取备注
     *
     * @return
     */
    public String getRemark() {
        return remark;
    }


    /**
     * 获取别名
     *
     * @return
     */
    public String getName() {
        return name;
    }


    /**
     * 获取域
     *
     * @return
     */
    public String getDomain() {
        return domain;
    }


    /**
     * 获取服务器地址
     *
     * @return
     */
    public String getServer() {
        return server;
    }

    /**
     * 获取vpn状态
     *
     * @return
     */
    public ConnectionStatuEnums getStatus() {
        return status;
    }

    /**
     * 获取代理地址
     *
     * @return
     */
    public String getProxy() {
        return proxy;
    }

    /**
     * 获取账号
     *
     * @return
     */
    public String getAccount() {
        return account;
    }
}
