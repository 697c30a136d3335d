// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
// The vendor's sandbox engine is not part of this build: the stand-in keeps the settings the
// policy parser hands it and enforces nothing.
package com.garsadex.sdk.sandbox.business;

import com.garsadex.sdk.sandbox.config.WaterMarkConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The sandbox's settings: screen capture, watermark, file, share and clipboard isolation. */
public class ConfigManager {

    /** One app's (this app's, or the other apps') share and clipboard rules. */
    public static class Isolation {
        public boolean shareEnabled;
        public int shareDirection;
        public Set<String> shareIn = Collections.emptySet();
        public Set<String> shareOut = Collections.emptySet();
        public boolean clipboardEnabled;
        public int clipboardDirection;
        public int allowCopySize;
    }

    private static volatile boolean captureScreenEnabled;
    private static volatile boolean waterMarkEnabled;
    private static volatile WaterMarkConfig waterMarkConfig;
    private static volatile boolean fileIsolationEnabled;
    private static volatile boolean distrustedFileEnabled;
    private static volatile Set<String> fileWhitelist = Collections.emptySet();
    private static volatile String fileIsolationExtra;
    private static final Isolation self = new Isolation();
    private static final Isolation otherApps = new Isolation();

    public static void setCaptureScreenConfig(boolean enabled) {
        captureScreenEnabled = enabled;
    }

    public static void setWaterMarkConfig(boolean enabled, WaterMarkConfig config) {
        waterMarkEnabled = enabled;
        waterMarkConfig = config;
    }

    public static boolean getFileIsolationEnableStatus() {
        return fileIsolationEnabled;
    }

    /** The file isolation's extra settings as JSON ({"whiteList":[...]}), or null when there are none. */
    public static String getFileIsolationExtra() {
        return fileIsolationExtra;
    }

    public static void setFileOperationConfig(boolean enabled, boolean distrustedFile, Set<String> whitelist) {
        fileIsolationEnabled = enabled;
        distrustedFileEnabled = distrustedFile;
        fileWhitelist = new HashSet<>(whitelist);
    }

    public static void setShareRestrictionConfig(boolean enabled, int direction, Set<String> shareIn, Set<String> shareOut) {
        setShare(self, enabled, direction, shareIn, shareOut);
    }

    public static void setOtherAppShareRestrictionConfig(boolean enabled, int direction, Set<String> shareIn, Set<String> shareOut) {
        setShare(otherApps, enabled, direction, shareIn, shareOut);
    }

    public static void setClipboardConfig(boolean enabled, int direction, int allowCopySize) {
        setClipboard(self, enabled, direction, allowCopySize);
    }

    public static void setOtherAppClipboardConfig(boolean enabled, int direction, int allowCopySize) {
        setClipboard(otherApps, enabled, direction, allowCopySize);
    }

    private static void setShare(Isolation target, boolean enabled, int direction, Set<String> shareIn, Set<String> shareOut) {
        synchronized (target) {
            target.shareEnabled = enabled;
            target.shareDirection = direction;
            target.shareIn = new HashSet<>(shareIn);
            target.shareOut = new HashSet<>(shareOut);
        }
    }

    private static void setClipboard(Isolation target, boolean enabled, int direction, int allowCopySize) {
        synchronized (target) {
            target.clipboardEnabled = enabled;
            target.clipboardDirection = direction;
            target.allowCopySize = allowCopySize;
        }
    }
}
