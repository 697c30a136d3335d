package com.melletix.k9.mail.store.exchange.request;

import java.util.List;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;

/**
 * Body of the Exchange gateway's send call (hasAttachments is 1 or 0; recipients as address lists).
 */
public class SendMessageRequest {

    private String subject;
    private String body;
    private String toRecipients;
    private String ccRecipients;
    private String bccRecipients;
    private int hasAttachments;
    private List<ExAttachment> attachments;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getToRecipients() {
        return toRecipients;
    }

    public void setToRecipients(String toRecipients) {
        this.toRecipients = toRecipients;
    }

    public String getCcRecipients() {
        return ccRecipients;
    }

    public void setCcRecipients(String ccRecipients) {
        this.ccRecipients = ccRecipients;
    }

    public String getBccRecipients() {
        return bccRecipients;
    }

    public void setBccRecipients(String bccRecipients) {
        this.bccRecipients = bccRecipients;
    }

    public int getHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(int hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public List<ExAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ExAttachment> attachments) {
        this.attachments = attachments;
    }
}
