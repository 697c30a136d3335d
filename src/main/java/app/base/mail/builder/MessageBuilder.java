package app.base.mail.builder;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.base.mail.message.MessageReference;

/**
 * Builds the MIME message of a reply, a forward or a new mail from the compose fields and its
 * attachments, and reports it to a listener.
 */
public class MessageBuilder {

    public interface MessageBuildListener {
        void onMessageBuildSuccess(MimeMessage message, boolean signingNotSupported);

        void onMessageBuildCancel();

        void onMessageBuildException(MessagingException exception);

        void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode);
    }

    private final Account account;
    private String subject;
    private String text;
    private String quotedText;
    private List<Address> to = new ArrayList<>();
    private List<Address> cc = new ArrayList<>();
    private List<Address> bcc = new ArrayList<>();
    private MessageReference reference;
    private MimeHeader.ReplyType replyType;
    private String inReplyTo;
    private String references;
    private boolean draft;
    private List<MimeMessage.Attachment> attachments = new ArrayList<>();

    public MessageBuilder(Account account) {
        this.account = account;
    }

    public MessageBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public MessageBuilder setText(String text) {
        this.text = text;
        return this;
    }

    /** The original text quoted under a reply or forward. */
    public MessageBuilder setQuotedText(String quotedText) {
        this.quotedText = quotedText;
        return this;
    }

    public MessageBuilder setTo(List<Address> to) {
        this.to = to == null ? new ArrayList<>() : to;
        return this;
    }

    public MessageBuilder setCc(List<Address> cc) {
        this.cc = cc == null ? new ArrayList<>() : cc;
        return this;
    }

    public MessageBuilder setBcc(List<Address> bcc) {
        this.bcc = bcc == null ? new ArrayList<>() : bcc;
        return this;
    }

    public MessageBuilder setReference(MessageReference reference) {
        this.reference = reference;
        return this;
    }

    public MessageReference getReference() {
        return reference;
    }

    public MessageBuilder setReplyType(MimeHeader.ReplyType replyType) {
        this.replyType = replyType;
        return this;
    }

    public MessageBuilder setInReplyTo(String inReplyTo) {
        this.inReplyTo = inReplyTo;
        return this;
    }

    public MessageBuilder setReferences(String references) {
        this.references = references;
        return this;
    }

    /** The files sent with the text (picked, or carried on from a forwarded or saved mail). */
    public MessageBuilder setAttachments(List<MimeMessage.Attachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<>() : attachments;
        return this;
    }

    public MessageBuilder setDraft(boolean draft) {
        this.draft = draft;
        return this;
    }

    public boolean isDraft() {
        return draft;
    }

    /** Builds at once and reports the result; a message without any recipient is only a draft. */
    public void build(MessageBuildListener listener) {
        try {
            listener.onMessageBuildSuccess(buildMessage(), false);
        } catch (MessagingException e) {
            listener.onMessageBuildException(e);
        }
    }

    MimeMessage buildMessage() throws MessagingException {
        if (!draft && to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
            throw new MessagingException("No recipients");
        }
        MimeMessage message = new MimeMessage();
        message.setSentDate(new Date());
        message.setFrom(new Address(account.getEmail(), account.getName()));
        message.setRecipients(Message.RecipientType.TO, to.toArray(new Address[0]));
        message.setRecipients(Message.RecipientType.CC, cc.toArray(new Address[0]));
        message.setRecipients(Message.RecipientType.BCC, bcc.toArray(new Address[0]));
        message.setSubject(subject);
        if (!TextUtils.isEmpty(inReplyTo)) {
            message.setInReplyTo(inReplyTo);
        }
        if (!TextUtils.isEmpty(references)) {
            message.setReferences(references);
        }
        if (replyType != null) {
            message.setHeader("X-Reply-Type", replyType.name());
        }
        message.generateMessageId();
        String body = text == null ? "" : text;
        if (!TextUtils.isEmpty(quotedText)) {
            body = body + "\n\n" + quotedText;
        }
        message.setBody(body, "text/plain");
        message.getAttachmentParts().addAll(attachments);
        message.setAttachmentCount(attachments.size());
        if (draft) {
            message.setFlag(Flag.DRAFT, true);
        }
        return message;
    }
}
