package app.common.viewer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that the document viewers tell of each document they show.
 */
public final class WatermarkRegistry {

    public static final WatermarkRegistry INSTANCE = new WatermarkRegistry();

    private final List<WatermarkListener> listeners = new CopyOnWriteArrayList<>();

    private WatermarkRegistry() {
    }

    public List<WatermarkListener> getListeners() {
        return listeners;
    }

    public void register(WatermarkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(WatermarkListener listener) {
        listeners.remove(listener);
    }
}
