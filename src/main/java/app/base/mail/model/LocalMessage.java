package app.base.mail.model;

import com.melletix.k9.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A message as the device keeps it for an account: the MIME message plus the account it belongs
 * to, its attachments and whether its body is on the device.
 */
public class LocalMessage extends MimeMessage {

    private final String accountUuid;
    private final List<AttachmentViewInfo> attachments = new ArrayList<>();
    private boolean bodyLoaded;

    public LocalMessage(String accountUuid, String uid) {
        this.accountUuid = accountUuid;
        setUid(uid);
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public List<AttachmentViewInfo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentViewInfo> list) {
        attachments.clear();
        if (list != null) {
            attachments.addAll(list);
        }
        setAttachmentCount(countNonInline());
    }

    private int countNonInline() {
        int count = 0;
        for (AttachmentViewInfo info : attachments) {
            if (!info.inlineAttachment) {
                count++;
            }
        }
        return count;
    }

    public boolean isBodyLoaded() {
        return bodyLoaded;
    }

    @Override
    public void setBody(String body, String mimeType) {
        super.setBody(body, mimeType);
        bodyLoaded = body != null;
    }
}
