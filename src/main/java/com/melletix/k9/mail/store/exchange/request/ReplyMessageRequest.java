package com.melletix.k9.mail.store.exchange.request;

import java.util.List;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;

/**
 * Body of the Exchange gateway's reply call (replyAll and hasAttachments are 1 or 0).
 */
public class ReplyMessageRequest {

    private String itemId;
    private String body;
    private int replyAll;
    private int hasAttachments;
    private List<ExAttachment> attachments;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getReplyAll() {
        return replyAll;
    }

    public void setReplyAll(int replyAll) {
        this.replyAll = replyAll;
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
