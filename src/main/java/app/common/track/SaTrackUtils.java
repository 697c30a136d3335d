package app.common.track;

/**
 * Usage-event tracking of the chat screens: each event goes to the app's analytics reporter
 * (analytics.event.report.Analytics).
 */
public final class SaTrackUtils {
    private SaTrackUtils() {
    }

    public static void track(String event, Object properties) {
        analytics.event.report.Analytics.track(event, properties);
    }
}
