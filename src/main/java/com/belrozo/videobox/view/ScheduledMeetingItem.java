package com.belrozo.videobox.view;

import java.io.Serializable;

/**
 * A meeting the user scheduled or was invited to: its number, topic, password, whether I am its
 * host, and its start time (ms) and length (minutes).
 */
public class ScheduledMeetingItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long meetingNo;
    private final String topic;
    private final String password;
    private final boolean host;
    private final long startTime;
    private final int duration;

    public ScheduledMeetingItem(long meetingNo, String topic, String password, boolean host, long startTime,
                                int duration) {
        this.meetingNo = meetingNo;
        this.topic = topic;
        this.password = password;
        this.host = host;
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getMeetingNo() {
        return meetingNo;
    }

    public String getTopic() {
        return topic;
    }

    public String getPassword() {
        return password;
    }

    /** Whether I may start the meeting myself (I am its host). */
    public boolean ismIsCanStartMeetingForMySelf() {
        return host;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
