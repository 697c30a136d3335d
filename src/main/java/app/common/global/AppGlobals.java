package app.common.global;

/**
 * Values the whole app reads: the signed-in user's watermark text (set at login).
 */
public final class AppGlobals {
    public static String watermark = "";

    private AppGlobals() {
    }
}
