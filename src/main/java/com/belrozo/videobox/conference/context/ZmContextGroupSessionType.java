package com.belrozo.videobox.conference.context;

/**
 * The kinds of screen sessions of the conferencing layer; a screen opened for a session belongs
 * to it (its ordinal is passed along).
 */
public enum ZmContextGroupSessionType {
    CONF_NORMAL,
    CONF_WEBINAR,
    CONF_PREVIEW
}
