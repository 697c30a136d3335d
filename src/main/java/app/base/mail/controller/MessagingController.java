package app.base.mail.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.google.gson.Gson;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeParser;
import com.melletix.k9.mail.internet.MimeWriter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.base.mail.event.MessageFinishEvent;
import app.base.mail.helper.PreferenceStore;
import app.base.mail.model.AttachmentInfo;
import app.base.mail.model.AttachmentViewInfo;
import app.base.mail.model.LocalMessage;

/**
 * Runs the mail work of all accounts off the main thread: folder sync, loading and flagging
 * messages, moving, copying and deleting them, sending (a copy kept in the sent folder) and saving
 * drafts (in the drafts folder on the server). The messages fetched are kept on the device (per
 * account and folder) for the screens; what the server does not keep (see {@link #keep}) is kept in
 * the mail preferences across restarts. Results go to the registered listeners (and to the
 * listener a call is given).
 */
public class MessagingController {

    private static final String CHANNEL_ID = "mail_errors";
    /** Under the cache folder: the attachments of the fetched messages (a folder per account). */
    private static final String ATTACHMENT_DIR = "mail_attachments";
    private static final int NOTIFICATION_CERTIFICATE_INCOMING = 1;
    private static final int NOTIFICATION_CERTIFICATE_OUTGOING = 2;
    /** The uids of drafts and sent mail kept on the device only (where the store keeps no messages in folders). */
    private static final String DRAFT_UID_PREFIX = "draft-";
    private static final String SENT_UID_PREFIX = "sent-";
    /** The mail preferences' key (before account uuid + "/" + folder) of a folder's messages kept on the device. */
    private static final String KEPT_PREFIX = "kept/";

    private static volatile MessagingController instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<MessagingListener> listeners = new CopyOnWriteArrayList<>();
    /** account uuid + "/" + folder -> uid -> message. */
    private final Map<String, LinkedHashMap<String, LocalMessage>> localFolders = new LinkedHashMap<>();
    private final Map<String, List<String>> folderNames = new LinkedHashMap<>();
    private final AtomicLong draftIds = new AtomicLong(System.currentTimeMillis());
    private final Gson gson = new Gson();

    /** A message kept in the mail preferences: its uid, flags and MIME text. */
    private static class Kept {
        final String uid;
        final Set<Flag> flags;
        final String mime;

        Kept(LocalMessage message) {
            uid = message.getUid();
            flags = message.getFlags();
            mime = new String(MimeWriter.write(message), StandardCharsets.US_ASCII);
        }
    }

    private MessagingController(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static MessagingController getInstance(Context context) {
        if (instance == null) {
            synchronized (MessagingController.class) {
                if (instance == null) {
                    instance = new MessagingController(context);
                }
            }
        }
        return instance;
    }

    public void addListener(MessagingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessagingListener listener) {
        listeners.remove(listener);
    }

    /** The live listeners plus the one of the call; listeners of destroyed screens are dropped. */
    private List<MessagingListener> listeners(MessagingListener extra) {
        List<MessagingListener> result = new ArrayList<>();
        for (MessagingListener listener : listeners) {
            if (listener.isActive()) {
                result.add(listener);
            } else {
                listeners.remove(listener);
            }
        }
        if (extra != null && !result.contains(extra)) {
            result.add(extra);
        }
        return result;
    }

    private static String key(Account account, String folder) {
        return account.getUuid() + "/" + folder;
    }

    private synchronized LinkedHashMap<String, LocalMessage> localFolder(Account account, String folder) {
        String key = key(account, folder);
        LinkedHashMap<String, LocalMessage> messages = localFolders.get(key);
        if (messages == null) {
            messages = new LinkedHashMap<>();
            localFolders.put(key, messages);
            // what the device kept of the folder before the app restarted
            String json = PreferenceStore.getInstance(context).getPreferences().getString(KEPT_PREFIX + key, "[]");
            try {
                for (Kept kept : gson.fromJson(json, Kept[].class)) {
                    LocalMessage message = new LocalMessage(account.getUuid(), kept.uid);
                    MimeParser.parse(kept.mime.getBytes(StandardCharsets.US_ASCII), message);
                    message.setFlags(kept.flags, true);
                    message.setAttachments(keepAttachments(account, folder, kept.uid, message));
                    message.setFolder(account.getRemoteStore().getFolder(folder));
                    messages.put(kept.uid, message);
                }
            } catch (MessagingException e) {
                MLog.e(e);
            }
        }
        return messages;
    }

    /**
     * Keeps in the mail preferences what the device holds of the folder that its server does not: its drafts and
     * sent mail kept on the device only, and the whole folder where the server keeps no read state (POP3).
     */
    private synchronized void keep(Account account, String folder) {
        boolean all;
        try {
            all = !account.getRemoteStore().isSeenFlagSupported();
        } catch (MessagingException e) {
            MLog.e(e);
            all = false;
        }
        List<Kept> kept = new ArrayList<>();
        for (LocalMessage message : localFolder(account, folder).values()) {
            if (all || message.getUid().startsWith(DRAFT_UID_PREFIX) || message.getUid().startsWith(SENT_UID_PREFIX)) {
                kept.add(new Kept(message));
            }
        }
        PreferenceStore.getInstance(context).getPreferences().edit()
                .putString(KEPT_PREFIX + key(account, folder), gson.toJson(kept)).apply();
    }

    /** The stored messages of a folder, newest fetched last. */
    public synchronized List<LocalMessage> getLocalMessages(Account account, String folder) {
        return new ArrayList<>(localFolder(account, folder).values());
    }

    /** The stored messages of the folder that are not read. */
    public synchronized int getUnreadCount(Account account, String folder) {
        int unread = 0;
        for (LocalMessage message : localFolder(account, folder).values()) {
            unread += message.isSet(Flag.SEEN) ? 0 : 1;
        }
        return unread;
    }

    /**
     * The stored copy of a message, opened: an unread one is marked read (here and on the server).
     * Throws when it is not on the device (the caller then loads it from the server).
     */
    public synchronized LocalMessage loadMessage(Account account, String folder, String uid) throws MessagingException {
        LocalMessage message = localFolder(account, folder).get(uid);
        if (message == null || !message.isBodyLoaded()) {
            throw new MessagingException("Message " + uid + " is not stored in " + folder);
        }
        if (!message.isSet(Flag.SEEN)) {
            setFlag(account, folder, Collections.singletonList(message), Flag.SEEN, true);
        }
        return message;
    }

    /** Fetches the message from the server, stores it and reports to the listeners. */
    public void loadMessageRemote(Account account, String folder, String uid, MessagingListener listener) {
        executor.execute(() -> {
            for (MessagingListener l : listeners(listener)) {
                l.loadMessageRemoteStarted(account, folder, uid);
            }
            try {
                Folder remoteFolder = account.getRemoteStore().getFolder(folder);
                remoteFolder.open(Folder.OPEN_MODE_RO);
                try {
                    Message remote = remoteFolder.getMessage(uid);
                    if (remote == null) {
                        throw new MessagingException("Message " + uid + " not found on the server");
                    }
                    store(account, folder, remote);
                    keep(account, folder);
                } finally {
                    remoteFolder.close();
                }
                for (MessagingListener l : listeners(listener)) {
                    l.loadMessageRemoteFinished(account, folder, uid);
                }
            } catch (Exception e) {
                MLog.e(e);
                for (MessagingListener l : listeners(listener)) {
                    l.loadMessageRemoteFailed(account, folder, uid, e);
                }
            }
        });
    }

    /** Keeps a fetched message on the device, as a LocalMessage of that folder. */
    private synchronized LocalMessage store(Account account, String folder, Message remote) {
        LocalMessage local;
        if (remote instanceof LocalMessage) {
            local = (LocalMessage) remote;
        } else {
            local = new LocalMessage(account.getUuid(), remote.getUid());
            local.setSubject(remote.getSubject());
            local.setSentDate(remote.getSentDate());
            Message.RecipientType[] types = {Message.RecipientType.TO, Message.RecipientType.CC, Message.RecipientType.BCC};
            for (Message.RecipientType type : types) {
                local.setRecipients(type, remote.getRecipients(type));
            }
            local.setFrom(remote.getFrom().length > 0 ? remote.getFrom()[0] : null);
            local.setReplyTo(remote.getReplyTo());
            if (remote.getMessageId() != null) {
                local.setMessageId(remote.getMessageId());
            }
            local.setFlags(remote.getFlags(), true);
            if (remote.getFolder() != null && !remote.getFolder().isFlagSupported(Flag.SEEN)) {
                // a server that keeps no read state or flags (POP3): the device's stay
                LocalMessage known = localFolder(account, folder).get(remote.getUid());
                if (known != null) {
                    local.setFlags(known.getFlags(), true);
                }
            }
            if (remote instanceof MimeMessage) {
                MimeMessage mime = (MimeMessage) remote;
                local.setBody(mime.getBody(), mime.getMimeType());
                local.setAttachmentCount(mime.getAttachmentCount());
                local.getAttachmentParts().addAll(mime.getAttachmentParts());
                if (!mime.getAttachmentParts().isEmpty()) {
                    local.setAttachments(keepAttachments(account, folder, remote.getUid(), mime));
                }
            }
        }
        local.setFolder(remote.getFolder());
        localFolder(account, folder).put(local.getUid(), local);
        return local;
    }

    /**
     * Keeps the attachment parts of a fetched message as files on the device (one folder per
     * message) and describes them for the screens; an inline part with a Content-ID is one the
     * HTML body shows.
     */
    private List<AttachmentViewInfo> keepAttachments(Account account, String folder, String uid, MimeMessage mime) {
        List<AttachmentViewInfo> list = new ArrayList<>();
        String key = account.getUuid() + "/" + folder + "/" + uid;
        File dir = new File(new File(new File(context.getCacheDir(), ATTACHMENT_DIR), account.getUuid()),
                UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
        int index = 0;
        for (MimeMessage.Attachment part : mime.getAttachmentParts()) {
            File file = new File(dir, (index++) + "_" + new File(part.name).getName());
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                // kept from an earlier sync: left as it is, as a screen may be reading it
                if (!file.isFile() || file.length() != part.data.length) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(part.data);
                    }
                }
            } catch (IOException e) {
                MLog.e(e);
                continue;
            }
            String disposition = part.disposition == null ? "" : part.disposition.trim().toLowerCase(Locale.US);
            boolean inline = part.contentId != null && !disposition.startsWith("attachment");
            list.add(new AttachmentViewInfo(Uri.fromFile(file), part.name, part.data.length, part.mimeType,
                    new AttachmentInfo.Part(part.disposition, part.contentId), inline, false));
        }
        return list;
    }

    /**
     * Lists the account's folders from its store (a store may set the account's special folder
     * names while doing so) and remembers their names.
     */
    public void listFolders(Account account, boolean refreshRemote, MessagingListener listener) {
        executor.execute(() -> {
            for (MessagingListener l : listeners(listener)) {
                l.listFoldersStarted(account);
            }
            try {
                List<? extends Folder> folders = account.getRemoteStore().getPersonalNamespaces(refreshRemote);
                List<String> names = new ArrayList<>();
                for (Folder folder : folders) {
                    names.add(folder.getName());
                }
                // the drafts folder is listed before the first draft makes it on the server (saveDraft)
                if (account.hasDraftsFolder() && !names.contains(account.getDraftsFolderName())) {
                    names.add(account.getDraftsFolderName());
                }
                synchronized (this) {
                    // the sent folder where the device keeps the sent mail (sendMessage)
                    String sent = account.getSentFolderName();
                    if (sent != null && !names.contains(sent) && !localFolder(account, sent).isEmpty()) {
                        names.add(sent);
                    }
                    folderNames.put(account.getUuid(), names);
                }
                for (MessagingListener l : listeners(listener)) {
                    l.listFoldersFinished(account);
                }
            } catch (Exception e) {
                MLog.e(e);
                for (MessagingListener l : listeners(listener)) {
                    l.listFoldersFailed(account, e.getMessage());
                }
            }
        });
    }

    /** The folder names the last listFolders found for the account (empty before). */
    public synchronized List<String> getFolderNames(Account account) {
        List<String> names = folderNames.get(account.getUuid());
        return names == null ? Collections.emptyList() : new ArrayList<>(names);
    }

    /** Fetches the newest messages of the folder (up to the account's display count). */
    public void synchronizeMailbox(Account account, String folder, MessagingListener listener, Folder providedRemoteFolder) {
        executor.execute(() -> synchronize(account, folder, listener, providedRemoteFolder));
    }

    /** The same as {@link #synchronizeMailbox}. */
    public void synchronizeFolder(Account account, String folder, MessagingListener listener, Folder providedRemoteFolder) {
        synchronizeMailbox(account, folder, listener, providedRemoteFolder);
    }

    private void synchronize(Account account, String folder, MessagingListener listener, Folder providedRemoteFolder) {
        for (MessagingListener l : listeners(listener)) {
            l.synchronizeMailboxStarted(account, folder);
        }
        try {
            Folder remoteFolder = providedRemoteFolder != null ? providedRemoteFolder
                    : account.getRemoteStore().getFolder(folder);
            remoteFolder.open(Folder.OPEN_MODE_RO);
            try {
                int count = remoteFolder.getMessageCount();
                int start = Math.max(1, count - account.getDisplayCount() + 1);
                List<? extends Message> messages = count > 0
                        ? remoteFolder.getMessages(start, count, null) : Collections.emptyList();
                int fresh = 0;
                int done = 0;
                for (Message message : messages) {
                    boolean known;
                    synchronized (this) {
                        known = localFolder(account, folder).containsKey(message.getUid());
                    }
                    if (!known) {
                        fresh++;
                    }
                    store(account, folder, message);
                    done++;
                    for (MessagingListener l : listeners(listener)) {
                        l.synchronizeMailboxProgress(account, folder, done, messages.size());
                    }
                }
                // the mail the server no longer lists leaves the device (not the device's own drafts and sent mail)
                Set<String> uids = remoteFolder.getUids();
                List<LocalMessage> gone = new ArrayList<>();
                synchronized (this) {
                    for (LocalMessage local : localFolder(account, folder).values()) {
                        if (!uids.contains(local.getUid()) && !local.getUid().startsWith(DRAFT_UID_PREFIX)
                                && !local.getUid().startsWith(SENT_UID_PREFIX)) {
                            gone.add(local);
                        }
                    }
                }
                removed(account, folder, gone);
                keep(account, folder);
                int unread = remoteFolder.getUnreadMessageCount();
                for (MessagingListener l : listeners(listener)) {
                    l.folderStatusChanged(account, folder, unread);
                    l.synchronizeMailboxFinished(account, folder, count, fresh);
                }
            } finally {
                remoteFolder.close();
            }
        } catch (Exception e) {
            MLog.e(e);
            if (e instanceof CertificateValidationException) {
                notifyCertificateError(account, AccountSetupCheckSettings.CheckDirection.INCOMING);
            }
            for (MessagingListener l : listeners(listener)) {
                l.synchronizeMailboxFailed(account, folder, e.getMessage());
            }
        }
    }

    /** Sets or clears a flag on the messages, on the device at once and then on the server. */
    public void setFlag(Account account, String folder, List<? extends Message> messages, Flag flag, boolean value) {
        for (Message message : messages) {
            message.setFlag(flag, value);
        }
        List<Message> copy = new ArrayList<>(messages);
        executor.execute(() -> {
            keep(account, folder);
            try {
                Folder remoteFolder = account.getRemoteStore().getFolder(folder);
                remoteFolder.open(Folder.OPEN_MODE_RW);
                try {
                    remoteFolder.setFlags(copy, EnumSet.of(flag), value);
                } finally {
                    remoteFolder.close();
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        });
    }

    /**
     * Deletes the stored message with that Message-ID on the server (to the trash folder) and on
     * the device; the open message screen is told to close.
     */
    public void deleteMessage(String messageId, MessagingListener listener) {
        executor.execute(() -> {
            Account account = null;
            String folder = null;
            LocalMessage target = null;
            synchronized (this) {
                for (Map.Entry<String, LinkedHashMap<String, LocalMessage>> entry : localFolders.entrySet()) {
                    for (LocalMessage message : entry.getValue().values()) {
                        if (messageId != null && messageId.equals(message.getMessageId())) {
                            target = message;
                            folder = entry.getKey().substring(entry.getKey().indexOf('/') + 1);
                            break;
                        }
                    }
                    if (target != null) {
                        break;
                    }
                }
            }
            if (target == null) {
                MLog.e("deleteMessage: no stored message " + messageId);
                return;
            }
            account = com.drarezo.mail.AccountManager.getInstance(context).getAccount(target.getAccountUuid());
            if (account == null) {
                return;
            }
            try {
                Folder remoteFolder = account.getRemoteStore().getFolder(folder);
                remoteFolder.open(Folder.OPEN_MODE_RW);
                try {
                    remoteFolder.delete(Collections.singletonList(target), account.getTrashFolderName());
                } finally {
                    remoteFolder.close();
                }
                synchronized (this) {
                    localFolder(account, folder).remove(target.getUid());
                    keep(account, folder);
                }
                trashListed(account);
                for (MessagingListener l : listeners(listener)) {
                    l.messageDeleted(account, folder, messageId);
                }
                EventBus.getDefault().post(new MessageFinishEvent());
            } catch (Exception e) {
                MLog.e(e);
            }
        });
    }

    /** Sends through the account's transport, reporting start, success or failure, then completion. */
    public void sendMessage(Account account, MimeMessage message, MessagingListener listener) {
        executor.execute(() -> {
            for (MessagingListener l : listeners(listener)) {
                l.sendPendingMessagesStarted(account);
            }
            try {
                Transport transport = Transport.getInstance(context, account);
                transport.open();
                try {
                    transport.sendMessage(message);
                } finally {
                    transport.close();
                }
                message.setFlag(Flag.X_SEND_FAILED, false);
                // a store that sends itself (the Exchange gateway) keeps the sent copy on the server
                if (account.getSentFolderName() != null && !account.getRemoteStore().isSendCapable()) {
                    message.setFlag(Flag.DRAFT, false);
                    message.setFlag(Flag.SEEN, true);
                    String uid = append(account, account.getSentFolderName(), message, null);
                    synchronized (this) {
                        message.setUid(uid != null ? uid : SENT_UID_PREFIX + draftIds.incrementAndGet());
                        store(account, account.getSentFolderName(), message);
                        keep(account, account.getSentFolderName());
                    }
                    listed(account, account.getSentFolderName());
                }
                for (MessagingListener l : listeners(listener)) {
                    l.sendPendingMessagesSuccess(account);
                }
            } catch (Exception e) {
                MLog.e(e);
                message.setFlag(Flag.X_SEND_FAILED, true);
                if (e instanceof CertificateValidationException) {
                    notifyCertificateError(account, AccountSetupCheckSettings.CheckDirection.OUTGOING);
                }
                for (MessagingListener l : listeners(listener)) {
                    l.sendPendingMessagesFailed(account, e);
                }
            }
            for (MessagingListener l : listeners(listener)) {
                l.sendPendingMessagesCompleted(account);
            }
        });
    }

    /**
     * Keeps the message in the account's drafts folder, replacing the draft of that id (-1 for a
     * new one). Saved remotely, the draft goes to the folder on the server (the one it replaces
     * leaves it) and its id is its uid there; else, or where the store keeps no messages, it stays
     * on the device. Returns the draft's id. Runs the server's part on the controller's thread and
     * waits for it: not to be called on the main thread.
     */
    public long saveDraft(Account account, MimeMessage message, long existingDraftId, boolean saveRemotely) {
        message.setFlag(Flag.DRAFT, true);
        message.setFlag(Flag.SEEN, true);
        String folder = account.getDraftsFolderName();
        if (folder == null) {
            return existingDraftId;
        }
        String uid = null;
        if (saveRemotely) {
            boolean onServer;
            synchronized (this) {
                // the draft it replaces is on the server only when kept under its uid there (not as a device-only draft)
                onServer = existingDraftId > 0 && localFolder(account, folder).containsKey(String.valueOf(existingDraftId));
            }
            try {
                uid = executor.submit(() -> append(account, folder, message, onServer ? draft(account, existingDraftId) : null)).get();
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        long id = uid != null ? Long.parseLong(uid) : existingDraftId > 0 ? existingDraftId : draftIds.incrementAndGet();
        synchronized (this) {
            localFolder(account, folder).remove(DRAFT_UID_PREFIX + existingDraftId);
            localFolder(account, folder).remove(String.valueOf(existingDraftId));
            message.setUid(uid != null ? uid : DRAFT_UID_PREFIX + id);
            store(account, folder, message);
            keep(account, folder);
        }
        return id;
    }

    /** A stand-in for the draft of that id on the server (its uid there), to name it in a request. */
    private static LocalMessage draft(Account account, long draftId) {
        return new LocalMessage(account.getUuid(), String.valueOf(draftId));
    }

    /**
     * Stores the message in the folder on the server (made when missing), removing the message
     * it replaces there; gives its uid there, or null when the store keeps no messages in folders
     * (or the server failed: the caller keeps it on the device).
     */
    private String append(Account account, String folder, Message message, Message replaced) {
        try {
            Folder remoteFolder = account.getRemoteStore().getFolder(folder);
            if (!remoteFolder.exists() && remoteFolder.create(Folder.FolderType.HOLDS_MESSAGES)) {
                listed(account, folder);
            }
            remoteFolder.open(Folder.OPEN_MODE_RW);
            try {
                String uid = remoteFolder.appendMessage(message);
                if (replaced != null) {
                    remoteFolder.delete(Collections.singletonList(replaced), null);
                }
                return uid;
            } finally {
                remoteFolder.close();
            }
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }

    /** A new folder on the server (or the sent folder that the device keeps): the folder lists show it. */
    private void listed(Account account, String folder) {
        synchronized (this) {
            List<String> names = folderNames.get(account.getUuid());
            if (names == null || names.contains(folder)) {
                return;
            }
            names.add(folder);
        }
        for (MessagingListener l : listeners(null)) {
            l.listFoldersFinished(account);
        }
    }

    /** The trash folder, once a delete has made it on the server, is listed as a new folder. */
    private void trashListed(Account account) {
        String trash = account.getTrashFolderName();
        if (trash != null && !getFolderNames(account).contains(trash)) {
            try {
                if (account.getRemoteStore().getFolder(trash).exists()) {
                    listed(account, trash);
                }
            } catch (MessagingException e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Drops the draft of that id from the drafts folder, on the server and on the device (in turn
     * with the other work on the account's folders); the lists are told.
     */
    public void deleteDraft(Account account, long draftId) {
        String folder = account.getDraftsFolderName();
        if (folder == null) {
            return;
        }
        executor.execute(() -> {
            LocalMessage draft;
            synchronized (this) {
                draft = localFolder(account, folder).remove(DRAFT_UID_PREFIX + draftId);
            }
            if (draft == null) {
                // a draft on the server: its id is its uid there
                LocalMessage remote = draft(account, draftId);
                onRemote(account, folder, f -> f.delete(Collections.singletonList(remote), null));
                synchronized (this) {
                    draft = localFolder(account, folder).remove(remote.getUid());
                }
            }
            keep(account, folder);
            if (draft != null) {
                for (MessagingListener l : listeners(null)) {
                    l.messageDeleted(account, folder, draft.getMessageId());
                }
            }
        });
    }

    /** Whether the account's store moves messages between its folders (the screens offer Move only then). */
    public boolean isMoveCapable(Account account) {
        try {
            return account.getRemoteStore().isMoveCapable();
        } catch (MessagingException e) {
            MLog.e(e);
            return false;
        }
    }

    /** Whether the account's store copies messages between its folders (the screens offer Copy only then). */
    public boolean isCopyCapable(Account account) {
        try {
            return account.getRemoteStore().isCopyCapable();
        } catch (MessagingException e) {
            MLog.e(e);
            return false;
        }
    }

    /** Copies the messages of the folder to the other folder on the server; a failure is told. */
    public void copyMessages(Account account, String folder, List<LocalMessage> messages, String destination) {
        executor.execute(() -> {
            if (!onRemote(account, folder, f -> f.copyMessages(messages, destination))) {
                ToastUtils.showShort(context, R.string.mail_copy_failed);
            }
        });
    }

    /**
     * Moves the messages of the folder to the other folder on the server; they leave the folder here, the lists told;
     * a failure is told.
     */
    public void moveMessages(Account account, String folder, List<LocalMessage> messages, String destination) {
        executor.execute(() -> {
            if (onRemote(account, folder, f -> {
                f.copyMessages(messages, destination);
                f.delete(messages, null);
            })) {
                removed(account, folder, messages);
            } else {
                ToastUtils.showShort(context, R.string.mail_move_failed);
            }
        });
    }

    /**
     * Deletes the messages of the folder on the server (to the trash folder); they leave the folder here, the lists
     * told (and the trash folder listed, when the delete made it).
     */
    public void deleteMessages(Account account, String folder, List<LocalMessage> messages) {
        executor.execute(() -> {
            if (onRemote(account, folder, f -> f.delete(messages, account.getTrashFolderName()))) {
                removed(account, folder, messages);
                trashListed(account);
            }
        });
    }

    private interface RemoteWork {
        void run(Folder folder) throws MessagingException;
    }

    /** Runs the work on the folder on the server, opened for writing; false when it failed. */
    private boolean onRemote(Account account, String folder, RemoteWork work) {
        try {
            Folder remoteFolder = account.getRemoteStore().getFolder(folder);
            remoteFolder.open(Folder.OPEN_MODE_RW);
            try {
                work.run(remoteFolder);
            } finally {
                remoteFolder.close();
            }
            return true;
        } catch (Exception e) {
            MLog.e(e);
            return false;
        }
    }

    private void removed(Account account, String folder, List<? extends Message> messages) {
        for (Message message : messages) {
            synchronized (this) {
                localFolder(account, folder).remove(message.getUid());
            }
            for (MessagingListener l : listeners(null)) {
                l.messageDeleted(account, folder, message.getMessageId());
            }
        }
        keep(account, folder);
    }

    /**
     * Forgets what the device holds of a removed account (in turn with the other work on its folders): its folders,
     * here and in the mail preferences, and its attachments.
     */
    public void deleteAccount(Account account) {
        executor.execute(() -> {
            synchronized (this) {
                localFolders.keySet().removeIf(key -> key.startsWith(account.getUuid() + "/"));
                folderNames.remove(account.getUuid());
                SharedPreferences preferences = PreferenceStore.getInstance(context).getPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                for (String key : preferences.getAll().keySet()) {
                    if (key.startsWith(KEPT_PREFIX + account.getUuid() + "/")) {
                        editor.remove(key);
                    }
                }
                editor.apply();
            }
            FileUtils.deleteFile(new File(new File(context.getCacheDir(), ATTACHMENT_DIR), account.getUuid()));
        });
    }

    /** Removes the certificate error notice of that direction (a new check is starting). */
    public void clearCertificateErrorNotifications(Account account, AccountSetupCheckSettings.CheckDirection direction) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(account.getUuid(), notificationId(direction));
        }
    }

    /** A settings check of the account starts: earlier certificate errors of it no longer hold. */
    public void notifyCheckSettings(Account account, AccountSetupCheckSettings.CheckDirection direction) {
        MLog.d("mail settings check " + direction + " " + account.getEmail());
        clearCertificateErrorNotifications(account, direction);
    }

    private void notifyCertificateError(Account account, AccountSetupCheckSettings.CheckDirection direction) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Mail", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(account.getEmail())
                .setContentText("Certificate error (" + direction.name().toLowerCase() + ")")
                .setAutoCancel(true);
        manager.notify(account.getUuid(), notificationId(direction), builder.build());
    }

    private static int notificationId(AccountSetupCheckSettings.CheckDirection direction) {
        return direction == AccountSetupCheckSettings.CheckDirection.INCOMING
                ? NOTIFICATION_CERTIFICATE_INCOMING : NOTIFICATION_CERTIFICATE_OUTGOING;
    }
}
