package com.belrozo.videobox.event;

/**
 * Posted on the event bus when a contact request changed (answered, withdrawn or read); jid names
 * who asked.
 */
public class ContactRequestUpdateEvent {

    public final String jid;

    public ContactRequestUpdateEvent(String jid) {
        this.jid = jid;
    }
}
