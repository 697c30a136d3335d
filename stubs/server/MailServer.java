// Stand-in servers: the organisation's mail server: a real IMAP, POP3 and SMTP server from a served
// package (GreenMail), on 127.0.0.1 on free ports, with a mailbox for each user of the directory (login: the mail
// address, password: the user's sign-in password). The app platform's mail settings (mail_config, mail_config_list)
// name it, by the way in that the organisation set (IMAP unless a test's own call sets POP3 or the Exchange gateway,
// ExchangeGateway), and it keeps the mail accounts that the app reports (mail/v5/app/account/upload, delete).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.Map;

final class MailServer implements Closeable {

    private final GreenMail mail;
    /** each user's mail accounts as the app reported them: address to name */
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    /** how the mail settings have the staff reach mail: "imap", "pop3" or "exchange" */
    private volatile String protocol = "imap";
    /** the Exchange gateway's address, once it runs */
    private volatile String gatewayUrl;

    MailServer(Directory directory) {
        mail = new GreenMail(new ServerSetup[]{
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
        mail.start();
        for (Directory.User user : directory.users()) {
            mail.setUser(user.email, user.email, user.password);
        }
    }

    int smtpPort() {
        return mail.getSmtp().getPort();
    }

    int imapPort() {
        return mail.getImap().getPort();
    }

    int pop3Port() {
        return mail.getPop3().getPort();
    }

    /** The way in ("imap", "pop3", "exchange") that the mail settings name from now on. */
    void offer(String protocol) {
        if (!protocol.equals("imap") && !protocol.equals("pop3") && !(protocol.equals("exchange") && gatewayUrl != null)) {
            throw new IllegalArgumentException("no such way to the mail server: " + protocol);
        }
        this.protocol = protocol;
    }

    void gateway(String url) {
        gatewayUrl = url;
    }

    /** The mail server as the app's MailConfig describes one. */
    JsonObject config() {
        JsonObject config = new JsonObject();
        config.addProperty("name", "Company mail");
        config.addProperty("emailType", protocol);
        config.addProperty("url", protocol.equals("exchange") ? gatewayUrl : "");
        config.addProperty("storeServer", "127.0.0.1");
        config.addProperty("storePort", String.valueOf(protocol.equals("pop3") ? pop3Port() : imapPort()));
        config.addProperty("storeConnectionSecurity", "NONE");
        config.addProperty("transportServer", "127.0.0.1");
        config.addProperty("transportPort", String.valueOf(smtpPort()));
        config.addProperty("transportConnectionSecurity", "NONE");
        config.addProperty("isDefault", true);
        return config;
    }

    void register(Http http) {
        http.onUser("mail/v5/app/account/upload", (call, user) -> {
            String email = call.param("email");
            if (email == null || email.isEmpty()) {
                call.fail(400, "no email");
                return;
            }
            synchronized (accounts) {
                accounts.computeIfAbsent(user.uid, u -> new LinkedHashMap<>()).put(email, String.valueOf(call.param("name")));
            }
            call.ok(email);
        });
        http.onUser("mail/v5/app/account/delete", (call, user) -> {
            String email = call.param("email");
            synchronized (accounts) {
                Map<String, String> mine = accounts.get(user.uid);
                if (mine == null || mine.remove(email) == null) {
                    call.fail(404, "no such mail account: " + email);
                    return;
                }
            }
            call.ok(email);
        });
    }

    JsonArray configs() {
        JsonArray list = new JsonArray();
        list.add(config());
        return list;
    }

    @Override
    public void close() {
        mail.stop();
    }
}
