package app.base.mail.event;

/** Posted while an attachment of the list downloads: its position and percent done. */
public class AttachmentProgressEvent {

    private final int position;
    private final int progress;

    public AttachmentProgressEvent(int position, int progress) {
        this.position = position;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
