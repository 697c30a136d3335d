package com.melletix.k9.mail.store.imap;

import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.store.RemoteStore;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/**
 * One connection to an IMAP server (RFC 3501): connects (TLS, or STARTTLS), logs in, and runs
 * tagged commands, returning the untagged responses that came before the tagged OK.
 */
class ImapConnection {

    private final ServerSettings settings;
    private final SSLSocketFactory socketFactory;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private int nextTag = 1;
    private final Set<String> capabilities = new HashSet<>();
    /** The text of the last command's tagged OK (its response code, such as "[APPENDUID 1 5]", first). */
    private String lastStatusText = "";

    ImapConnection(ServerSettings settings, SSLSocketFactory socketFactory) {
        this.settings = settings;
        this.socketFactory = socketFactory;
    }

    boolean isOpen() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    void open() throws MessagingException {
        if (isOpen()) {
            return;
        }
        try {
            Socket plain = new Socket();
            plain.connect(new InetSocketAddress(settings.host, settings.port), RemoteStore.SOCKET_CONNECT_TIMEOUT);
            plain.setSoTimeout(RemoteStore.SOCKET_READ_TIMEOUT);
            socket = settings.connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED
                    ? socketFactory.createSocket(plain, settings.host, settings.port, true) : plain;
            streams();
            readResponse();
            capability();
            if (settings.connectionSecurity == ConnectionSecurity.STARTTLS_REQUIRED) {
                if (!capabilities.contains("STARTTLS")) {
                    throw new MessagingException("STARTTLS is not offered by the server", true);
                }
                executeSimpleCommand("STARTTLS");
                socket = socketFactory.createSocket(socket, settings.host, settings.port, true);
                streams();
                capability();
            }
            login();
        } catch (SSLException e) {
            close();
            Throwable cause = e.getCause();
            while (cause != null && !(cause instanceof CertificateException)) {
                cause = cause.getCause();
            }
            if (cause instanceof CertificateValidationException.CertificateChainException) {
                throw new CertificateValidationException(e.getMessage(),
                        ((CertificateValidationException.CertificateChainException) cause).getCertChain(), e);
            }
            throw new CertificateValidationException(e.getMessage(), e);
        } catch (IOException e) {
            close();
            throw new MessagingException("Could not connect to " + settings.host, e);
        } catch (MessagingException e) {
            close();
            throw e;
        }
    }

    private void streams() throws IOException {
        in = new BufferedInputStream(socket.getInputStream(), 8192);
        out = socket.getOutputStream();
    }

    private void capability() throws IOException, MessagingException {
        capabilities.clear();
        for (List<Object> response : executeSimpleCommand("CAPABILITY")) {
            if (response.size() > 0 && "CAPABILITY".equalsIgnoreCase(String.valueOf(response.get(0)))) {
                for (int i = 1; i < response.size(); i++) {
                    capabilities.add(String.valueOf(response.get(i)).toUpperCase(Locale.US));
                }
            }
        }
    }

    boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    private void login() throws IOException, MessagingException {
        if (settings.authenticationType == AuthType.XOAUTH2 || settings.authenticationType == AuthType.EXTERNAL) {
            throw new MessagingException("Authentication " + settings.authenticationType + " is not supported for IMAP", true);
        }
        try {
            if (capabilities.contains("LOGINDISABLED") && capabilities.contains("AUTH=PLAIN")) {
                String plain = "\0" + settings.username + "\0" + settings.password;
                executeSimpleCommand("AUTHENTICATE PLAIN", true,
                        Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            } else {
                executeSimpleCommand("LOGIN " + quote(settings.username) + " " + quote(settings.password), true, null);
            }
        } catch (NegativeResponseException e) {
            throw new AuthenticationFailedException(e.getMessage());
        }
    }

    void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        in = null;
        out = null;
    }

    List<List<Object>> executeSimpleCommand(String command) throws IOException, MessagingException {
        return executeSimpleCommand(command, false, null);
    }

    /**
     * Sends the command (answering a continuation request with the continuation line, if one is
     * given) and collects the untagged responses until the tagged answer, which must be OK.
     */
    List<List<Object>> executeSimpleCommand(String command, boolean sensitive, String continuation)
            throws IOException, MessagingException {
        if (!isOpen()) {
            throw new MessagingException("Connection is closed");
        }
        String tag = "K" + (nextTag++);
        out.write((tag + " " + command + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        List<List<Object>> responses = new ArrayList<>();
        while (true) {
            Response response = readResponse();
            if (response.continuation) {
                String line = continuation == null ? "" : continuation;
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                continue;
            }
            if (response.tag == null) {
                responses.add(response.items);
                continue;
            }
            if (!tag.equals(response.tag)) {
                continue;
            }
            String status = response.items.isEmpty() ? "" : String.valueOf(response.items.get(0));
            if (!"OK".equalsIgnoreCase(status)) {
                throw new NegativeResponseException((sensitive ? "Command" : command) + " failed: " + response.text);
            }
            lastStatusText = response.text;
            return responses;
        }
    }

    String getLastStatusText() {
        return lastStatusText;
    }

    static String quote(String value) {
        return "\"" + (value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    /** A tagged answer other than OK. */
    static class NegativeResponseException extends MessagingException {
        NegativeResponseException(String message) {
            super(message);
        }
    }

    /** One response line: the tag (null for "*"), its items, and its text after a status. */
    private static final class Response {
        String tag;
        boolean continuation;
        final List<Object> items = new ArrayList<>();
        String text = "";
    }

    // ---- reading responses ----

    private Response readResponse() throws IOException {
        Response response = new Response();
        int first = peek();
        if (first == '+') {
            read();
            readLine();
            response.continuation = true;
            return response;
        }
        String tag = readAtom();
        response.tag = "*".equals(tag) ? null : tag;
        skipSpaces();
        while (true) {
            int c = peek();
            if (c == '\r' || c == '\n') {
                readLine();
                break;
            }
            Object item = readItem();
            response.items.add(item);
            skipSpaces();
            if (response.items.size() == 1 && item instanceof String && isStatus((String) item)) {
                response.text = readLine();
                break;
            }
        }
        return response;
    }

    private static boolean isStatus(String s) {
        return s.equalsIgnoreCase("OK") || s.equalsIgnoreCase("NO") || s.equalsIgnoreCase("BAD")
                || s.equalsIgnoreCase("BYE") || s.equalsIgnoreCase("PREAUTH");
    }

    /** An atom (String), quoted string or literal (String), NIL (null) or a list. */
    private Object readItem() throws IOException {
        int c = peek();
        if (c == '(') {
            read();
            List<Object> list = new ArrayList<>();
            while (true) {
                skipSpaces();
                int p = peek();
                if (p == ')') {
                    read();
                    return list;
                }
                if (p == '\r' || p == '\n') {
                    throw new IOException("Unterminated list in IMAP response");
                }
                list.add(readItem());
            }
        } else if (c == '"') {
            read();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while (true) {
                int b = read();
                if (b == '\\') {
                    buffer.write(read());
                } else if (b == '"') {
                    break;
                } else {
                    buffer.write(b);
                }
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } else if (c == '{') {
            read();
            StringBuilder digits = new StringBuilder();
            int b;
            while ((b = read()) != '}') {
                digits.append((char) b);
            }
            readLine();
            int length = Integer.parseInt(digits.toString());
            byte[] data = new byte[length];
            int done = 0;
            while (done < length) {
                int n = in.read(data, done, length - done);
                if (n < 0) {
                    throw new IOException("Connection closed in a literal");
                }
                done += n;
            }
            return new Literal(data);
        }
        String atom = readAtom();
        return "NIL".equalsIgnoreCase(atom) ? null : atom;
    }

    /** Atom characters up to a space, bracket or line end; "[...]" is kept inside the atom. */
    private String readAtom() throws IOException {
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        while (true) {
            int c = peek();
            if (c == '\r' || c == '\n' || ((c == ' ' || c == '(' || c == ')') && depth == 0)) {
                break;
            }
            if (c == '[') {
                depth++;
            } else if (c == ']') {
                depth--;
            }
            sb.append((char) read());
        }
        return sb.toString();
    }

    private void skipSpaces() throws IOException {
        while (peek() == ' ') {
            read();
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int c;
        while ((c = read()) != '\n') {
            if (c != '\r') {
                buffer.write(c);
            }
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private int peek() throws IOException {
        in.mark(1);
        int c = in.read();
        in.reset();
        if (c < 0) {
            throw new IOException("Connection closed by the server");
        }
        return c;
    }

    private int read() throws IOException {
        int c = in.read();
        if (c < 0) {
            throw new IOException("Connection closed by the server");
        }
        return c;
    }

    /** The bytes of a literal ({n} followed by n bytes). */
    static final class Literal {
        final byte[] data;

        Literal(byte[] data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }
}
