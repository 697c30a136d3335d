package com.drarezo.muc.api.model;

import java.io.Serializable;

/**
 * Single sign-on ticket of the identity management system.
 */
public class IdmInfo implements Serializable {

    public String siamtgt;

    public String getSiamtgt() {
        return siamtgt;
    }

    /** Posted (EventBus) when the ticket has been refreshed and stored. */
    public static class RefreshEvent {
    }
}
