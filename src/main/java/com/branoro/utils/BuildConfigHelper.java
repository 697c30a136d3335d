package com.branoro.utils;

/**
 * The build's configuration under this package's name; it is that of
 * {@link com.drarezo.util.BuildConfigHelper}.
 */
public final class BuildConfigHelper {
    private BuildConfigHelper() {
    }

    /**
     * The largest file, in MB, that may be edited online.
     */
    public static int onLineEditFileSizeLimit() {
        return com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit();
    }

    /**
     * The configuration value name, or def when it is not set.
     */
    public static String string(String name, String def) {
        return com.drarezo.util.BuildConfigHelper.string(name, def);
    }

    /**
     * The configuration value name, or "" when it is not set.
     */
    public static String string(String name) {
        return string(name, "");
    }
}
