package com.melletix.k9.mail.store.imap;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** IMAP's modified UTF-7 for mailbox names (RFC 3501 5.1.3). */
final class FolderNameCodec {

    private FolderNameCodec() {
    }

    static String encode(String name) {
        StringBuilder out = new StringBuilder();
        StringBuilder pending = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= 0x20 && c <= 0x7e) {
                flush(out, pending);
                out.append(c == '&' ? "&-" : String.valueOf(c));
            } else {
                pending.append(c);
            }
        }
        flush(out, pending);
        return out.toString();
    }

    private static void flush(StringBuilder out, StringBuilder pending) {
        if (pending.length() == 0) {
            return;
        }
        String b64 = Base64.encodeToString(pending.toString().getBytes(StandardCharsets.UTF_16BE), Base64.NO_WRAP | Base64.NO_PADDING);
        out.append('&').append(b64.replace('/', ',')).append('-');
        pending.setLength(0);
    }

    static String decode(String name) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < name.length()) {
            char c = name.charAt(i);
            if (c == '&') {
                int end = name.indexOf('-', i);
                if (end < 0) {
                    out.append(name.substring(i));
                    break;
                }
                if (end == i + 1) {
                    out.append('&');
                } else {
                    try {
                        byte[] bytes = Base64.decode(name.substring(i + 1, end).replace(',', '/'), Base64.DEFAULT);
                        out.append(new String(bytes, StandardCharsets.UTF_16BE));
                    } catch (IllegalArgumentException e) {
                        out.append(name, i, end + 1);
                    }
                }
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
