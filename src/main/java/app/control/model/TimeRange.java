package app.control.model;

/**
 * Mutable holder; nothing here checks that startTime precedes endTime.
 */
public class TimeRange {
    public long startTime;
    public long endTime;

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
