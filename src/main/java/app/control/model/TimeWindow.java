package app.control.model;

/**
 * Fixed at construction; start and end order is not checked.
 */
public class TimeWindow {
    public final long startTime;
    public final long endTime;
    public final boolean enabled;

    public TimeWindow(long startTime, long endTime, boolean enabled) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }
}
