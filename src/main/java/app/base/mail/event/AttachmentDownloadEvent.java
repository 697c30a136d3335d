package app.base.mail.event;

import app.base.mail.model.AttachmentViewInfo;

/** Posted when an attachment's download has finished. */
public class AttachmentDownloadEvent {

    private final AttachmentViewInfo attachment;

    public AttachmentDownloadEvent(AttachmentViewInfo attachment) {
        this.attachment = attachment;
    }

    public AttachmentViewInfo getAttachment() {
        return attachment;
    }
}
