package com.melletix.k9.mail.store.exchange.model;

import java.util.List;

/**
 * A message (item) as the Exchange gateway gives it: in a folder's listing and search without its
 * body and attachments, whole when fetched. Addresses are lists as the requests send them
 * ("Name <address>, ..."); isRead, flag and hasAttachments are 1 or 0.
 */
public class ExMessage {

    private String itemId;
    private String internetMessageId;
    private String subject;
    private String from;
    private String toRecipients;
    private String ccRecipients;
    private long dateTimeSent;
    private int isRead;
    private int flag;
    private int hasAttachments;
    /** "HTML" or "Text" */
    private String bodyType;
    private String body;
    private List<ExAttachment> attachments;

    public String getItemId() {
        return itemId;
    }

    public String getInternetMessageId() {
        return internetMessageId;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public String getToRecipients() {
        return toRecipients;
    }

    public String getCcRecipients() {
        return ccRecipients;
    }

    public long getDateTimeSent() {
        return dateTimeSent;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getFlag() {
        return flag;
    }

    public int getHasAttachments() {
        return hasAttachments;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getBody() {
        return body;
    }

    public List<ExAttachment> getAttachments() {
        return attachments;
    }
}
