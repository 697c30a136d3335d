package com.melletix.k9.mail.store;

import android.content.Context;

import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.ServerUriCodec;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.exchange.ExchangeHttpClient;
import com.melletix.k9.mail.store.exchange.ExchangeStore;
import com.melletix.k9.mail.store.imap.ImapStore;
import com.melletix.k9.mail.store.pop3.Pop3Store;
import com.melletix.k9.mail.store.webdav.WebDavStore;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * A store on a mail server. One instance per store URI is kept, so every screen of an account
 * talks to the same connection state.
 */
public abstract class RemoteStore extends Store {

    public static final int SOCKET_CONNECT_TIMEOUT = 30000;
    public static final int SOCKET_READ_TIMEOUT = 60000;

    private static final Map<String, Store> sStores = new HashMap<>();

    protected final StoreConfig mStoreConfig;
    protected final SSLSocketFactory mSocketFactory;

    public RemoteStore(StoreConfig storeConfig, SSLSocketFactory socketFactory) {
        mStoreConfig = storeConfig;
        mSocketFactory = socketFactory;
    }

    /**
     * The store for the account's store URI, created on first use. The URI's scheme picks the
     * server type.
     */
    public static synchronized Store getInstance(Context context, StoreConfig storeConfig) throws MessagingException {
        String uri = storeConfig.getStoreUri();
        if (uri == null) {
            throw new MessagingException("Account has no store URI");
        }
        if (K9MailLib.getContext() == null) {
            // The stores reach the app through the library's context (certificates, cookies).
            K9MailLib.init(context);
        }
        Store store = sStores.get(uri);
        if (store == null) {
            if (uri.startsWith("exchange")) {
                store = new ExchangeStore(storeConfig, new ExchangeHttpClient.ExchangeHttpClientFactory());
            } else if (uri.startsWith("imap")) {
                store = new ImapStore(storeConfig, null);
            } else if (uri.startsWith("pop3")) {
                store = new Pop3Store(storeConfig);
            } else if (uri.startsWith("webdav")) {
                store = new WebDavStore(storeConfig);
            } else {
                throw new MessagingException("Unable to locate an applicable Store for " + schemeOf(uri));
            }
            sStores.put(uri, store);
        }
        return store;
    }

    /** Forgets the store of that account, after its settings changed or it was removed. */
    public static synchronized void removeInstance(StoreConfig storeConfig) {
        String uri = storeConfig.getStoreUri();
        if (uri != null) {
            sStores.remove(uri);
        }
    }

    public static ServerSettings decodeStoreUri(String uri) {
        if (uri.startsWith("imap")) {
            return ServerUriCodec.decode(uri, "imap", ServerSettings.Type.IMAP);
        } else if (uri.startsWith("pop3")) {
            return ServerUriCodec.decode(uri, "pop3", ServerSettings.Type.POP3);
        } else if (uri.startsWith("webdav")) {
            return ServerUriCodec.decode(uri, "webdav", ServerSettings.Type.WebDAV);
        } else if (uri.startsWith("exchange")) {
            return ExchangeStore.decodeUri(uri);
        }
        throw new IllegalArgumentException("Not a valid store URI");
    }

    public static String createStoreUri(ServerSettings server) {
        switch (server.type) {
            case IMAP:
                return ServerUriCodec.create("imap", server);
            case POP3:
                return ServerUriCodec.create("pop3", server);
            case WebDAV:
                return ServerUriCodec.create("webdav", server);
            case MideaExchange:
                return ExchangeStore.createUri(server);
            default:
                throw new IllegalArgumentException("Not a valid store URI");
        }
    }

    private static String schemeOf(String uri) {
        int colon = uri.indexOf(':');
        return colon < 0 ? uri : uri.substring(0, colon);
    }
}
