package app.flags;

/**
 * The MODE column of the app network policy table: which list an app belongs to.
 */
public final class StatusFlags {
    /** The app may use the network (white list). */
    public static final int MODE_WHITE_LIST = 1;
    /** The app may not use the network (black list). */
    public static final int MODE_BLACK_LIST = 2;

    private StatusFlags() {
    }
}
