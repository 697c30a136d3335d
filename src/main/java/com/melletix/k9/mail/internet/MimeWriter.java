package com.melletix.k9.mail.internet;

import android.util.Base64;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Writes a {@link MimeMessage} as RFC 822 text to hand to a server: its headers (non-ASCII text as
 * encoded words, no BCC), its text body as UTF-8 in base64, and its attachment parts (multipart/mixed).
 */
public final class MimeWriter {

    private MimeWriter() {
    }

    public static byte[] write(MimeMessage message) {
        StringBuilder out = new StringBuilder();
        writeAddresses(out, "From", message.getFrom());
        writeAddresses(out, "To", message.getRecipients(Message.RecipientType.TO));
        writeAddresses(out, "CC", message.getRecipients(Message.RecipientType.CC));
        writeAddresses(out, "Reply-To", message.getReplyTo());
        for (String name : message.getHeaders().getHeaderNames()) {
            String lower = name.toLowerCase(Locale.US);
            if (lower.equals("from") || lower.equals("to") || lower.equals("cc") || lower.equals("bcc")
                    || lower.equals("reply-to") || lower.equals("mime-version")
                    || lower.equals("content-type") || lower.equals("content-transfer-encoding")) {
                continue;
            }
            for (String value : message.getHeader(name)) {
                out.append(name).append(": ").append(encodeWord(value)).append("\r\n");
            }
        }
        out.append("MIME-Version: 1.0\r\n");
        String boundary = null;
        if (!message.getAttachmentParts().isEmpty()) {
            boundary = "----=_Part_" + UUID.randomUUID().toString().replace("-", "");
            out.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
            out.append("--").append(boundary).append("\r\n");
        }
        out.append("Content-Type: ").append(message.getMimeType()).append("; charset=utf-8\r\n");
        out.append("Content-Transfer-Encoding: base64\r\n\r\n");
        String body = message.getBody() == null ? "" : message.getBody();
        writeBase64(out, body.getBytes(StandardCharsets.UTF_8));
        if (boundary != null) {
            // each attachment a part of its own, its content in base64
            for (MimeMessage.Attachment part : message.getAttachmentParts()) {
                String name = encodeWord(part.name).replace("\"", "");
                out.append("--").append(boundary).append("\r\n");
                out.append("Content-Type: ").append(part.mimeType).append("; name=\"").append(name).append("\"\r\n");
                out.append("Content-Disposition: attachment; filename=\"").append(name).append("\"\r\n");
                if (part.contentId != null) {
                    out.append("Content-ID: ").append(part.contentId).append("\r\n");
                }
                out.append("Content-Transfer-Encoding: base64\r\n\r\n");
                writeBase64(out, part.data);
            }
            out.append("--").append(boundary).append("--\r\n");
        }
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static void writeBase64(StringBuilder out, byte[] data) {
        String encoded = Base64.encodeToString(data, Base64.NO_WRAP);
        for (int i = 0; i < encoded.length(); i += 76) {
            out.append(encoded, i, Math.min(encoded.length(), i + 76)).append("\r\n");
        }
    }

    private static void writeAddresses(StringBuilder out, String name, Address[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return;
        }
        out.append(name).append(": ");
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                out.append(", ");
            }
            Address address = addresses[i];
            if (address.getPersonal() != null && !address.getPersonal().isEmpty()) {
                String personal = address.getPersonal();
                out.append(isAscii(personal) ? "\"" + personal.replace("\"", "\\\"") + "\"" : encodeWord(personal));
                out.append(" <").append(address.getAddress()).append('>');
            } else {
                out.append(address.getAddress());
            }
        }
        out.append("\r\n");
    }

    /** The text as it is when ASCII, else as one UTF-8 base64 encoded word. */
    public static String encodeWord(String text) {
        if (text == null || isAscii(text)) {
            return text == null ? "" : text;
        }
        return "=?UTF-8?B?" + Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "?=";
    }

    private static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 126 || (text.charAt(i) < 32 && text.charAt(i) != '\t')) {
                return false;
            }
        }
        return true;
    }
}
