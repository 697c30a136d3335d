package com.melletix.k9.mail;

import java.util.List;

/**
 * A mail store: where an account's folders live (the server, or the local copy).
 */
public abstract class Store {

    public abstract Folder getFolder(String name);

    public abstract List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException;

    /** Connects and logs in once, throwing when the settings do not work. */
    public abstract void checkSettings() throws MessagingException;

    public boolean isCopyCapable() {
        return false;
    }

    public boolean isMoveCapable() {
        return false;
    }

    public boolean isPushCapable() {
        return false;
    }

    public boolean isSendCapable() {
        return false;
    }

    public boolean isExpungeCapable() {
        return false;
    }

    public boolean isSeenFlagSupported() {
        return true;
    }

    /** Sends through the store itself (stores whose isSendCapable() is true). */
    public void sendMessages(List<? extends Message> messages) throws MessagingException {
        throw new MessagingException("This store cannot send messages.");
    }
}
