package com.melletix.k9.mail.store.exchange;

import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A folder of an Exchange store. Its name is "displayName\u0005@folderId", as the folder tree
 * builds it. Only the folder tree call of the Exchange gateway is known here; the calls that read
 * and change messages are not, and throw (the server side is a stand-in until they are).
 */
public class ExchangeFolder extends Folder {

    private static final String SEPARATOR = "\u0005@";

    private final ExchangeStore mStore;
    private final String mName;
    private String mFolderUrl;
    private String mParent;
    private boolean mOpen;
    private int mMode = OPEN_MODE_RW;

    public ExchangeFolder(ExchangeStore store, String name) {
        mStore = store;
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    /** The display part of the name ("Inbox"). */
    public String getDisplayName() {
        int i = mName.indexOf(SEPARATOR);
        return i < 0 ? mName : mName.substring(0, i);
    }

    /** The server's folder id, the part after the separator (the whole name if it has none). */
    public String getFolderId() {
        int i = mName.indexOf(SEPARATOR);
        return i < 0 ? mName : mName.substring(i + SEPARATOR.length());
    }

    public String getFolderUrl() {
        return mFolderUrl;
    }

    public void setFolderUrl(String folderUrl) {
        mFolderUrl = folderUrl;
    }

    public String getParent() {
        return mParent;
    }

    public void setParent(String parent) {
        mParent = parent;
    }

    public ExchangeStore getStore() {
        return mStore;
    }

    @Override
    public void open(int mode) throws MessagingException {
        if (mStore.getToken() == null) {
            mStore.authenticate();
        }
        mMode = mode;
        mOpen = true;
    }

    @Override
    public void close() {
        mOpen = false;
    }

    @Override
    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public int getMode() {
        return mMode;
    }

    /** The folders come from the server's tree, so a folder of this store exists. */
    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public boolean create(FolderType type) throws MessagingException {
        throw unavailable("create folder");
    }

    @Override
    public int getMessageCount() throws MessagingException {
        throw unavailable("message count");
    }

    @Override
    public int getUnreadMessageCount() throws MessagingException {
        throw unavailable("unread count");
    }

    @Override
    public int getFlaggedMessageCount() throws MessagingException {
        throw unavailable("flagged count");
    }

    @Override
    public Message getMessage(String uid) throws MessagingException {
        throw unavailable("fetch message");
    }

    @Override
    public List<? extends Message> getMessages(int start, int end, Date earliestDate) throws MessagingException {
        throw unavailable("list messages");
    }

    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException {
        throw unavailable("set flags");
    }

    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        throw unavailable("delete messages");
    }

    private static MessagingException unavailable(String call) {
        return new MessagingException("Exchange gateway call not available: " + call);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExchangeFolder && ((ExchangeFolder) o).mName.equals(mName);
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }
}
