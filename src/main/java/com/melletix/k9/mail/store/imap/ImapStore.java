package com.melletix.k9.mail.store.imap;

import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.ssl.TrustedSocketFactory;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * The store of an "imap" store URI: the folders of an IMAP server. Listing the folders also sets
 * the account's inbox and, where the server marks them (RFC 6154), its sent, drafts, trash and
 * spam folders.
 */
public class ImapStore extends RemoteStore {

    private final ServerSettings settings;
    private final Map<String, ImapFolder> folders = new HashMap<>();

    public ImapStore(StoreConfig storeConfig, SSLSocketFactory socketFactory) {
        super(storeConfig, socketFactory);
        settings = decodeStoreUri(storeConfig.getStoreUri());
    }

    /**
     * A new connection; its TLS trusts the certificate the user accepted for the account (read
     * on each connection, as it may be accepted after a failed check).
     */
    ImapConnection createConnection() {
        SSLSocketFactory factory = mSocketFactory != null ? mSocketFactory
                : TrustedSocketFactory.create(mStoreConfig.getAcceptedCertificate(true));
        return new ImapConnection(settings, factory);
    }

    @Override
    public synchronized Folder getFolder(String name) {
        ImapFolder folder = folders.get(name);
        if (folder == null) {
            folder = new ImapFolder(this, name);
            folders.put(name, folder);
        }
        return folder;
    }

    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        ImapConnection connection = createConnection();
        try {
            connection.open();
            String command = mStoreConfig.isSubscribedFoldersOnly() && !forceListAll ? "LSUB" : "LIST";
            List<Folder> result = new ArrayList<>();
            for (List<Object> response : connection.executeSimpleCommand(command + " \"\" \"*\"")) {
                if (response.size() < 4 || !command.equalsIgnoreCase(String.valueOf(response.get(0)))) {
                    continue;
                }
                List<?> attributes = response.get(1) instanceof List ? (List<?>) response.get(1) : new ArrayList<>();
                Object rawName = response.get(3);
                if (rawName == null) {
                    continue;
                }
                String name = FolderNameCodec.decode(rawName.toString());
                boolean selectable = true;
                for (Object attribute : attributes) {
                    String a = String.valueOf(attribute).toLowerCase(Locale.US);
                    switch (a) {
                        case "\\noselect":
                        case "\\nonexistent":
                            selectable = false;
                            break;
                        case "\\sent":
                            mStoreConfig.setSentFolderName(name);
                            break;
                        case "\\drafts":
                            mStoreConfig.setDraftsFolderName(name);
                            break;
                        case "\\trash":
                            mStoreConfig.setTrashFolderName(name);
                            break;
                        case "\\junk":
                            mStoreConfig.setSpamFolderName(name);
                            break;
                        default:
                            break;
                    }
                }
                if (name.equalsIgnoreCase("INBOX")) {
                    mStoreConfig.setInboxFolderName(name);
                    mStoreConfig.setAutoExpandFolderName(name);
                }
                if (selectable) {
                    result.add(getFolder(name));
                }
            }
            return result;
        } catch (IOException e) {
            throw new MessagingException("Unable to list folders", e);
        } finally {
            connection.close();
        }
    }

    /** Connects and logs in once. */
    @Override
    public void checkSettings() throws MessagingException {
        ImapConnection connection = createConnection();
        try {
            connection.open();
        } finally {
            connection.close();
        }
    }

    @Override
    public boolean isCopyCapable() {
        return true;
    }

    /** Moved as copied, then deleted where they were (MessagingController.moveMessages). */
    @Override
    public boolean isMoveCapable() {
        return true;
    }

    @Override
    public boolean isExpungeCapable() {
        return true;
    }
}
