// Stand-in servers: the organisation's Exchange gateway: the plain JSON interface over HTTP that the
// app's Exchange accounts speak (com.melletix.k9.mail.store.exchange: "token", then API/Email/...), on 127.0.0.1 on
// a free port, over the same mailboxes as the mail server (MailServer): it reads and changes them as an IMAP client
// of it and sends through its SMTP, keeping a copy in "Sent Items". Not Exchange: only the calls that the app makes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jakarta.activation.DataHandler;
import jakarta.mail.Address;
import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.Transport;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ExchangeGateway implements StandIns.Extra {

    private static final String SENT = "Sent Items";

    /** One call of the mail API: the request's JSON and the caller's mailbox, open for the call. */
    private interface Api {
        JsonElement answer(JsonObject request, Mailbox mailbox) throws Exception;
    }

    /** A user's mailbox, logged in for one call; the folders that the call opens are closed (expunged) after it. */
    private final class Mailbox {
        final String user;
        final Store store;
        private final List<Folder> opened = new ArrayList<>();

        Mailbox(String user, String password) throws MessagingException {
            this.user = user;
            Session session = session();
            // a reply to all leaves the user out
            session.getProperties().put("mail.alternates", user);
            store = session.getStore("imap");
            store.connect("127.0.0.1", standIns.imapPort(), user, password);
        }

        Folder existing(String id) throws MessagingException {
            Folder folder = id == null ? null : store.getFolder(id);
            if (folder == null || !folder.exists()) {
                throw new IllegalArgumentException("no such folder: " + id);
            }
            return folder;
        }

        Folder open(String id, int mode) throws MessagingException {
            for (Folder folder : opened) {
                if (folder.getFullName().equals(id) && (folder.getMode() == Folder.READ_WRITE || mode == Folder.READ_ONLY)) {
                    return folder;
                }
            }
            Folder folder = existing(id);
            folder.open(mode);
            opened.add(folder);
            return folder;
        }

        /** The message of an item id ("folder:uid"). */
        Message item(String itemId, int mode) throws MessagingException {
            int colon = itemId == null ? -1 : itemId.lastIndexOf(':');
            Message message = null;
            if (colon > 0) {
                Folder folder = open(itemId.substring(0, colon), mode);
                message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(itemId.substring(colon + 1)));
            }
            if (message == null) {
                throw new IllegalArgumentException("no such item: " + itemId);
            }
            return message;
        }

        List<Message> items(JsonObject request) throws MessagingException {
            List<Message> messages = new ArrayList<>();
            for (JsonElement id : request.getAsJsonArray("itemIds")) {
                messages.add(item(id.getAsString(), Folder.READ_WRITE));
            }
            return messages;
        }

        void close() throws MessagingException {
            for (Folder folder : opened) {
                if (folder.isOpen()) {
                    folder.close(true);
                }
            }
            store.close();
        }
    }

    private StandIns standIns;
    private Http http;
    /** the tokens given: token to the user's address and password */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    @Override
    public void start(StandIns standIns) throws IOException {
        this.standIns = standIns;
        http = new Http("exchange", standIns.directory());
        http.on("token", this::token);
        api("getFolderTree", (request, mailbox) -> {
            String parent = text(request, "parentFolderId");
            JsonArray folders = new JsonArray();
            for (Folder folder : (parent == null ? mailbox.store.getDefaultFolder() : mailbox.store.getFolder(parent)).list("%")) {
                folders.add(folder(folder));
            }
            return folders;
        });
        api("getFolder", (request, mailbox) -> {
            Folder folder = mailbox.existing(text(request, "folderId"));
            JsonObject info = folder(folder);
            info.addProperty("totalCount", folder.getMessageCount());
            info.addProperty("unreadCount", folder.getUnreadMessageCount());
            return info;
        });
        api("searchMessages", ExchangeGateway::search);
        api("fetchMessage", (request, mailbox) -> {
            Message message = mailbox.item(text(request, "itemId"), Folder.READ_ONLY);
            return item(message.getFolder(), message, true);
        });
        api("markMessages", (request, mailbox) -> {
            for (Message message : mailbox.items(request)) {
                if (request.has("isRead") && !request.get("isRead").isJsonNull()) {
                    message.setFlag(Flags.Flag.SEEN, request.get("isRead").getAsInt() == 1);
                }
                if (request.has("flag") && !request.get("flag").isJsonNull()) {
                    message.setFlag(Flags.Flag.FLAGGED, request.get("flag").getAsInt() == 1);
                }
            }
            return new JsonObject();
        });
        api("moveMessages", (request, mailbox) -> copy(mailbox, request, true));
        api("copyMessages", (request, mailbox) -> copy(mailbox, request, false));
        api("deleteMessages", (request, mailbox) -> {
            for (Message message : mailbox.items(request)) {
                message.setFlag(Flags.Flag.DELETED, true);
            }
            return new JsonObject();
        });
        api("sendMail", (request, mailbox) -> {
            MimeMessage mail = new MimeMessage(session());
            mail.setSubject(text(request, "subject"), "UTF-8");
            send(mailbox, mail, request);
            return new JsonObject();
        });
        api("replyMail", (request, mailbox) -> {
            Message original = mailbox.item(text(request, "itemId"), Folder.READ_WRITE);
            send(mailbox, (MimeMessage) original.reply(request.get("replyAll").getAsInt() == 1), request);
            return new JsonObject();
        });
        // the forward of an item: "FW: " and its subject (the request names none), with the request's text, recipients
        // and attachments (the app's composer carries the original's text and files)
        api("forwardMail", (request, mailbox) -> {
            Message original = mailbox.item(text(request, "itemId"), Folder.READ_ONLY);
            String subject = original.getSubject() == null ? "" : original.getSubject();
            MimeMessage mail = new MimeMessage(session());
            mail.setSubject(subject.regionMatches(true, 0, "FW: ", 0, 4) ? subject : "FW: " + subject, "UTF-8");
            send(mailbox, mail, request);
            return new JsonObject();
        });
        standIns.mail().gateway("http://127.0.0.1:" + http.port());
    }

    /** The token call: the form's user and password, checked by logging in to the mailbox. */
    private void token(Http.Call call) throws IOException {
        Map<String, String> form = Http.decode(new String(call.body(), StandardCharsets.UTF_8));
        String user = form.get("username");
        String password = form.get("password");
        try {
            new Mailbox(user, password).close();
        } catch (MessagingException e) {
            call.raw(400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new String[]{user, password});
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "bearer");
        call.json(reply);
    }

    /** A call of the mail API for the bearer of a token given here (else 401), on the caller's mailbox. */
    private void api(String name, Api api) {
        http.on("API/Email/" + name, call -> {
            String authorization = call.header("Authorization");
            String[] user = authorization == null || !authorization.startsWith("Bearer ") ? null
                    : tokens.get(authorization.substring(7));
            if (user == null) {
                call.raw(401, "application/json", "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Mailbox mailbox = new Mailbox(user[0], user[1]);
            try {
                call.json(api.answer(call.jsonObject(), mailbox));
            } catch (IllegalArgumentException e) {
                JsonObject error = new JsonObject();
                error.addProperty("error", e.getMessage());
                call.raw(404, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                mailbox.close();
            }
        });
    }

    private Session session() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", "127.0.0.1");
        properties.put("mail.smtp.port", String.valueOf(standIns.smtpPort()));
        return Session.getInstance(properties);
    }

    private static JsonObject folder(Folder folder) throws MessagingException {
        JsonObject info = new JsonObject();
        info.addProperty("folderId", folder.getFullName());
        info.addProperty("displayName", folder.getName());
        info.addProperty("childFolderCount", (folder.getType() & Folder.HOLDS_FOLDERS) != 0 ? folder.list("%").length : 0);
        return info;
    }

    /** Copies the items into the folder (made when missing); a move deletes them where they were. */
    private static JsonElement copy(Mailbox mailbox, JsonObject request, boolean move) throws MessagingException {
        Folder target = mailbox.store.getFolder(text(request, "folderId"));
        if (!target.exists()) {
            target.create(Folder.HOLDS_MESSAGES);
        }
        Map<Folder, List<Message>> byFolder = new LinkedHashMap<>();
        for (Message message : mailbox.items(request)) {
            byFolder.computeIfAbsent(message.getFolder(), f -> new ArrayList<>()).add(message);
        }
        for (Map.Entry<Folder, List<Message>> entry : byFolder.entrySet()) {
            Message[] messages = entry.getValue().toArray(new Message[0]);
            entry.getKey().copyMessages(messages, target);
            if (move) {
                entry.getKey().setFlags(messages, new Flags(Flags.Flag.DELETED), true);
            }
        }
        return new JsonObject();
    }

    /** The folder's items (those with the query text, if one is given), from the offset, pageSize of them (0: all). */
    private static JsonElement search(JsonObject request, Mailbox mailbox) throws Exception {
        Folder folder = mailbox.open(text(request, "folderId"), Folder.READ_ONLY);
        Message[] messages = folder.getMessages();
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.ENVELOPE);
        profile.add(FetchProfile.Item.FLAGS);
        profile.add(FetchProfile.Item.CONTENT_INFO);
        profile.add(UIDFolder.FetchProfileItem.UID);
        folder.fetch(messages, profile);
        String query = text(request, "queryString");
        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int pageSize = request.has("pageSize") ? request.get("pageSize").getAsInt() : 0;
        JsonArray found = new JsonArray();
        int matched = 0;
        for (Message message : messages) {
            JsonObject item = item(folder, message, query != null && !query.isEmpty());
            if (query != null && !query.isEmpty() && !(text(item, "subject") + text(item, "from") + text(item, "toRecipients")
                    + text(item, "ccRecipients") + text(item, "body")).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (matched++ >= offset && (pageSize <= 0 || found.size() < pageSize)) {
                item.remove("body");
                item.remove("bodyType");
                item.remove("attachments");
                found.add(item);
            }
        }
        return found;
    }

    /** A message as the gateway gives it: with its body and attachments when whole. */
    private static JsonObject item(Folder folder, Message message, boolean whole) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", folder.getFullName() + ":" + ((UIDFolder) folder).getUID(message));
        item.addProperty("internetMessageId", ((MimeMessage) message).getMessageID());
        item.addProperty("subject", message.getSubject());
        item.addProperty("from", addresses(message.getFrom()));
        item.addProperty("toRecipients", addresses(message.getRecipients(Message.RecipientType.TO)));
        item.addProperty("ccRecipients", addresses(message.getRecipients(Message.RecipientType.CC)));
        Date sent = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
        item.addProperty("dateTimeSent", sent == null ? 0 : sent.getTime());
        item.addProperty("isRead", message.isSet(Flags.Flag.SEEN) ? 1 : 0);
        item.addProperty("flag", message.isSet(Flags.Flag.FLAGGED) ? 1 : 0);
        JsonArray attachments = new JsonArray();
        parts(message, item, attachments, whole);
        item.addProperty("hasAttachments", attachments.size() > 0 ? 1 : 0);
        item.add("attachments", attachments);
        return item;
    }

    /** Walks the parts: the HTML (else the plain) text is the body, a part with a file name an attachment. */
    private static void parts(Part part, JsonObject item, JsonArray attachments, boolean whole) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                parts(multipart.getBodyPart(i), item, attachments, whole);
            }
        } else if (part.getFileName() != null || Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            JsonObject file = new JsonObject();
            file.addProperty("name", part.getFileName());
            file.addProperty("contentType", part.getContentType().split(";")[0].trim().toLowerCase(Locale.ROOT));
            if (whole) {
                byte[] data = part.getInputStream().readAllBytes();
                file.addProperty("size", data.length);
                file.addProperty("content", Base64.getEncoder().encodeToString(data));
            }
            attachments.add(file);
        } else if (whole && part.isMimeType("text/*") && (!item.has("body") || part.isMimeType("text/html"))) {
            item.addProperty("bodyType", part.isMimeType("text/html") ? "HTML" : "Text");
            item.addProperty("body", String.valueOf(part.getContent()));
        }
    }

    /**
     * Sends the mail from the user with the request's body, recipients (where it gives them) and attachments; keeps
     * a copy, read, in "Sent Items" (made when missing).
     */
    private static void send(Mailbox mailbox, MimeMessage mail, JsonObject request) throws Exception {
        mail.setFrom(new InternetAddress(mailbox.user));
        for (String[] field : new String[][]{{"toRecipients", "To"}, {"ccRecipients", "Cc"}, {"bccRecipients", "Bcc"}}) {
            String list = text(request, field[0]);
            if (list != null && !list.isEmpty()) {
                mail.setHeader(field[1], InternetAddress.toString(InternetAddress.parse(list)));
            }
        }
        JsonArray files = request.has("attachments") && request.get("attachments").isJsonArray()
                ? request.getAsJsonArray("attachments") : new JsonArray();
        String body = text(request, "body") == null ? "" : text(request, "body");
        if (files.size() == 0) {
            mail.setText(body, "UTF-8");
        } else {
            MimeMultipart mixed = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body, "UTF-8");
            mixed.addBodyPart(text);
            for (JsonElement element : files) {
                JsonObject file = element.getAsJsonObject();
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.setDataHandler(new DataHandler(new ByteArrayDataSource(
                        Base64.getDecoder().decode(text(file, "content")), text(file, "contentType"))));
                attachment.setFileName(text(file, "name"));
                attachment.setDisposition(Part.ATTACHMENT);
                mixed.addBodyPart(attachment);
            }
            mail.setContent(mixed);
        }
        mail.setSentDate(new Date());
        mail.saveChanges();
        Transport.send(mail);
        Folder sent = mailbox.store.getFolder(SENT);
        if (!sent.exists()) {
            sent.create(Folder.HOLDS_MESSAGES);
        }
        mail.setFlag(Flags.Flag.SEEN, true);
        sent.appendMessages(new Message[]{mail});
    }

    private static String addresses(Address[] addresses) {
        return addresses == null ? null : InternetAddress.toUnicodeString(addresses);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    @Override
    public String describe() {
        return "Exchange gateway (JSON over HTTP, on the mail server's mailboxes): http://127.0.0.1:" + http.port();
    }

    @Override
    public void close() {
        if (http != null) {
            http.close();
        }
    }
}
