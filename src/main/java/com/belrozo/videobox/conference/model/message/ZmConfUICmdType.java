package com.belrozo.videobox.conference.model.message;

/**
 * The kinds of commands the meeting sends its screens.
 */
public enum ZmConfUICmdType {
    /** The meeting's status changed; the data is a ConfStatusChangedData. */
    CONF_CMD_STATUS_CHANGED,
    /** Participants came, left or changed. */
    USER_EVENTS,
    /** A participant's status changed. */
    USER_STATUS_CHANGED,
    /** Several participants' status changed. */
    USERS_STATUS_CHANGED,
    /** A chat message came. */
    CHAT_MESSAGE_RECEIVED,
    /** A chat message was deleted. */
    CHAT_MESSAGE_DELETED
}
