package com.garvira.sportal.gateway;

import com.garvira.sportal.sdk.SPSecIDTianjiSDK;

import java.util.Locale;

/**
 * Stock texts for gateway error codes, optionally prefixed with the code as "[%08X]".
 */
public class GatewayErrorText {
    /** Whether texts carry the code in front; the login pages turn it off. */
    public static boolean withErrorCode = true;

    public static String getErrMsg(int errcode) {
        return format(errcode, SPSecIDTianjiSDK.getError(errcode));
    }

    /** Like getErrMsg(int), but a code with no stock text gives defText. */
    public static String getErrMsg(int errcode, String defText) {
        String text = SPSecIDTianjiSDK.getError(errcode);
        if (text.equals(Integer.toHexString(errcode & 0x0FFFFFFF))) {
            text = defText;
        }
        return format(errcode, text);
    }

    private static String format(int errcode, String text) {
        return withErrorCode ? String.format(Locale.getDefault(), "[%08X]%s", errcode, text) : text;
    }
}
