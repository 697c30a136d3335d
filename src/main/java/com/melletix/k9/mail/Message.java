package com.melletix.k9.mail;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * A mail message as a folder holds it: its server uid, the folder it lives in and its flags. The
 * header fields are read through the subclasses (MimeMessage and the local store's message).
 */
public abstract class Message {

    public enum RecipientType {
        TO, CC, BCC, X_ORIGINAL_TO, DELIVERED_TO, X_ENVELOPE_TO
    }

    protected String mUid;
    private final Set<Flag> mFlags = EnumSet.noneOf(Flag.class);
    private Date mInternalDate;
    protected Folder mFolder;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public void setFolder(Folder folder) {
        this.mFolder = folder;
    }

    public Date getInternalDate() {
        return mInternalDate;
    }

    public void setInternalDate(Date internalDate) {
        this.mInternalDate = internalDate;
    }

    public abstract String getSubject();

    public abstract void setSubject(String subject);

    public abstract Date getSentDate();

    public abstract void setSentDate(Date sentDate);

    public abstract Address[] getRecipients(RecipientType type);

    public abstract void setRecipients(RecipientType type, Address[] addresses);

    public void setRecipient(RecipientType type, Address address) {
        setRecipients(type, new Address[]{address});
    }

    public abstract Address[] getFrom();

    public abstract void setFrom(Address from);

    public abstract Address[] getReplyTo();

    public abstract void setReplyTo(Address[] from);

    public abstract String getMessageId();

    public abstract void setMessageId(String messageId);

    /** The number of attachments; 0 for a message whose structure is not known yet. */
    public abstract int getAttachmentCount();

    public boolean hasAttachments() {
        return getAttachmentCount() > 0;
    }

    public Set<Flag> getFlags() {
        return Collections.unmodifiableSet(mFlags);
    }

    /**
     * Sets or clears one flag on this message only; the folder or the controller carries the
     * change to the server.
     */
    public void setFlag(Flag flag, boolean set) {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }

    public void setFlags(Set<Flag> flags, boolean set) {
        for (Flag flag : flags) {
            setFlag(flag, set);
        }
    }

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    /** Messages are the same when they have the same uid in the same folder. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        String folderName = mFolder == null ? null : mFolder.getName();
        String otherFolderName = other.mFolder == null ? null : other.mFolder.getName();
        return (mUid == null ? other.mUid == null : mUid.equals(other.mUid))
                && (folderName == null ? otherFolderName == null : folderName.equals(otherFolderName));
    }

    @Override
    public int hashCode() {
        int result = mUid == null ? 0 : mUid.hashCode();
        String folderName = mFolder == null ? null : mFolder.getName();
        return 31 * result + (folderName == null ? 0 : folderName.hashCode());
    }
}
