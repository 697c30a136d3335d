package com.melletix.k9.mail.store.imap;

import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeParser;
import com.melletix.k9.mail.internet.MimeWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A mailbox on an IMAP server; open() selects it on a connection of its own. */
public class ImapFolder extends Folder {

    private static final String FETCH_ITEMS = "(UID FLAGS INTERNALDATE BODY.PEEK[])";
    private static final Pattern APPEND_UID = Pattern.compile("\\[APPENDUID \\d+ (\\d+)\\]", Pattern.CASE_INSENSITIVE);

    private final ImapStore store;
    private final String name;
    private ImapConnection connection;
    private int mode;
    private int messageCount;

    ImapFolder(ImapStore store, String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    private String encodedName() {
        return ImapConnection.quote(FolderNameCodec.encode(name));
    }

    @Override
    public synchronized void open(int mode) throws MessagingException {
        if (isOpen() && this.mode == mode) {
            return;
        }
        close();
        connection = store.createConnection();
        try {
            connection.open();
            List<List<Object>> responses = connection.executeSimpleCommand(
                    (mode == OPEN_MODE_RW ? "SELECT " : "EXAMINE ") + encodedName());
            messageCount = 0;
            for (List<Object> response : responses) {
                if (response.size() >= 2 && "EXISTS".equalsIgnoreCase(String.valueOf(response.get(1)))) {
                    messageCount = Integer.parseInt(String.valueOf(response.get(0)));
                }
            }
            this.mode = mode;
        } catch (IOException e) {
            close();
            throw new MessagingException("Unable to open folder " + name, e);
        } catch (MessagingException e) {
            close();
            throw e;
        }
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            try {
                connection.executeSimpleCommand("LOGOUT");
            } catch (Exception ignored) {
                // the socket is closed below whatever the server answers
            }
            connection.close();
        }
        connection = null;
    }

    @Override
    public synchronized boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    @Override
    public int getMode() {
        return mode;
    }

    private List<List<Object>> command(String command) throws MessagingException {
        if (!isOpen()) {
            throw new MessagingException("Folder " + name + " is not open");
        }
        try {
            return connection.executeSimpleCommand(command);
        } catch (IOException e) {
            close();
            throw new MessagingException("Connection to the server failed", e);
        }
    }

    @Override
    public boolean exists() throws MessagingException {
        ImapConnection probe = store.createConnection();
        try {
            probe.open();
            for (List<Object> response : probe.executeSimpleCommand("LIST \"\" " + encodedName())) {
                if (response.size() > 0 && "LIST".equalsIgnoreCase(String.valueOf(response.get(0)))) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new MessagingException("Connection to the server failed", e);
        } finally {
            probe.close();
        }
    }

    @Override
    public boolean create(FolderType type) throws MessagingException {
        ImapConnection creator = store.createConnection();
        try {
            creator.open();
            creator.executeSimpleCommand("CREATE " + encodedName());
            return true;
        } catch (ImapConnection.NegativeResponseException e) {
            return false;
        } catch (IOException e) {
            throw new MessagingException("Connection to the server failed", e);
        } finally {
            creator.close();
        }
    }

    @Override
    public int getMessageCount() {
        return messageCount;
    }

    private int searchCount(String criteria) throws MessagingException {
        return search("SEARCH " + criteria).size();
    }

    /** What the search command (SEARCH or UID SEARCH) found: its SEARCH responses' numbers. */
    private List<String> search(String command) throws MessagingException {
        List<String> found = new ArrayList<>();
        for (List<Object> response : command(command)) {
            if (response.size() > 0 && "SEARCH".equalsIgnoreCase(String.valueOf(response.get(0)))) {
                for (Object number : response.subList(1, response.size())) {
                    found.add(String.valueOf(number));
                }
            }
        }
        return found;
    }

    @Override
    public int getUnreadMessageCount() throws MessagingException {
        return searchCount("UNSEEN NOT DELETED");
    }

    @Override
    public int getFlaggedMessageCount() throws MessagingException {
        return searchCount("FLAGGED NOT DELETED");
    }

    @Override
    public Message getMessage(String uid) throws MessagingException {
        List<ImapMessage> messages = fetch("UID FETCH " + uid + " " + FETCH_ITEMS);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /** The messages of sequence numbers start to end (received on or after the date, if given). */
    @Override
    public List<? extends Message> getMessages(int start, int end, Date earliestDate) throws MessagingException {
        if (start < 1 || end < start) {
            throw new MessagingException("Invalid message range " + start + ":" + end);
        }
        List<ImapMessage> messages = fetch("FETCH " + start + ":" + end + " " + FETCH_ITEMS);
        if (earliestDate != null) {
            List<ImapMessage> recent = new ArrayList<>();
            for (ImapMessage message : messages) {
                if (message.getInternalDate() == null || !message.getInternalDate().before(earliestDate)) {
                    recent.add(message);
                }
            }
            return recent;
        }
        return messages;
    }

    /** The uids of all the folder's messages (UID SEARCH ALL). */
    @Override
    public Set<String> getUids() throws MessagingException {
        return new HashSet<>(search("UID SEARCH ALL"));
    }

    private List<ImapMessage> fetch(String command) throws MessagingException {
        List<ImapMessage> messages = new ArrayList<>();
        for (List<Object> response : command(command)) {
            if (response.size() < 3 || !"FETCH".equalsIgnoreCase(String.valueOf(response.get(1)))
                    || !(response.get(2) instanceof List)) {
                continue;
            }
            List<?> items = (List<?>) response.get(2);
            String uid = null;
            List<?> flags = null;
            String internalDate = null;
            byte[] body = null;
            for (int i = 0; i + 1 < items.size(); i += 2) {
                String key = String.valueOf(items.get(i)).toUpperCase(Locale.US);
                Object value = items.get(i + 1);
                if (key.equals("UID")) {
                    uid = String.valueOf(value);
                } else if (key.equals("FLAGS") && value instanceof List) {
                    flags = (List<?>) value;
                } else if (key.equals("INTERNALDATE")) {
                    internalDate = String.valueOf(value);
                } else if (key.startsWith("BODY[")) {
                    body = value instanceof ImapConnection.Literal ? ((ImapConnection.Literal) value).data
                            : value == null ? new byte[0] : value.toString().getBytes();
                }
            }
            if (uid == null) {
                continue;
            }
            ImapMessage message = new ImapMessage(uid, this);
            if (body != null) {
                MimeParser.parse(body, message);
            }
            if (internalDate != null) {
                message.setInternalDate(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss Z", Locale.US)
                        .parse(internalDate.trim(), new ParsePosition(0)));
            }
            if (flags != null) {
                for (Object flag : flags) {
                    Flag f = toFlag(String.valueOf(flag));
                    if (f != null) {
                        message.setFlag(f, true);
                    }
                }
            }
            messages.add(message);
        }
        return messages;
    }

    private static Flag toFlag(String imapFlag) {
        switch (imapFlag.toLowerCase(Locale.US)) {
            case "\\seen":
                return Flag.SEEN;
            case "\\flagged":
                return Flag.FLAGGED;
            case "\\answered":
                return Flag.ANSWERED;
            case "\\deleted":
                return Flag.DELETED;
            case "\\draft":
                return Flag.DRAFT;
            case "$forwarded":
                return Flag.FORWARDED;
            default:
                return null;
        }
    }

    private static String toImapFlag(Flag flag) {
        switch (flag) {
            case SEEN:
                return "\\Seen";
            case FLAGGED:
                return "\\Flagged";
            case ANSWERED:
                return "\\Answered";
            case DELETED:
                return "\\Deleted";
            case DRAFT:
                return "\\Draft";
            case FORWARDED:
                return "$Forwarded";
            default:
                return null;
        }
    }

    private static String uidSet(List<? extends Message> messages) {
        StringBuilder sb = new StringBuilder();
        for (Message message : messages) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(message.getUid());
        }
        return sb.toString();
    }

    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Flag flag : flags) {
            String imapFlag = toImapFlag(flag);
            if (imapFlag != null) {
                names.append(names.length() > 0 ? " " : "").append(imapFlag);
            }
        }
        if (names.length() == 0) {
            return;
        }
        command("UID STORE " + uidSet(messages) + (value ? " +FLAGS.SILENT (" : " -FLAGS.SILENT (") + names + ")");
    }

    /** APPEND with the message's flags; the uid is the one the server's APPENDUID code (RFC 4315) gives. */
    @Override
    public String appendMessage(Message message) throws MessagingException {
        byte[] data = MimeWriter.write((MimeMessage) message);
        StringBuilder flags = new StringBuilder();
        for (Flag flag : message.getFlags()) {
            String imapFlag = toImapFlag(flag);
            if (imapFlag != null) {
                flags.append(flags.length() > 0 ? " " : "").append(imapFlag);
            }
        }
        if (!isOpen()) {
            throw new MessagingException("Folder " + name + " is not open");
        }
        try {
            connection.executeSimpleCommand("APPEND " + encodedName() + " (" + flags + ") {" + data.length + "}",
                    false, new String(data, StandardCharsets.US_ASCII));
        } catch (IOException e) {
            close();
            throw new MessagingException("Connection to the server failed", e);
        }
        Matcher uid = APPEND_UID.matcher(connection.getLastStatusText());
        return uid.find() ? uid.group(1) : null;
    }

    @Override
    public void copyMessages(List<? extends Message> messages, String destinationFolderName) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        Folder destination = store.getFolder(destinationFolderName);
        if (!destination.exists()) {
            destination.create(FolderType.HOLDS_MESSAGES);
        }
        command("UID COPY " + uidSet(messages) + " " + ImapConnection.quote(FolderNameCodec.encode(destinationFolderName)));
    }

    /** Copies the messages to the trash folder (unless this is it; made when missing), then removes them here. */
    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        String uids = uidSet(messages);
        if (trashFolderName != null && !trashFolderName.equals(name)) {
            Folder trash = store.getFolder(trashFolderName);
            if (!trash.exists()) {
                trash.create(FolderType.HOLDS_MESSAGES);
            }
            command("UID COPY " + uids + " " + ImapConnection.quote(FolderNameCodec.encode(trashFolderName)));
        }
        command("UID STORE " + uids + " +FLAGS.SILENT (\\Deleted)");
        command("EXPUNGE");
    }
}
