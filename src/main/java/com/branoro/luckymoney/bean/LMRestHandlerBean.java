package com.branoro.luckymoney.bean;

import android.content.Context;

import com.branoro.luckymoney.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts of the red-packet service's status codes (why a packet can't be opened, why it can't
 * be made), in the user's language.
 */
public class LMRestHandlerBean {

    private static volatile LMRestHandlerBean sInstance;

    private final Map<Integer, String> statusCodeMap;

    private LMRestHandlerBean(Context context) {
        final String unknown = context.getString(R.string.lm_status_unknown);
        statusCodeMap = new HashMap<Integer, String>() {
            @Override
            public String get(Object key) {
                String msg = super.get(key);
                return msg != null ? msg : unknown;
            }
        };
        statusCodeMap.put(10, context.getString(R.string.lm_grab_fail));
        statusCodeMap.put(13, context.getString(R.string.lm_status_not_receiver));
        statusCodeMap.put(15, context.getString(R.string.lm_status_received));
        statusCodeMap.put(16, context.getString(R.string.lm_grab_fail));
        statusCodeMap.put(17, context.getString(R.string.lm_timeover_oneday));
        statusCodeMap.put(40001, context.getString(R.string.lm_grab_fail));
        statusCodeMap.put(40102, context.getString(R.string.lm_go_to_wallet));
    }

    public static LMRestHandlerBean getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LMRestHandlerBean.class) {
                if (sInstance == null) {
                    sInstance = new LMRestHandlerBean(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The code's text; a code without one gives the general "unknown state" text. */
    public String getStatusMsg(int code) {
        return statusCodeMap.get(code);
    }

    public Map<Integer, String> getStatusCodeMap() {
        return statusCodeMap;
    }
}
