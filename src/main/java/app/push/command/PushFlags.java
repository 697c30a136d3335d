/*
 * Holds one process-wide static boolean, false by default.
 */
package app.push.command;

public final class PushFlags {
    public static boolean enabled;
}
