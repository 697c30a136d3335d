package com.melletix.k9.mail.internet;

import android.util.Base64;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a message as the server keeps it (RFC 822 with MIME) into a {@link MimeMessage}: its
 * headers (encoded words decoded), addresses, date, the text of its body (the HTML part when
 * there is one, else the plain text part), the number of its attachments and their parts.
 */
public final class MimeParser {

    private static final Pattern ENCODED_WORD = Pattern.compile("=\\?([^?]+)\\?([bBqQ])\\?([^?]*)\\?=");

    private MimeParser() {
    }

    public static void parse(byte[] raw, MimeMessage message) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Part part = Part.split(text);
        for (String[] header : part.headers) {
            String name = header[0];
            String value = decodeHeader(header[1]);
            if (name.equalsIgnoreCase("From")) {
                Address[] from = Address.parse(value);
                message.setFrom(from.length > 0 ? from[0] : null);
            } else if (name.equalsIgnoreCase("To")) {
                message.setRecipients(Message.RecipientType.TO, Address.parse(value));
            } else if (name.equalsIgnoreCase("CC")) {
                message.setRecipients(Message.RecipientType.CC, Address.parse(value));
            } else if (name.equalsIgnoreCase("BCC")) {
                message.setRecipients(Message.RecipientType.BCC, Address.parse(value));
            } else if (name.equalsIgnoreCase("Reply-To")) {
                message.setReplyTo(Address.parse(value));
            } else if (name.equalsIgnoreCase("Date")) {
                message.setSentDate(parseDate(value));
            } else if (name.equalsIgnoreCase("Message-ID")) {
                message.setMessageId(value.trim());
            } else if (name.equalsIgnoreCase(MimeHeader.HEADER_CONTENT_TYPE)) {
                continue;
            } else {
                message.addHeader(name, value);
            }
        }
        Body body = new Body();
        body.message = message;
        collect(part, body);
        if (body.html != null) {
            message.setBody(body.html, "text/html");
        } else {
            message.setBody(body.plain == null ? "" : body.plain, "text/plain");
        }
        message.setAttachmentCount(body.attachments);
    }

    private static final class Body {
        MimeMessage message;
        String html;
        String plain;
        int attachments;
    }

    /** Walks the parts: the first HTML and plain text parts inline are the body, the rest are attachments. */
    private static void collect(Part part, Body body) {
        String contentType = part.header(MimeHeader.HEADER_CONTENT_TYPE);
        String mimeType = contentType == null ? "text/plain" : contentType.split(";")[0].trim().toLowerCase(Locale.US);
        String disposition = part.header(MimeHeader.HEADER_CONTENT_DISPOSITION);
        boolean attachment = (disposition != null && disposition.trim().toLowerCase(Locale.US).startsWith("attachment"))
                || parameter(disposition, "filename") != null || parameter(contentType, "name") != null;
        if (mimeType.startsWith("multipart/")) {
            String boundary = parameter(contentType, "boundary");
            if (boundary != null) {
                for (String child : splitMultipart(part.body, boundary)) {
                    collect(Part.split(child), body);
                }
            }
            return;
        }
        if (!attachment && mimeType.equals("text/html") && body.html == null) {
            body.html = decodeBody(part, contentType);
        } else if (!attachment && mimeType.equals("text/plain") && body.plain == null) {
            body.plain = decodeBody(part, contentType);
        } else {
            body.attachments++;
            String name = parameter(disposition, "filename");
            if (name == null) {
                name = parameter(contentType, "name");
            }
            body.message.getAttachmentParts().add(new MimeMessage.Attachment(
                    name == null ? "attachment-" + body.attachments : decodeHeader(name), mimeType, disposition,
                    part.header(MimeHeader.HEADER_CONTENT_ID),
                    decodeTransfer(part.body, part.header(MimeHeader.HEADER_CONTENT_TRANSFER_ENCODING))));
        }
    }

    private static String decodeBody(Part part, String contentType) {
        String encoding = part.header(MimeHeader.HEADER_CONTENT_TRANSFER_ENCODING);
        byte[] bytes = decodeTransfer(part.body, encoding);
        return new String(bytes, charset(parameter(contentType, "charset")));
    }

    static byte[] decodeTransfer(String body, String encoding) {
        String enc = encoding == null ? "" : encoding.trim().toLowerCase(Locale.US);
        if (enc.equals("base64")) {
            try {
                return Base64.decode(body.replaceAll("\\s", ""), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return body.getBytes(StandardCharsets.ISO_8859_1);
            }
        } else if (enc.equals("quoted-printable")) {
            return decodeQuotedPrintable(body, false);
        }
        return body.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] decodeQuotedPrintable(String text, boolean underscoreIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                if (i + 2 < text.length()
                        && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                    out.write(Character.digit(text.charAt(i + 1), 16) * 16 + Character.digit(text.charAt(i + 2), 16));
                    i += 2;
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '\r') {
                    i += (i + 2 < text.length() && text.charAt(i + 2) == '\n') ? 2 : 1;
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i += 1;
                } else {
                    out.write(c);
                }
            } else if (c == '_' && underscoreIsSpace) {
                out.write(' ');
            } else {
                out.write(c & 0xff);
            }
        }
        return out.toByteArray();
    }

    private static Charset charset(String name) {
        if (name != null) {
            try {
                String n = name.trim().toLowerCase(Locale.US);
                // gb2312 mail is mostly written in its superset
                if (n.equals("gb2312")) {
                    n = "gbk";
                }
                return Charset.forName(n);
            } catch (Exception ignored) {
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** A header value with its RFC 2047 encoded words decoded (the raw bytes taken as UTF-8 where they are 8-bit). */
    public static String decodeHeader(String value) {
        if (value == null) {
            return null;
        }
        String raw = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        Matcher matcher = ENCODED_WORD.matcher(raw);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            String between = raw.substring(last, matcher.start());
            // White space between two encoded words is dropped
            if (!(last > 0 && between.trim().isEmpty())) {
                out.append(between);
            }
            byte[] bytes = matcher.group(2).equalsIgnoreCase("B")
                    ? decodeTransfer(matcher.group(3), "base64")
                    : decodeQuotedPrintable(matcher.group(3), true);
            out.append(new String(bytes, charset(matcher.group(1))));
            last = matcher.end();
        }
        out.append(raw.substring(last));
        return out.toString();
    }

    public static String parameter(String headerValue, String name) {
        if (headerValue == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?i);\\s*" + Pattern.quote(name) + "\\*?=\\s*(\"([^\"]*)\"|[^;\\s]*)").matcher(headerValue);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(1);
    }

    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        String v = value.replaceAll("\\s*\\(.*\\)\\s*$", "").trim();
        String[] patterns = {"EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z",
                "EEE, d MMM yyyy HH:mm:ss z", "dd-MMM-yyyy HH:mm:ss Z"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            Date date = format.parse(v, new ParsePosition(0));
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static List<String> splitMultipart(String body, String boundary) {
        List<String> parts = new ArrayList<>();
        String delimiter = "--" + boundary;
        int index = body.indexOf(delimiter);
        while (index >= 0) {
            int start = body.indexOf('\n', index);
            if (start < 0 || body.startsWith(delimiter + "--", index)) {
                break;
            }
            int next = body.indexOf("\n" + delimiter, start);
            if (next < 0) {
                parts.add(body.substring(start + 1));
                break;
            }
            int end = next > 0 && body.charAt(next - 1) == '\r' ? next - 1 : next;
            parts.add(body.substring(start + 1, Math.max(start + 1, end)));
            index = next + 1;
        }
        return parts;
    }

    /** A part: its unfolded headers and its body text (bytes as ISO-8859-1 chars). */
    private static final class Part {
        final List<String[]> headers = new ArrayList<>();
        String body = "";

        String header(String name) {
            for (String[] header : headers) {
                if (header[0].equalsIgnoreCase(name)) {
                    return header[1];
                }
            }
            return null;
        }

        static Part split(String text) {
            Part part = new Part();
            int pos = 0;
            StringBuilder current = null;
            String currentName = null;
            while (pos < text.length()) {
                int eol = text.indexOf('\n', pos);
                String line = eol < 0 ? text.substring(pos) : text.substring(pos, eol);
                pos = eol < 0 ? text.length() : eol + 1;
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length() - 1);
                }
                if (line.isEmpty()) {
                    break;
                }
                if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && current != null) {
                    current.append(' ').append(line.trim());
                    continue;
                }
                if (currentName != null) {
                    part.headers.add(new String[]{currentName, current.toString()});
                }
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    currentName = null;
                    current = null;
                    continue;
                }
                currentName = line.substring(0, colon).trim();
                current = new StringBuilder(line.substring(colon + 1).trim());
            }
            if (currentName != null) {
                part.headers.add(new String[]{currentName, current.toString()});
            }
            part.body = pos < text.length() ? text.substring(pos) : "";
            return part;
        }
    }
}
