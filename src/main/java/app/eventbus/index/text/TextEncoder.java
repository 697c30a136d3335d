package app.eventbus.index.text;

import java.nio.charset.StandardCharsets;

/**
 * Turns report text into the bytes that are uploaded (UTF-8).
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    /** The text's UTF-8 bytes; none for null. */
    public static byte[] encode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
