package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The meeting data messages as the engine hands them over: fixed values read through getters.
 */
public final class MeetingInfoProtos {

    private MeetingInfoProtos() {
    }

    /** A country one may call in from: its ISO id, name and phone code. */
    public static final class CountryCode {
        private final String id;
        private final String name;
        private final String code;

        public CountryCode(String id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    /** A meeting: its number, topic, host, times, join link, call-in countries and waiting state. */
    public static final class MeetingInfoProto {

        /** How a meeting recurs. */
        public enum MeetingType {
            NORMAL,
            REPEAT,
            PMI
        }

        private final long meetingNumber;
        private final String topic;
        private final String meetingHostName;
        private final String joinMeetingUrl;
        private final MeetingType type;
        private final long startTime;
        private final int progressingMeetingCount;
        private final int meetingWaitStatus;
        private final List<CountryCode> callinCountryCodes;

        public MeetingInfoProto(long meetingNumber, String topic, String meetingHostName, String joinMeetingUrl,
                MeetingType type, long startTime, int progressingMeetingCount, int meetingWaitStatus,
                List<CountryCode> callinCountryCodes) {
            this.meetingNumber = meetingNumber;
            this.topic = topic;
            this.meetingHostName = meetingHostName;
            this.joinMeetingUrl = joinMeetingUrl;
            this.type = type == null ? MeetingType.NORMAL : type;
            this.startTime = startTime;
            this.progressingMeetingCount = progressingMeetingCount;
            this.meetingWaitStatus = meetingWaitStatus;
            this.callinCountryCodes = callinCountryCodes == null ? Collections.<CountryCode>emptyList()
                    : new ArrayList<>(callinCountryCodes);
        }

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public String getTopic() {
            return topic;
        }

        public String getMeetingHostName() {
            return meetingHostName;
        }

        public String getJoinMeetingUrl() {
            return joinMeetingUrl;
        }

        public MeetingType getType() {
            return type;
        }

        /** When the meeting starts, in seconds since the epoch. */
        public long getStartTime() {
            return startTime;
        }

        /** How many meetings of the host are in progress. */
        public int getProgressingMeetingCount() {
            return progressingMeetingCount;
        }

        /** Where the user stands in the meeting's waiting (0 not waiting). */
        public int getMeetingWaitStatus() {
            return meetingWaitStatus;
        }

        public List<CountryCode> getCallinCountryCodesList() {
            return Collections.unmodifiableList(callinCountryCodes);
        }
    }
}
