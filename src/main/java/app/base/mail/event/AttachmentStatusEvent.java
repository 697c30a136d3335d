package app.base.mail.event;

/**
 * Posted when an attachment download stopped without finishing (failed or cancelled); the
 * attachment screen goes back to its state before the download.
 */
public class AttachmentStatusEvent {

    private final String tag;
    private final Throwable error;

    public AttachmentStatusEvent(String tag, Throwable error) {
        this.tag = tag;
        this.error = error;
    }

    public String getTag() {
        return tag;
    }

    public Throwable getError() {
        return error;
    }
}
