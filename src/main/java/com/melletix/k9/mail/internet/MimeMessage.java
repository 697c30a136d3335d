package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A message kept as MIME header fields plus its text body, attachment count and attachment parts. The address
 * fields are parsed once and written back to the header, so both views agree.
 */
public class MimeMessage extends Message {

    private final MimeHeader mHeader = new MimeHeader();
    private Address[] mFrom;
    private Address[] mTo;
    private Address[] mCc;
    private Address[] mBcc;
    private Address[] mReplyTo;
    private String mMessageId;
    private String[] mReferences;
    private String[] mInReplyTo;
    private Date mSentDate;
    private String mBody;
    private String mMimeType = "text/plain";
    private int mAttachmentCount;
    private final List<Attachment> mAttachments = new ArrayList<>();

    public MimeHeader getHeaders() {
        return mHeader;
    }

    public String[] getHeader(String name) {
        return mHeader.getHeader(name);
    }

    public String getFirstHeader(String name) {
        return mHeader.getFirstHeader(name);
    }

    public void setHeader(String name, String value) {
        mHeader.setHeader(name, value);
    }

    public void addHeader(String name, String value) {
        mHeader.addHeader(name, value);
    }

    public void removeHeader(String name) {
        mHeader.removeHeader(name);
    }

    @Override
    public String getSubject() {
        return mHeader.getFirstHeader(MimeHeader.SUBJECT);
    }

    @Override
    public void setSubject(String subject) {
        mHeader.setHeader(MimeHeader.SUBJECT, subject);
    }

    @Override
    public Date getSentDate() {
        return mSentDate;
    }

    @Override
    public void setSentDate(Date sentDate) {
        mSentDate = sentDate;
        if (sentDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            mHeader.setHeader("Date", format.format(sentDate));
        } else {
            mHeader.removeHeader("Date");
        }
    }

    @Override
    public Address[] getRecipients(RecipientType type) {
        Address[] addresses;
        switch (type) {
            case TO:
                addresses = mTo;
                break;
            case CC:
                addresses = mCc;
                break;
            case BCC:
                addresses = mBcc;
                break;
            default:
                addresses = Address.parse(mHeader.getFirstHeader(headerName(type)));
                break;
        }
        return addresses == null ? new Address[0] : addresses;
    }

    @Override
    public void setRecipients(RecipientType type, Address[] addresses) {
        switch (type) {
            case TO:
                mTo = addresses;
                break;
            case CC:
                mCc = addresses;
                break;
            case BCC:
                mBcc = addresses;
                break;
            default:
                break;
        }
        String name = headerName(type);
        if (addresses == null || addresses.length == 0) {
            mHeader.removeHeader(name);
        } else {
            mHeader.setHeader(name, Address.toString(addresses));
        }
    }

    private static String headerName(RecipientType type) {
        switch (type) {
            case TO:
                return "To";
            case CC:
                return "CC";
            case BCC:
                return "BCC";
            case X_ORIGINAL_TO:
                return "X-Original-To";
            case DELIVERED_TO:
                return "Delivered-To";
            default:
                return "X-Envelope-To";
        }
    }

    @Override
    public Address[] getFrom() {
        return mFrom == null ? new Address[0] : mFrom;
    }

    @Override
    public void setFrom(Address from) {
        if (from != null) {
            mHeader.setHeader("From", from.toString());
            mFrom = new Address[]{from};
        } else {
            mHeader.removeHeader("From");
            mFrom = null;
        }
    }

    @Override
    public Address[] getReplyTo() {
        return mReplyTo == null ? new Address[0] : mReplyTo;
    }

    @Override
    public void setReplyTo(Address[] replyTo) {
        if (replyTo == null || replyTo.length == 0) {
            mHeader.removeHeader("Reply-to");
            mReplyTo = null;
        } else {
            mHeader.setHeader("Reply-to", Address.toString(replyTo));
            mReplyTo = replyTo;
        }
    }

    @Override
    public String getMessageId() {
        if (mMessageId == null) {
            mMessageId = mHeader.getFirstHeader("Message-ID");
        }
        return mMessageId;
    }

    @Override
    public void setMessageId(String messageId) {
        mHeader.setHeader("Message-ID", messageId);
        mMessageId = messageId;
    }

    /** A new unique Message-ID in the sender's domain ("<uuid@host>"). */
    public void generateMessageId() {
        String hostname = null;
        if (mFrom != null && mFrom.length >= 1) {
            hostname = mFrom[0].getHostname();
        }
        if (hostname == null) {
            hostname = "email.android.com";
        }
        setMessageId("<" + UUID.randomUUID().toString().toUpperCase(Locale.US) + "@" + hostname + ">");
    }

    public String[] getReferences() {
        return mReferences == null ? new String[0] : mReferences;
    }

    public void setReferences(String references) {
        mHeader.setHeader("References", references);
        mReferences = references == null ? null : references.trim().split("\\s+");
    }

    public String[] getInReplyTo() {
        return mInReplyTo == null ? new String[0] : mInReplyTo;
    }

    public void setInReplyTo(String inReplyTo) {
        mHeader.setHeader("In-Reply-To", inReplyTo);
        mInReplyTo = inReplyTo == null ? null : new String[]{inReplyTo};
    }

    public String getBody() {
        return mBody;
    }

    /** The text body and its type ("text/plain" or "text/html"). */
    public void setBody(String body, String mimeType) {
        mBody = body;
        if (mimeType != null) {
            mMimeType = mimeType;
        }
        mHeader.setHeader(MimeHeader.HEADER_CONTENT_TYPE, mMimeType + "; charset=utf-8");
    }

    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public int getAttachmentCount() {
        return mAttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        mAttachmentCount = attachmentCount;
    }

    /** The attachment parts that the message was read with (MimeParser), in their order. */
    public List<Attachment> getAttachmentParts() {
        return mAttachments;
    }

    /** One attachment part: its file name, type, disposition, Content-ID and decoded content. */
    public static class Attachment {
        public final String name;
        public final String mimeType;
        public final String disposition;
        public final String contentId;
        public final byte[] data;

        public Attachment(String name, String mimeType, String disposition, String contentId, byte[] data) {
            this.name = name;
            this.mimeType = mimeType;
            this.disposition = disposition;
            this.contentId = contentId;
            this.data = data;
        }
    }
}
