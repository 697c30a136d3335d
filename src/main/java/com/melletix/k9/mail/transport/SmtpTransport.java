package com.melletix.k9.mail.transport;

import android.util.Base64;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeWriter;
import com.melletix.k9.mail.ssl.TrustedSocketFactory;
import com.melletix.k9.mail.store.StoreConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/**
 * The transport of an "smtp" transport URI: sends a message to an SMTP server (RFC 5321), over
 * TLS or STARTTLS as the settings ask, logging in with PLAIN, LOGIN or CRAM-MD5.
 */
public class SmtpTransport extends Transport {

    private final StoreConfig storeConfig;
    private final ServerSettings settings;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private final Set<String> extensions = new HashSet<>();

    public SmtpTransport(StoreConfig storeConfig) {
        this.storeConfig = storeConfig;
        this.settings = decodeTransportUri(storeConfig.getTransportUri());
    }

    @Override
    public void open() throws MessagingException {
        try {
            SSLSocketFactory factory = TrustedSocketFactory.create(storeConfig.getAcceptedCertificate(false));
            Socket plain = new Socket();
            plain.connect(new InetSocketAddress(settings.host, settings.port), SOCKET_CONNECT_TIMEOUT);
            plain.setSoTimeout(SOCKET_READ_TIMEOUT);
            socket = settings.connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED
                    ? factory.createSocket(plain, settings.host, settings.port, true) : plain;
            streams();
            expect(readReply(), 220);
            ehlo();
            if (settings.connectionSecurity == ConnectionSecurity.STARTTLS_REQUIRED) {
                if (!extensions.contains("STARTTLS")) {
                    throw new MessagingException("STARTTLS is not offered by the server", true);
                }
                expect(command("STARTTLS"), 220);
                socket = factory.createSocket(socket, settings.host, settings.port, true);
                streams();
                ehlo();
            }
            authenticate();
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
        in = new BufferedInputStream(socket.getInputStream(), 1024);
        out = new BufferedOutputStream(socket.getOutputStream(), 1024);
    }

    private void ehlo() throws IOException, MessagingException {
        String host = localHostName();
        Reply reply = command("EHLO " + host);
        extensions.clear();
        if (reply.code != 250) {
            expect(command("HELO " + host), 250);
            return;
        }
        for (int i = 1; i < reply.lines.size(); i++) {
            extensions.add(reply.lines.get(i).toUpperCase(Locale.US));
        }
    }

    private String localHostName() {
        try {
            InetAddress local = socket.getLocalAddress();
            return "[" + local.getHostAddress() + "]";
        } catch (Exception e) {
            return "localhost";
        }
    }

    private boolean authOffers(String mechanism) {
        for (String extension : extensions) {
            if (extension.startsWith("AUTH") && (" " + extension.substring(4).replace('=', ' ') + " ").contains(" " + mechanism + " ")) {
                return true;
            }
        }
        return false;
    }

    private void authenticate() throws IOException, MessagingException {
        if (settings.username == null || settings.username.isEmpty()) {
            return;
        }
        AuthType type = settings.authenticationType;
        Reply reply;
        if (type == AuthType.CRAM_MD5) {
            reply = command("AUTH CRAM-MD5");
            if (reply.code == 334) {
                byte[] challenge = Base64.decode(reply.lines.get(0), Base64.DEFAULT);
                reply = command(Base64.encodeToString(cramMd5(challenge).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        } else if (type == AuthType.XOAUTH2 || type == AuthType.EXTERNAL) {
            throw new MessagingException("Authentication " + type + " is not supported for SMTP", true);
        } else if (authOffers("PLAIN") || !authOffers("LOGIN")) {
            String plain = "\0" + settings.username + "\0" + settings.password;
            reply = command("AUTH PLAIN " + Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } else {
            reply = command("AUTH LOGIN");
            if (reply.code == 334) {
                reply = command(Base64.encodeToString(settings.username.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            if (reply.code == 334) {
                reply = command(Base64.encodeToString(settings.password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        }
        if (reply.code != 235) {
            throw new AuthenticationFailedException(reply.text());
        }
    }

    private String cramMd5(byte[] challenge) throws MessagingException {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(settings.password.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            byte[] digest = mac.doFinal(challenge);
            StringBuilder hex = new StringBuilder(settings.username).append(' ');
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new MessagingException("CRAM-MD5 failed", e);
        }
    }

    @Override
    public void sendMessage(Message message) throws MessagingException {
        if (!(message instanceof MimeMessage)) {
            throw new MessagingException("Only MIME messages can be sent");
        }
        Set<String> recipients = new LinkedHashSet<>();
        for (Message.RecipientType type : new Message.RecipientType[]{
                Message.RecipientType.TO, Message.RecipientType.CC, Message.RecipientType.BCC}) {
            for (Address address : message.getRecipients(type)) {
                recipients.add(address.getAddress());
            }
        }
        if (recipients.isEmpty()) {
            throw new MessagingException("The message has no recipients", true);
        }
        Address[] from = message.getFrom();
        String sender = from.length > 0 ? from[0].getAddress() : settings.username;
        try {
            expect(command("MAIL FROM:<" + sender + ">"), 250);
            List<String> refused = new ArrayList<>();
            for (String recipient : recipients) {
                Reply reply = command("RCPT TO:<" + recipient + ">");
                if (reply.code != 250 && reply.code != 251) {
                    refused.add(recipient + ": " + reply.text());
                }
            }
            if (refused.size() == recipients.size()) {
                command("RSET");
                throw new MessagingException("Recipients refused: " + refused, true);
            }
            expect(command("DATA"), 354);
            byte[] data = MimeWriter.write((MimeMessage) message);
            writeDotStuffed(data);
            out.write(".\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            expect(readReply(), 250);
        } catch (IOException e) {
            close();
            throw new MessagingException("Sending the message failed", e);
        }
    }

    /** The data with lines that start with "." doubled, ending with CRLF. */
    private void writeDotStuffed(byte[] data) throws IOException {
        boolean lineStart = true;
        for (byte b : data) {
            if (lineStart && b == '.') {
                out.write('.');
            }
            out.write(b);
            lineStart = b == '\n';
        }
        if (!lineStart) {
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Override
    public void close() {
        if (socket != null) {
            try {
                command("QUIT");
            } catch (Exception ignored) {
                // closing anyway
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
    }

    private static final class Reply {
        int code;
        final List<String> lines = new ArrayList<>();

        String text() {
            return code + " " + String.join(" ", lines);
        }
    }

    private Reply command(String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return readReply();
    }

    private Reply readReply() throws IOException {
        Reply reply = new Reply();
        while (true) {
            String line = readLine();
            if (line.length() < 3) {
                throw new IOException("Invalid SMTP reply: " + line);
            }
            reply.code = Integer.parseInt(line.substring(0, 3));
            reply.lines.add(line.length() > 4 ? line.substring(4) : "");
            if (line.length() < 4 || line.charAt(3) != '-') {
                return reply;
            }
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new IOException("Connection closed by the server");
            }
            if (c != '\r') {
                buffer.write(c);
            }
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void expect(Reply reply, int code) throws MessagingException {
        if (reply.code != code) {
            throw new MessagingException("Unexpected SMTP reply " + reply.text(), reply.code >= 500);
        }
    }
}
