package app.base.mail.helper;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.NetworkType;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.RemoteStore;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns a server configuration ({@link MailConfig}) plus the user's name and password into an
 * account's settings: store and transport URIs, delete policy and the special folders. The same
 * rules as the manual setup screen: "SSL"/"STARTTLS" security, an Exchange address as a URL.
 */
public final class DeletePolicyMapper {

    private static final String PROTOCOL_POP3 = "pop3";
    private static final String PROTOCOL_EXCHANGE = "exchange";

    private DeletePolicyMapper() {
    }

    /** POP3 keeps mail on the server when deleted on the device; the others delete there too. */
    public static Account.DeletePolicy fromServerType(ServerSettings.Type type) {
        return type == ServerSettings.Type.POP3 ? Account.DeletePolicy.NEVER : Account.DeletePolicy.ON_DELETE;
    }

    public static Account createAccount(String user, String password, MailConfig config) throws MalformedURLException {
        Account account = AccountManager.getInstance(MailSDK.getContext()).createAccount(user);
        updateAccount(account, user, password, config);
        return account;
    }

    public static void updateAccount(Account account, String user, String password, MailConfig config) throws MalformedURLException {
        String protocol = config.getEmailType() == null ? "" : config.getEmailType().toLowerCase();
        ServerSettings.Type storeType = ServerSettings.Type.IMAP;
        ServerSettings.Type transportType = ServerSettings.Type.SMTP;
        if (PROTOCOL_POP3.equals(protocol)) {
            storeType = ServerSettings.Type.POP3;
        } else if (PROTOCOL_EXCHANGE.equals(protocol)) {
            storeType = ServerSettings.Type.MideaExchange;
            transportType = ServerSettings.Type.MideaExchange;
        }
        String host = config.getStoreServer();
        String path = null;
        int port = parsePort(config.getStorePort());
        ConnectionSecurity storeSecurity = security(config.getStoreConnectionSecurity());
        String transportHost = config.getTransportServer();
        int transportPort = parsePort(config.getTransportPort());
        ConnectionSecurity transportSecurity = security(config.getTransportConnectionSecurity());
        if (storeType == ServerSettings.Type.MideaExchange) {
            URL url = new URL(config.getUrl());
            if ("https".equals(url.getProtocol())) {
                storeSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
            }
            host = url.getHost();
            path = url.getPath();
            port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            transportHost = host;
            transportPort = port;
            transportSecurity = storeSecurity;
        }
        if (TextUtils.isEmpty(host)) {
            throw new MalformedURLException("Host can not be null");
        }
        ServerSettings store = new ServerSettings(storeType, host, path, port, storeSecurity, AuthType.PLAIN,
                user, password, null);
        ServerSettings transport = new ServerSettings(transportType, transportHost, transportType == storeType ? path : null,
                transportPort, transportSecurity, AuthType.PLAIN, user, password, null);

        account.setEmail(user);
        if (TextUtils.isEmpty(account.getName())) {
            account.setName(user);
        }
        account.setStoreUri(RemoteStore.createStoreUri(store));
        account.setTransportUri(Transport.createTransportUri(transport));
        account.setCompression(NetworkType.MOBILE, true);
        account.setCompression(NetworkType.WIFI, true);
        account.setCompression(NetworkType.OTHER, true);
        account.setSubscribedFoldersOnly(false);
        account.setDeletePolicy(fromServerType(storeType));
        setupFolderNames(account, MailSDK.getContext());
    }

    private static void setupFolderNames(Account account, Context context) {
        account.setDraftsFolderName(context.getString(R.string.special_mailbox_name_drafts));
        account.setTrashFolderName(context.getString(R.string.special_mailbox_name_trash));
        account.setSentFolderName(context.getString(R.string.special_mailbox_name_sent));
        account.setArchiveFolderName(context.getString(R.string.special_mailbox_name_archive));
        account.setSpamFolderName(context.getString(R.string.special_mailbox_name_spam));
    }

    private static int parsePort(String port) {
        try {
            return Integer.parseInt(port == null ? "" : port.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ConnectionSecurity security(String value) {
        if ("SSL".equalsIgnoreCase(value)) {
            return ConnectionSecurity.SSL_TLS_REQUIRED;
        } else if ("STARTTLS".equalsIgnoreCase(value)) {
            return ConnectionSecurity.STARTTLS_REQUIRED;
        }
        return ConnectionSecurity.NONE;
    }
}
