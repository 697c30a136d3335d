package app.base.mail.message;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.drarezo.log.MLog;

import org.greenrobot.eventbus.EventBus;

import app.base.mail.event.AttachmentDownloadEvent;
import app.base.mail.model.AttachmentViewInfo;
import app.base.mail.model.LoadedMessage;

/**
 * Looks on a background thread which attachments of a message are already on the device, marks
 * them, and posts an AttachmentDownloadEvent for each so the list shows them as downloaded.
 */
public class AttachmentLoader extends Thread {

    private final Context context;
    private final LoadedMessage loadedMessage;

    public AttachmentLoader(Context context, LoadedMessage loadedMessage) {
        super("AttachmentLoader");
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.loadedMessage = loadedMessage;
    }

    @Override
    public void run() {
        if (loadedMessage.attachments == null) {
            return;
        }
        for (AttachmentViewInfo info : loadedMessage.attachments) {
            if (info.getUri() == null) {
                continue;
            }
            if (!info.contentAvailable) {
                try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(info.getUri(), "r")) {
                    info.contentAvailable = fd != null;
                } catch (Exception e) {
                    MLog.d("attachment not on the device: " + info.getFileName());
                }
            }
            if (info.contentAvailable) {
                info.setDownloaded(true);
                EventBus.getDefault().post(new AttachmentDownloadEvent(info));
            }
        }
    }
}
