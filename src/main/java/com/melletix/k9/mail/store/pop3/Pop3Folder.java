package com.melletix.k9.mail.store.pop3;

import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.UIDFolder;

import org.eclipse.angus.mail.pop3.POP3Folder;

/**
 * The mailbox of a POP3 server (only INBOX exists). open() logs in; the messages that delete()
 * marks are removed from the server when the folder is closed (the POP3 session ends).
 */
public class Pop3Folder extends Folder {

    public static final String INBOX = "INBOX";

    private final Pop3Store store;
    private final String name;
    private jakarta.mail.Store connection;
    private jakarta.mail.Folder folder;
    private int mode;

    Pop3Folder(Pop3Store store, String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized void open(int mode) throws MessagingException {
        if (isOpen() && this.mode == mode) {
            return;
        }
        close();
        connection = store.connect();
        try {
            folder = connection.getFolder(name);
            folder.open(mode == OPEN_MODE_RW ? jakarta.mail.Folder.READ_WRITE : jakarta.mail.Folder.READ_ONLY);
            this.mode = mode;
        } catch (jakarta.mail.MessagingException e) {
            close();
            throw Pop3Store.failure(e);
        }
    }

    /** Ends the session; in read-write mode the server then removes the messages marked deleted. */
    @Override
    public synchronized void close() {
        try {
            if (folder != null && folder.isOpen()) {
                folder.close(mode == OPEN_MODE_RW);
            }
        } catch (jakarta.mail.MessagingException ignored) {
            // the session is over whatever the server answers
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (jakarta.mail.MessagingException ignored) {
            // the session is over whatever the server answers
        }
        folder = null;
        connection = null;
    }

    @Override
    public synchronized boolean isOpen() {
        return folder != null && folder.isOpen();
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public boolean exists() {
        return INBOX.equalsIgnoreCase(name);
    }

    @Override
    public boolean create(FolderType type) {
        return false;
    }

    private jakarta.mail.Folder opened() throws MessagingException {
        if (!isOpen()) {
            throw new MessagingException("Folder " + name + " is not open");
        }
        return folder;
    }

    @Override
    public int getMessageCount() throws MessagingException {
        try {
            return opened().getMessageCount();
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
    }

    /** The server keeps no read state: the device's unread messages. */
    @Override
    public int getUnreadMessageCount() {
        return store.getUnreadOnDevice(name);
    }

    @Override
    public int getFlaggedMessageCount() {
        return 0;
    }

    @Override
    public Message getMessage(String uid) throws MessagingException {
        for (jakarta.mail.Message message : withUids(all())) {
            if (uid.equals(uidOf(message))) {
                return read(message);
            }
        }
        return null;
    }

    /** Messages numbered start to end, each read whole (RETR). */
    @Override
    public List<? extends Message> getMessages(int start, int end, Date earliestDate) throws MessagingException {
        List<Message> messages = new ArrayList<>();
        try {
            for (jakarta.mail.Message message : withUids(opened().getMessages(start, end))) {
                MimeMessage read = read(message);
                if (earliestDate == null || read.getSentDate() == null || !read.getSentDate().before(earliestDate)) {
                    messages.add(read);
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
        return messages;
    }

    /** The uids of all the mailbox's messages (UIDL). */
    @Override
    public Set<String> getUids() throws MessagingException {
        Set<String> uids = new HashSet<>();
        for (jakarta.mail.Message message : withUids(all())) {
            uids.add(uidOf(message));
        }
        return uids;
    }

    private jakarta.mail.Message[] all() throws MessagingException {
        try {
            return opened().getMessages();
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
    }

    /** The messages with their server uids (UIDL) fetched. */
    private jakarta.mail.Message[] withUids(jakarta.mail.Message[] messages) throws MessagingException {
        FetchProfile profile = new FetchProfile();
        profile.add(UIDFolder.FetchProfileItem.UID);
        try {
            opened().fetch(messages, profile);
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
        return messages;
    }

    private String uidOf(jakarta.mail.Message message) throws MessagingException {
        try {
            return ((POP3Folder) opened()).getUID(message);
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
    }

    private MimeMessage read(jakarta.mail.Message message) throws MessagingException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try {
            message.writeTo(raw);
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("POP3: message " + message.getMessageNumber() + " not read", e);
        }
        MimeMessage read = new MimeMessage();
        read.setUid(uidOf(message));
        read.setFolder(this);
        MimeParser.parse(raw.toByteArray(), read);
        return read;
    }

    /** POP3 keeps no flags: only DELETED, which deletes. */
    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException {
        if (value && flags.contains(Flag.DELETED)) {
            delete(messages, null);
        }
    }

    @Override
    public boolean isFlagSupported(Flag flag) {
        return flag == Flag.DELETED;
    }

    /** Marks the messages deleted; the server removes them when the folder is closed (no trash on POP3). */
    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        List<String> uids = new ArrayList<>();
        for (Message message : messages) {
            uids.add(message.getUid());
        }
        try {
            for (jakarta.mail.Message message : withUids(all())) {
                if (uids.contains(uidOf(message))) {
                    message.setFlags(new Flags(Flags.Flag.DELETED), true);
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw Pop3Store.failure(e);
        }
    }
}
