package app.base.mail.model;

import android.net.Uri;

/**
 * An attachment as the message screens show it: whether its content is on the device
 * (contentAvailable) and whether this screen has downloaded it.
 */
public class AttachmentViewInfo extends AttachmentInfo {

    public boolean inlineAttachment;
    public boolean contentAvailable;
    public boolean downloaded;

    public AttachmentViewInfo(Uri uri, String displayName, long size, String mimeType, Part part,
                              boolean inlineAttachment, boolean contentAvailable) {
        super(uri, displayName, size, mimeType, part);
        this.inlineAttachment = inlineAttachment;
        this.contentAvailable = contentAvailable;
        this.downloaded = contentAvailable;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
