package com.garvira.comm.utils;

import android.text.TextUtils;

import java.net.URL;

/**
 * URL helpers for the addresses users type: a bare host or host:port is read as https.
 */
public class SPUriUtil {
    /** The URL for text; text without a scheme gets "https://"; text that is no URL gives null. */
    public static URL parseURL(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        text = text.trim();
        if (!text.contains("://")) {
            text = "https://" + text;
        }
        try {
            return new URL(text);
        } catch (Exception e) {
            return null;
        }
    }
}
