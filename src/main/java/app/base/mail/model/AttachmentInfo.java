package app.base.mail.model;

import android.net.Uri;

/**
 * One attachment of a message: its name, size, type and the content URI it is read from.
 */
public class AttachmentInfo {

    /** Size when the message does not tell it. */
    public static final long UNKNOWN_SIZE = -1;

    public final Uri uri;
    public final String displayName;
    public final long size;
    public final String mimeType;
    /** The MIME part it came from (Content-Disposition, Content-ID). */
    public final Part part;

    public AttachmentInfo(Uri uri, String displayName, long size, String mimeType, Part part) {
        this.uri = uri;
        this.displayName = displayName;
        this.size = size;
        this.mimeType = mimeType;
        this.part = part;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The headers of an attachment's MIME part that the screens read. */
    public static class Part {
        private final String disposition;
        private final String contentId;

        public Part(String disposition, String contentId) {
            this.disposition = disposition;
            this.contentId = contentId;
        }

        public String getDisposition() {
            return disposition;
        }

        public String getContentId() {
            return contentId;
        }
    }
}
