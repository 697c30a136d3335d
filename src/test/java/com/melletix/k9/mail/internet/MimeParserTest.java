package com.melletix.k9.mail.internet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** A fetched message read into its body and attachment parts (what the message screen lists and downloads). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeParserTest {

    private static final String RAW = "From: Bob <bob@example.com>\r\n"
            + "To: alice@example.com\r\n"
            + "Subject: =?UTF-8?B?UmVwb3J0IMO8?=\r\n"
            + "Content-Type: multipart/mixed; boundary=\"outer\"\r\n"
            + "\r\n"
            + "--outer\r\n"
            + "Content-Type: multipart/related; boundary=\"inner\"\r\n"
            + "\r\n"
            + "--inner\r\n"
            + "Content-Type: text/html; charset=utf-8\r\n"
            + "\r\n"
            + "<p>See <img src=\"cid:logo@x\"></p>\r\n"
            + "--inner\r\n"
            + "Content-Type: image/png\r\n"
            + "Content-ID: <logo@x>\r\n"
            + "Content-Transfer-Encoding: base64\r\n"
            + "\r\n"
            + "iVBORw==\r\n"
            + "--inner--\r\n"
            + "--outer\r\n"
            + "Content-Type: text/csv; name=\"=?UTF-8?Q?Zahlen_=C3=BC.csv?=\"\r\n"
            + "Content-Disposition: attachment; filename=\"=?UTF-8?Q?Zahlen_=C3=BC.csv?=\"\r\n"
            + "Content-Transfer-Encoding: base64\r\n"
            + "\r\n"
            + "YSwxCmIsMg==\r\n"
            + "--outer--\r\n";

    @Test
    public void htmlBodyAnInlineImageAndAnAttachment() {
        MimeMessage message = new MimeMessage();
        MimeParser.parse(RAW.getBytes(StandardCharsets.ISO_8859_1), message);
        assertEquals("Report \u00fc", message.getSubject());
        assertEquals("text/html", message.getMimeType());
        assertEquals("<p>See <img src=\"cid:logo@x\"></p>", message.getBody().trim());
        assertEquals(2, message.getAttachmentCount());

        MimeMessage.Attachment image = message.getAttachmentParts().get(0);
        assertEquals("<logo@x>", image.contentId);
        assertEquals("image/png", image.mimeType);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, image.data);

        MimeMessage.Attachment csv = message.getAttachmentParts().get(1);
        assertEquals("Zahlen \u00fc.csv", csv.name);
        assertEquals("a,1\nb,2", new String(csv.data, StandardCharsets.UTF_8));
    }

    /** Inline text parts after the body (a second plain text, a calendar) are the message's attachments, not dropped. */
    @Test
    public void laterInlineTextPartsAreAttachments() {
        String raw = "Content-Type: multipart/mixed; boundary=\"b\"\r\n"
                + "\r\n"
                + "--b\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n"
                + "Content-Disposition: inline\r\n"
                + "\r\n"
                + "See you there.\r\n"
                + "--b\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n"
                + "Content-Disposition: inline\r\n"
                + "\r\n"
                + "Agenda: figures.\r\n"
                + "--b\r\n"
                + "Content-Type: text/calendar; charset=utf-8; method=REQUEST\r\n"
                + "Content-Disposition: inline\r\n"
                + "\r\n"
                + "BEGIN:VCALENDAR\r\n"
                + "--b--\r\n";
        MimeMessage message = new MimeMessage();
        MimeParser.parse(raw.getBytes(StandardCharsets.ISO_8859_1), message);
        assertEquals("See you there.", message.getBody().trim());
        assertEquals(2, message.getAttachmentCount());
        assertEquals("text/plain", message.getAttachmentParts().get(0).mimeType);
        assertEquals("Agenda: figures.", new String(message.getAttachmentParts().get(0).data, StandardCharsets.UTF_8));
        assertEquals("text/calendar", message.getAttachmentParts().get(1).mimeType);
    }
}
