package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The client core's data messages (ringtones, licence, call-in countries) as the engine hands
 * them over: fixed values read through getters.
 */
public final class PTAppProtos {

    private PTAppProtos() {
    }

    /** A ringtone: its id, the name to show and its sound file. */
    public static final class RingtoneDataProto {
        private final String id;
        private final String displayName;
        private final String path;

        public RingtoneDataProto(String id, String displayName, String path) {
            this.id = id;
            this.displayName = displayName;
            this.path = path;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPath() {
            return path;
        }
    }

    /** The user's licence: how many may join a meeting and a webinar (0 none). */
    public static final class UserLicenseProto {
        private final int meetingCapacity;
        private final int webinarCapacity;

        public UserLicenseProto(int meetingCapacity, int webinarCapacity) {
            this.meetingCapacity = meetingCapacity;
            this.webinarCapacity = webinarCapacity;
        }

        public int getMeetingCapacity() {
            return meetingCapacity;
        }

        public int getWebinarCapacity() {
            return webinarCapacity;
        }
    }

    /** A country one may call in from or out to: its code, ISO id, name and numbers. */
    public static final class CountryCodePT {
        private final String code;
        private final String id;
        private final String name;
        private final String number;
        private final String displaynumber;
        private final int calltype;

        public CountryCodePT(String code, String id, String name, String number, String displaynumber, int calltype) {
            this.code = code;
            this.id = id;
            this.name = name;
            this.number = number;
            this.displaynumber = displaynumber;
            this.calltype = calltype;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getDisplaynumber() {
            return displaynumber;
        }

        public int getCalltype() {
            return calltype;
        }
    }

    /** The countries of the user's call-in numbers. */
    public static final class CountryCodelistProto {
        private final List<CountryCodePT> callinCountryCodes;

        public CountryCodelistProto(List<CountryCodePT> codes) {
            this.callinCountryCodes = codes == null ? Collections.<CountryCodePT>emptyList() : new ArrayList<>(codes);
        }

        public List<CountryCodePT> getCallinCountryCodesList() {
            return Collections.unmodifiableList(callinCountryCodes);
        }
    }
}
