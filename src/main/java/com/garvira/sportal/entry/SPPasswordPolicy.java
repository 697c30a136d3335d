/*
 * Password rules and expiry settings, read from a broker response by fromBrokerRsp and written
 * back by toJSON under the same keys. Input numbers become ints and 0 or non-zero flags become
 * booleans. Output writes every number as a decimal string and each flag as "1" or "0"; org.json's
 * optInt also accepts numeric strings, so toJSON output read by fromBrokerRsp yields the same
 * values.
 */
package com.garvira.sportal.entry;

import com.garvira.comm.utils.SPJSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 密码口令策略
 */
public class SPPasswordPolicy implements Serializable {
    public static final long serialVersionUID = 5428926930065993788L;

    public int      minLen = 6;             // 密码最小长度
    public int      maxLen = 32;            // 密码最大长度
    public int      digit = 0;              // 密码最小包含数字个数
    public int      lower = 0;              // 密码最小包含小写字母个数
    public int      upper = 0;              // 密码最小包含大写字母个数
    public int      special = 0;            // 密码最小包含特殊字符个数

    public int      expireDays = 0;         // 密码过期天数
    public int      alertDays = 0;          // 密码过期前提醒天数
    public boolean  resetFirstLogon = false;// 初始密码首次登入后重置
    public boolean  sameToOld = false;      // 禁止和最近N次使用的相同(Radius有效)

    /**
     * Null data keeps the declared defaults (minLen 6, maxLen 32), but non-null data overwrites
     * every field, so a response without min_len and max_len gives 0 and 0 rather than 6 and 32.
     */
    public static SPPasswordPolicy fromBrokerRsp(JSONObject data) {
        SPPasswordPolicy policy = new SPPasswordPolicy();
        if (null != data) {
            // 解析
            policy.minLen           = data.optInt("min_len");
            policy.maxLen           = data.optInt("max_len");
            policy.digit            = data.optInt("digit");
            policy.lower            = data.optInt("lower");
            policy.upper            = data.optInt("upper");
            policy.special          = data.optInt("special");
            policy.expireDays       = data.optInt("expire_days");
            policy.alertDays        = data.optInt("alert_days");
            // Any non-zero value, e.g. 2 or -1, counts as true.
            policy.resetFirstLogon  = 0 != data.optInt("reset_1st_logon");
            policy.sameToOld        = 0 != data.optInt("same_to_old");
        }
        return policy;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        SPJSONUtil.put(jsonObject, "min_len", String.valueOf(minLen));
        SPJSONUtil.put(jsonObject, "max_len", String.valueOf(maxLen));
        SPJSONUtil.put(jsonObject, "digit", String.valueOf(digit));
        SPJSONUtil.put(jsonObject, "lower", String.valueOf(lower));
        SPJSONUtil.put(jsonObject, "upper", String.valueOf(upper));
        SPJSONUtil.put(jsonObject, "special", String.valueOf(special));
        SPJSONUtil.put(jsonObject, "expire_days", String.valueOf(expireDays));
        SPJSONUtil.put(jsonObject, "alert_days", String.valueOf(alertDays));
        SPJSONUtil.put(jsonObject, "reset_1st_logon", resetFirstLogon ? "1" : "0");
        SPJSONUtil.put(jsonObject, "same_to_old", sameToOld ? "1" : "0");
        return jsonObject;
    }

}
