package com.melletix.k9.mail;

import android.content.Context;

import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;
import com.melletix.k9.mail.transport.SmtpTransport;

import java.util.Collections;

/**
 * How an account sends mail. Stores that send themselves (Exchange, WebDAV) are reached
 * through a transport that hands the message to the store; the transport URI's scheme picks
 * the kind.
 */
public abstract class Transport {

    public static final int SOCKET_CONNECT_TIMEOUT = 10000;
    public static final int SOCKET_READ_TIMEOUT = 300000;

    public static synchronized Transport getInstance(Context context, StoreConfig storeConfig) throws MessagingException {
        String uri = storeConfig.getTransportUri();
        if (uri == null) {
            throw new MessagingException("Account has no transport URI");
        }
        if (uri.startsWith("exchange") || uri.startsWith("webdav")) {
            return new StoreTransport(context, storeConfig);
        }
        if (uri.startsWith("smtp")) {
            return new SmtpTransport(storeConfig);
        }
        throw new MessagingException("Unable to locate an applicable Transport for " + uri.split(":", 2)[0]);
    }

    public static ServerSettings decodeTransportUri(String uri) {
        if (uri.startsWith("smtp")) {
            return ServerUriCodec.decode(uri, "smtp", ServerSettings.Type.SMTP);
        } else if (uri.startsWith("webdav") || uri.startsWith("exchange")) {
            return RemoteStore.decodeStoreUri(uri);
        }
        throw new IllegalArgumentException("Not a valid transport URI");
    }

    public static String createTransportUri(ServerSettings server) {
        switch (server.type) {
            case SMTP:
                return ServerUriCodec.create("smtp", server);
            case WebDAV:
            case MideaExchange:
                return RemoteStore.createStoreUri(server);
            default:
                throw new IllegalArgumentException("Not a valid transport URI");
        }
    }

    /** Connects (and logs in); throws when the settings do not work. */
    public abstract void open() throws MessagingException;

    public abstract void sendMessage(Message message) throws MessagingException;

    public abstract void close();

    /** Sends through the account's store; opening checks the store's settings. */
    private static class StoreTransport extends Transport {
        private final Context context;
        private final StoreConfig storeConfig;

        StoreTransport(Context context, StoreConfig storeConfig) {
            this.context = context;
            this.storeConfig = storeConfig;
        }

        @Override
        public void open() throws MessagingException {
            RemoteStore.getInstance(context, storeConfig).checkSettings();
        }

        @Override
        public void sendMessage(Message message) throws MessagingException {
            RemoteStore.getInstance(context, storeConfig).sendMessages(Collections.singletonList(message));
        }

        @Override
        public void close() {
        }
    }
}
