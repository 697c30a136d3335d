package com.melletix.k9.mail;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One folder of a store (INBOX, Drafts, a server folder id ...). A folder is opened before its
 * messages are read and closed afterwards.
 */
public abstract class Folder {

    public static final int OPEN_MODE_RW = 0;
    public static final int OPEN_MODE_RO = 1;

    /** What a remote search looks at. */
    public enum SearchCondition {
        NONE, TEXT, SUBJECT, SENDER, RECIPIENT, BODY
    }

    public enum FolderType {
        HOLDS_FOLDERS, HOLDS_MESSAGES
    }

    public abstract String getName();

    public abstract void open(int mode) throws MessagingException;

    public abstract void close();

    public abstract boolean isOpen();

    public abstract int getMode();

    public abstract boolean exists() throws MessagingException;

    public abstract boolean create(FolderType type) throws MessagingException;

    public abstract int getMessageCount() throws MessagingException;

    public abstract int getUnreadMessageCount() throws MessagingException;

    public abstract int getFlaggedMessageCount() throws MessagingException;

    public abstract Message getMessage(String uid) throws MessagingException;

    /**
     * Messages numbered start to end (1 based, newest last), not older than earliestDate when it
     * is given.
     */
    public abstract List<? extends Message> getMessages(int start, int end, Date earliestDate) throws MessagingException;

    /** The uids of all the folder's messages on the server (here read from the messages listed). */
    public Set<String> getUids() throws MessagingException {
        Set<String> uids = new HashSet<>();
        int count = getMessageCount();
        if (count > 0) {
            for (Message message : getMessages(1, count, null)) {
                uids.add(message.getUid());
            }
        }
        return uids;
    }

    public abstract void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException;

    public abstract void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException;

    /** Server side search; folders that cannot search remotely throw. */
    public List<? extends Message> search(String queryString, Set<Flag> requiredFlags, Set<Flag> forbiddenFlags,
                                          SearchCondition condition) throws MessagingException {
        throw new MessagingException("This folder does not support searching.");
    }

    /**
     * Stores the message (with its flags) in this folder on the server; gives its uid there, or null
     * when the server does not tell it. Folders that cannot store messages throw.
     */
    public String appendMessage(Message message) throws MessagingException {
        throw new MessagingException("This folder cannot store messages.");
    }

    /** Copies the messages to the other folder of the store; folders that cannot copy throw. */
    public void copyMessages(List<? extends Message> messages, String destinationFolderName) throws MessagingException {
        throw new MessagingException("This folder cannot copy messages.");
    }

    public boolean isFlagSupported(Flag flag) {
        return true;
    }

    @Override
    public String toString() {
        return getName();
    }
}
