package app.base.mail.model;

import android.net.Uri;

/**
 * Finds the inline attachment a "cid:" link of the HTML body names.
 */
public interface InlineImageResolver {

    /** The content URI of the attachment with that Content-ID, or null. */
    Uri getAttachmentUriForContentId(String contentId);
}
