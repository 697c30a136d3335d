package com.melletix.k9.mail;

import com.melletix.k9.mail.helper.UrlEncodingHelper;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The URI form of server settings that accounts keep: "scheme[+tls+|+ssl+]://authType:user:password@host:port/path",
 * where the scheme names the server type ("imap", "pop3", "webdav", "smtp"). User, password
 * and auth type are URL-encoded as UTF-8.
 */
public final class ServerUriCodec {

    private ServerUriCodec() {
    }

    public static String create(String scheme, ServerSettings server) {
        String usernameEnc = server.username == null ? "" : UrlEncodingHelper.encodeUtf8(server.username);
        String passwordEnc = server.password == null ? "" : UrlEncodingHelper.encodeUtf8(server.password);
        AuthType authType = server.authenticationType == null ? AuthType.PLAIN : server.authenticationType;
        ConnectionSecurity security = server.connectionSecurity == null ? ConnectionSecurity.NONE : server.connectionSecurity;
        String fullScheme;
        switch (security) {
            case SSL_TLS_REQUIRED:
                fullScheme = scheme + "+ssl+";
                break;
            case STARTTLS_REQUIRED:
                fullScheme = scheme + "+tls+";
                break;
            default:
                fullScheme = scheme;
                break;
        }
        String userInfo = authType.name() + ":" + usernameEnc + ":" + passwordEnc;
        int port = server.port;
        if (port <= 0) {
            port = security == ConnectionSecurity.SSL_TLS_REQUIRED ? server.type.defaultTlsPort : server.type.defaultPort;
        }
        try {
            return new URI(fullScheme, userInfo, server.host, port, server.path, null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Can't create " + scheme + " URI", e);
        }
    }

    public static ServerSettings decode(String uriString, String scheme, ServerSettings.Type type) {
        URI uri;
        try {
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid " + scheme + " URI", e);
        }
        String uriScheme = uri.getScheme();
        ConnectionSecurity security;
        if (scheme.equals(uriScheme)) {
            security = ConnectionSecurity.NONE;
        } else if ((scheme + "+tls+").equals(uriScheme)) {
            security = ConnectionSecurity.STARTTLS_REQUIRED;
        } else if ((scheme + "+ssl+").equals(uriScheme)) {
            security = ConnectionSecurity.SSL_TLS_REQUIRED;
        } else {
            throw new IllegalArgumentException("Unsupported protocol (" + uriScheme + ")");
        }
        int port = uri.getPort();
        if (port == -1) {
            port = security == ConnectionSecurity.SSL_TLS_REQUIRED ? type.defaultTlsPort : type.defaultPort;
        }
        AuthType authType = AuthType.PLAIN;
        String username = null;
        String password = null;
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            String[] parts = userInfo.split(":", -1);
            if (parts.length >= 3) {
                authType = AuthType.valueOf(parts[0]);
                username = UrlEncodingHelper.decodeUtf8(parts[1]);
                password = parts[2].isEmpty() ? null : UrlEncodingHelper.decodeUtf8(parts[2]);
            } else {
                username = UrlEncodingHelper.decodeUtf8(parts[0]);
                if (parts.length > 1) {
                    password = UrlEncodingHelper.decodeUtf8(parts[1]);
                }
            }
        }
        String path = uri.getPath();
        return new ServerSettings(type, uri.getHost(), path == null || path.isEmpty() ? null : path, port,
                security, authType, username, password, null);
    }
}
