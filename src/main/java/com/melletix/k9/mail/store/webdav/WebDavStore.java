package com.melletix.k9.mail.store.webdav;

import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

import java.util.List;

/**
 * Stand-in for the WebDAV (Exchange over WebDAV) store: the setup screens tell it apart from the
 * other stores, but its server protocol is not part of this code. Every server call fails with
 * a MessagingException, so a WebDAV account is reported as not reachable.
 */
public class WebDavStore extends RemoteStore {

    public WebDavStore(StoreConfig storeConfig) {
        super(storeConfig, null);
    }

    @Override
    public Folder getFolder(String name) {
        throw new IllegalStateException("WebDAV store not available");
    }

    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        throw new MessagingException("WebDAV store not available");
    }

    @Override
    public void checkSettings() throws MessagingException {
        throw new MessagingException("WebDAV store not available");
    }

    @Override
    public boolean isSendCapable() {
        return true;
    }
}
