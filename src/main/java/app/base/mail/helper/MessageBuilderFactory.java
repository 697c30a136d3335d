package app.base.mail.helper;

import android.content.res.Resources;
import android.text.TextUtils;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.internet.MimeMessage;

import java.text.DateFormat;

import app.base.mail.builder.MessageBuilder;

/**
 * Starts the builder of a quick reply to a message: "Re: " subject, threading headers and the
 * original text quoted under the new one.
 */
public final class MessageBuilderFactory {

    private static final String REPLY_PREFIX = "Re: ";

    private MessageBuilderFactory() {
    }

    public static MessageBuilder create(Message original, String body, Account account, Resources resources) {
        MessageBuilder builder = new MessageBuilder(account).setText(body);
        if (original == null) {
            return builder;
        }
        String subject = original.getSubject() == null ? "" : original.getSubject();
        if (!subject.regionMatches(true, 0, REPLY_PREFIX, 0, REPLY_PREFIX.length())) {
            subject = REPLY_PREFIX + subject;
        }
        builder.setSubject(subject);
        String messageId = original.getMessageId();
        if (!TextUtils.isEmpty(messageId)) {
            builder.setInReplyTo(messageId);
            String references = messageId;
            if (original instanceof MimeMessage) {
                String[] previous = ((MimeMessage) original).getReferences();
                if (previous.length > 0) {
                    references = TextUtils.join(" ", previous) + " " + messageId;
                }
            }
            builder.setReferences(references);
        }
        if (original instanceof MimeMessage && ((MimeMessage) original).getBody() != null) {
            builder.setQuotedText(quote((MimeMessage) original));
        }
        return builder;
    }

    /** "On <date>, <sender> wrote:" and the original lines, each with "> ". */
    private static String quote(MimeMessage original) {
        StringBuilder sb = new StringBuilder();
        Address[] from = original.getFrom();
        String sender = from.length > 0 ? from[0].toString() : "";
        String date = original.getSentDate() == null ? ""
                : DateFormat.getDateTimeInstance().format(original.getSentDate());
        sb.append(date).append(", ").append(sender).append(":\n");
        for (String line : original.getBody().split("\n", -1)) {
            sb.append("> ").append(line).append('\n');
        }
        return sb.toString();
    }
}
