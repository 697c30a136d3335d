package com.belrozo.videobox.confapp.component;

/**
 * What the meeting window shows: the meeting, the wait for the host to start it, the waiting room
 * (until the host lets me in), or the check of the meeting's number while joining.
 */
public enum ZMConfEnumViewMode {
    CONF_VIEW,
    WAITING_JOIN_VIEW,
    SILENT_VIEW,
    VERIFYING_MEETING_ID_VIEW
}
