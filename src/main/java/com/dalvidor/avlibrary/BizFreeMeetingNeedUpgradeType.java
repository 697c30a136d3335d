/*
 * Library copy of the SDK's FreeMeetingNeedUpgradeType with string conversion for storage.
 * mKeyValues maps each constant to its own name, from parses a string by scanning that map, and
 * toString looks a constant up in it.
 */
package com.dalvidor.avlibrary;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.FreeMeetingNeedUpgradeType;

public enum BizFreeMeetingNeedUpgradeType {
    /**
     * 不需要转
     */
    NONE,

    /**
     * 管理后台许可转开关
     */
    BY_ADMIN,

    /**
     * 免费 1 对 1 会议超时转开关
     */
    BY_GIFTURL;

    public static final Map<BizFreeMeetingNeedUpgradeType, String> mKeyValues = new HashMap<BizFreeMeetingNeedUpgradeType, String>();

    static {
        mKeyValues.put(NONE, "NONE");
        mKeyValues.put(BY_ADMIN, "BY_ADMIN");
        mKeyValues.put(BY_GIFTURL, "BY_GIFTURL");

    }

    /**
     * 转换为内存储
     */
    public static BizFreeMeetingNeedUpgradeType from(String output){
        // Values are unique, so scan order does not matter. An unmatched string such as "by_admin"
        // gives NONE, and a null string throws at output.equals.
        for(Map.Entry<BizFreeMeetingNeedUpgradeType, String> e : mKeyValues.entrySet()) {
            if(output.equals(e.getValue()))
                return e.getKey();
        }
        return NONE;
    }

    public static BizFreeMeetingNeedUpgradeType getSDKFreeMeetingNeedUpgradeType(FreeMeetingNeedUpgradeType error) {
        // A null argument throws NullPointerException, and SDK values not listed give null.
        switch (error) {
            case NONE:return NONE;
            case BY_ADMIN:return BY_ADMIN;
            case BY_GIFTURL:return BY_GIFTURL;
            default: return null;
        }
    }

    /**
     * 从存储转换
     */
    public static String toString(BizFreeMeetingNeedUpgradeType mode){
        // No null key is stored, so a null mode returns the empty string.
        if(mKeyValues.containsKey(mode))
            return mKeyValues.get(mode);
        return "";
    }
}
