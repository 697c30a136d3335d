package com.belrozo.videobox.conference.context;

/**
 * What a listener of the meeting's UI commands belongs to: the meeting's context, a dialog, or a
 * view.
 */
public enum ZmUISessionType {
    Context,
    Dialog,
    View
}
