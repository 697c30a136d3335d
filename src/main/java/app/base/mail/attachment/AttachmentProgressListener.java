package app.base.mail.attachment;

/**
 * Follows the download of one attachment: the tag names which (the attachment's disposition
 * header), onProgress gets the bytes read so far.
 */
public interface AttachmentProgressListener {

    String getTag();

    void onProgress(long count);
}
