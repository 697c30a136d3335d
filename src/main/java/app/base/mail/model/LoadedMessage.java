package app.base.mail.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.base.mail.helper.HtmlUtils;

/**
 * A message ready for the message screen: its HTML to show, the attachments listed under it,
 * the inline images the HTML refers to, and how "cid:" links find those images.
 */
public class LoadedMessage {

    public final LocalMessage message;
    public List<AttachmentViewInfo> attachments;
    public List<AttachmentViewInfo> inlineAttachments;
    public String htmlContent;
    public InlineImageResolver imageResolver;

    public LoadedMessage(LocalMessage message) {
        this.message = message;
    }

    /**
     * Splits the attachments into listed and inline ones, and builds the HTML: an HTML body as it
     * is, a plain text body escaped (line breaks kept), no body as null.
     */
    public void prepareContent() {
        List<AttachmentViewInfo> listed = new ArrayList<>();
        List<AttachmentViewInfo> inline = new ArrayList<>();
        for (AttachmentViewInfo info : message.getAttachments()) {
            if (info.inlineAttachment) {
                inline.add(info);
            } else {
                listed.add(info);
            }
        }
        attachments = listed;
        inlineAttachments = inline;
        String body = message.getBody();
        if (body == null) {
            htmlContent = null;
        } else if ("text/html".equalsIgnoreCase(message.getMimeType())) {
            htmlContent = body;
        } else {
            htmlContent = HtmlUtils.escape(body).replace("\n", "<br>");
        }
        imageResolver = contentId -> {
            for (AttachmentViewInfo info : inlineAttachments) {
                if (info.part != null && contentId != null && contentId.equals(stripBrackets(info.part.getContentId()))) {
                    return info.getUri();
                }
            }
            return (Uri) null;
        };
    }

    private static String stripBrackets(String contentId) {
        if (contentId == null) {
            return null;
        }
        String id = contentId.trim();
        if (id.startsWith("<") && id.endsWith(">")) {
            id = id.substring(1, id.length() - 1);
        }
        return id;
    }
}
