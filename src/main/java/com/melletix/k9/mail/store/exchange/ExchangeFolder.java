package com.melletix.k9.mail.store.exchange;

import android.util.Base64;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;
import com.melletix.k9.mail.store.exchange.model.ExFolder;
import com.melletix.k9.mail.store.exchange.model.ExMessage;
import com.melletix.k9.mail.store.exchange.request.SearchMessageRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import okhttp3.RequestBody;

/**
 * A folder of an Exchange store. Its name is "displayName\u0005@folderId", as the folder tree
 * builds it. Its messages are the gateway's items (uid: the item id), listed through the search
 * call, fetched, marked, copied, moved and deleted through the store's requests.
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
        return displayName(mName);
    }

    /** The display part of a folder's name: before the separator of an Exchange folder's, else all of it. */
    public static String displayName(String name) {
        int i = name.indexOf(SEPARATOR);
        return i < 0 ? name : name.substring(0, i);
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

    /** One call of the gateway's mail API, answered as JSON. */
    private String call(String name, RequestBody body) throws MessagingException {
        return mStore.sendRequest(mStore.getUrl() + "API/Email/" + name, "POST", body, null, true);
    }

    private ExFolder info() throws MessagingException {
        return mStore.mGson.fromJson(call("getFolder", mStore.getFolderBody(getFolderId())), ExFolder.class);
    }

    @Override
    public int getMessageCount() throws MessagingException {
        return info().getTotalCount();
    }

    @Override
    public int getUnreadMessageCount() throws MessagingException {
        return info().getUnreadCount();
    }

    @Override
    public int getFlaggedMessageCount() throws MessagingException {
        throw unavailable("flagged count");
    }

    /** The item whole: its body and attachments. */
    @Override
    public Message getMessage(String uid) throws MessagingException {
        return toMessage(mStore.mGson.fromJson(call("fetchMessage", mStore.getFetchMessageBody(uid)), ExMessage.class));
    }

    /** Items start to end (1 based, in the folder's order) through the search call, without their bodies. */
    @Override
    public List<? extends Message> getMessages(int start, int end, Date earliestDate) throws MessagingException {
        SearchMessageRequest request = new SearchMessageRequest();
        request.setFolderId(getFolderId());
        request.setOffset(start - 1);
        request.setPageSize(end - start + 1);
        List<ExMessage> items = mStore.mGson.fromJson(call("searchMessages", mStore.getSearchMessagesBody(request)),
                new TypeToken<List<ExMessage>>() { }.getType());
        List<Message> messages = new ArrayList<>();
        for (ExMessage item : items) {
            Message message = toMessage(item);
            if (earliestDate == null || message.getSentDate() == null || !message.getSentDate().before(earliestDate)) {
                messages.add(message);
            }
        }
        return messages;
    }

    private MimeMessage toMessage(ExMessage item) {
        MimeMessage message = new MimeMessage();
        message.setUid(item.getItemId());
        message.setFolder(this);
        message.setSubject(item.getSubject());
        Address[] from = Address.parse(item.getFrom());
        message.setFrom(from.length > 0 ? from[0] : null);
        message.setRecipients(Message.RecipientType.TO, Address.parse(item.getToRecipients()));
        message.setRecipients(Message.RecipientType.CC, Address.parse(item.getCcRecipients()));
        if (item.getInternetMessageId() != null) {
            message.setMessageId(item.getInternetMessageId());
            mStore.rememberItem(item.getInternetMessageId(), item.getItemId());
        }
        if (item.getDateTimeSent() > 0) {
            message.setSentDate(new Date(item.getDateTimeSent()));
            message.setInternalDate(message.getSentDate());
        }
        message.setFlag(Flag.SEEN, item.getIsRead() == 1);
        message.setFlag(Flag.FLAGGED, item.getFlag() == 1);
        if (item.getBody() != null) {
            message.setBody(item.getBody(), "HTML".equalsIgnoreCase(item.getBodyType()) ? "text/html" : "text/plain");
        }
        if (item.getAttachments() != null) {
            for (ExAttachment attachment : item.getAttachments()) {
                message.getAttachmentParts().add(new MimeMessage.Attachment(attachment.getName(), attachment.getContentType(),
                        "attachment", null, Base64.decode(attachment.getContent(), Base64.DEFAULT)));
            }
            message.setAttachmentCount(item.getAttachments().size());
        } else {
            message.setAttachmentCount(item.getHasAttachments());
        }
        return message;
    }

    private static String[] itemIds(List<? extends Message> messages) {
        String[] ids = new String[messages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages.get(i).getUid();
        }
        return ids;
    }

    /** Read and flagged are marked on the server; DELETED deletes. */
    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        if (flags.contains(Flag.SEEN)) {
            call("markMessages", mStore.getMarkMessagesReadBody(itemIds(messages), value));
        }
        if (flags.contains(Flag.FLAGGED)) {
            call("markMessages", mStore.getMarkMessagesFlaggedBody(itemIds(messages), value));
        }
        if (flags.contains(Flag.DELETED) && value) {
            delete(messages, null);
        }
    }

    @Override
    public void copyMessages(List<? extends Message> messages, String destinationFolderName) throws MessagingException {
        if (!messages.isEmpty()) {
            call("copyMessages", mStore.getMoveOrCopyMessagesBody(itemIds(messages),
                    mStore.getFolder(destinationFolderName).getFolderId()));
        }
    }

    /** Moves the items to the trash folder; in the trash (or without one) deletes them for good. */
    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        String trashId = trashFolderName == null ? null : mStore.getFolder(trashFolderName).getFolderId();
        if (trashId != null && !trashId.equals(getFolderId())) {
            call("moveMessages", mStore.getMoveOrCopyMessagesBody(itemIds(messages), trashId));
        } else {
            call("deleteMessages", mStore.getDeleteMessageBody(itemIds(messages)));
        }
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
