package com.drarezo.im.api.type;

/**
 * The marks a session's extra carries when the session was made or emptied on this device rather
 * than filled from its messages: "clear" (a session opened, stuck on top or cleared locally, with
 * no message of its own yet).
 */
public enum SessionInitExtraType {
    CLEAR("clear");

    private final String value;

    SessionInitExtraType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether the extra is one of these local marks. */
    public static boolean inLocalExtra(String extra) {
        if (extra == null) {
            return false;
        }
        for (SessionInitExtraType type : values()) {
            if (type.value.equals(extra)) {
                return true;
            }
        }
        return false;
    }
}
