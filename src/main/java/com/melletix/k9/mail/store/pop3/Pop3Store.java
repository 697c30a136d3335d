package com.melletix.k9.mail.store.pop3;

import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.ssl.TrustedSocketFactory;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLException;

import jakarta.mail.Session;

/**
 * The store of a "pop3" store URI: the one mailbox (INBOX) of a POP3 server, read through Jakarta
 * Mail's POP3 provider. POP3 keeps no folders and no flags: the inbox is listed, its messages
 * fetched and deleted.
 */
public class Pop3Store extends RemoteStore {

    private final ServerSettings settings;
    private final Map<String, Pop3Folder> folders = new HashMap<>();

    public Pop3Store(StoreConfig storeConfig) {
        super(storeConfig, null);
        settings = decodeStoreUri(storeConfig.getStoreUri());
    }

    /** A connected Jakarta Mail store, logged in; TLS trusts the certificate the user accepted. */
    jakarta.mail.Store connect() throws MessagingException {
        boolean ssl = settings.connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED;
        String protocol = ssl ? "pop3s" : "pop3";
        Properties properties = new Properties();
        properties.put("mail." + protocol + ".connectiontimeout", String.valueOf(SOCKET_CONNECT_TIMEOUT));
        properties.put("mail." + protocol + ".timeout", String.valueOf(SOCKET_READ_TIMEOUT));
        if (settings.connectionSecurity != ConnectionSecurity.NONE) {
            properties.put("mail." + protocol + ".ssl.socketFactory",
                    TrustedSocketFactory.create(mStoreConfig.getAcceptedCertificate(true)));
            properties.put("mail." + protocol + ".starttls.enable", String.valueOf(!ssl));
            properties.put("mail." + protocol + ".starttls.required", String.valueOf(!ssl));
        }
        try {
            jakarta.mail.Store store = Session.getInstance(properties).getStore(protocol);
            store.connect(settings.host, settings.port, settings.username, settings.password);
            return store;
        } catch (jakarta.mail.AuthenticationFailedException e) {
            throw new AuthenticationFailedException(e.getMessage(), e);
        } catch (jakarta.mail.MessagingException e) {
            throw failure(e);
        }
    }

    /** A failure of the provider as the mail screens take it (a refused certificate, or the connection). */
    static MessagingException failure(jakarta.mail.MessagingException e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof SSLException) {
                return new CertificateValidationException(cause.getMessage(), cause);
            }
        }
        return new MessagingException("POP3: " + e.getMessage(), e);
    }

    @Override
    public synchronized Folder getFolder(String name) {
        Pop3Folder folder = folders.get(name);
        if (folder == null) {
            folder = new Pop3Folder(this, name);
            folders.put(name, folder);
        }
        return folder;
    }

    /** The inbox alone; it is the account's inbox. */
    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) {
        mStoreConfig.setInboxFolderName(Pop3Folder.INBOX);
        mStoreConfig.setAutoExpandFolderName(Pop3Folder.INBOX);
        return Collections.singletonList(getFolder(Pop3Folder.INBOX));
    }

    /** Connects and logs in once. */
    @Override
    public void checkSettings() throws MessagingException {
        try {
            connect().close();
        } catch (jakarta.mail.MessagingException e) {
            throw failure(e);
        }
    }

    /** The unread messages of the folder that the device keeps (POP3 keeps no read state). */
    int getUnreadOnDevice(String folderName) {
        return mStoreConfig.getUnreadOnDevice(folderName);
    }

    @Override
    public boolean isSeenFlagSupported() {
        return false;
    }
}
