package app.base.mail.attachment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers a screen for the mail events (EventBus) and, when it follows attachment downloads,
 * for their progress: {@link #postProgress} reaches the listeners whose tag matches.
 */
public final class EventBusHelper {

    private static final List<AttachmentProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
        if (subscriber instanceof AttachmentProgressListener && !progressListeners.contains(subscriber)) {
            progressListeners.add((AttachmentProgressListener) subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
        progressListeners.remove(subscriber);
    }

    /** Bytes read so far of the attachment with that tag. */
    public static void postProgress(String tag, long count) {
        for (AttachmentProgressListener listener : progressListeners) {
            String listenerTag = listener.getTag();
            if (listenerTag == null ? tag == null : listenerTag.equals(tag)) {
                listener.onProgress(count);
            }
        }
    }
}
