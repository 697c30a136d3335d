package app.chat.core;

import android.os.Handler;
import android.os.Looper;

import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.manager.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import io.reactivex.functions.Consumer;

/**
 * The one registry of the messaging client's listeners. Events are handed to the listeners of one
 * type through a {@link Dispatch}: at once on the calling thread (the default), or queued to the
 * main thread (onMainThread(), observe()). A listener that throws is logged and the others still
 * get the event.
 */
public class ListenerHub {

    private static final ListenerHub INSTANCE = new ListenerHub();

    private final CopyOnWriteArrayList<ImListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ListenerHub get() {
        return INSTANCE;
    }

    public static ListenerHub getDefault() {
        return INSTANCE;
    }

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same listener twice keeps one entry.
     */
    public void register(ImListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ImListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public List<ImListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public <T> Dispatch<T> listeners(Class<T> type) {
        return new Dispatch<>(type);
    }

    public <T> Dispatch<T> of(Class<T> type) {
        return new Dispatch<>(type);
    }

    public <T> Dispatch<T> listenersOf(Class<T> type) {
        return new Dispatch<>(type);
    }

    public <T> Dispatch<T> getListeners(Class<T> type) {
        return new Dispatch<>(type);
    }

    public <T> Dispatch<T> select(Class<T> type) {
        return new Dispatch<>(type);
    }

    public <T> Dispatch<T> listenersFor(Class<T> type) {
        return new Dispatch<>(type);
    }

    /**
     * The registered listeners of one type, as a new list.
     */
    public List<ImListener> listOf(Class<?> type) {
        List<ImListener> result = new ArrayList<>();
        for (ImListener listener : listeners) {
            if (type.isInstance(listener)) {
                result.add(listener);
            }
        }
        return result;
    }

    /**
     * The registered listeners of one type, taken when the Dispatch is made, and how to call them.
     */
    public class Dispatch<T> {
        private final List<T> targets = new ArrayList<>();
        private boolean mainThread;

        Dispatch(Class<T> type) {
            for (ImListener listener : listeners) {
                if (type.isInstance(listener)) {
                    targets.add(type.cast(listener));
                }
            }
        }

        /** calls the listeners on the main thread, queued */
        public Dispatch<T> onMainThread() {
            mainThread = true;
            return this;
        }

        /** calls the listeners at once on the calling thread */
        public Dispatch<T> onCurrentThread() {
            mainThread = false;
            return this;
        }

        /** calls the listeners on the main thread, queued */
        public Dispatch<T> observe() {
            return onMainThread();
        }

        /** calls the listeners on the main thread, queued (the callbacks it serves are main-thread ones) */
        public Dispatch<T> dispatcher() {
            return onMainThread();
        }

        /** the listeners taken now, called on the main thread, queued (the notices' callbacks) */
        public Dispatch<T> snapshot() {
            return onMainThread();
        }

        public Dispatch<T> copy() {
            return this;
        }

        public Dispatch<T> listeners() {
            return this;
        }

        public Dispatch<T> noticeDispatcher() {
            return this;
        }

        public Dispatch<T> all() {
            return this;
        }

        /**
         * keeps only the first registered listener, called on the main thread, queued (the notices' listener: the
         * meeting invite's ring and window are made there)
         */
        public Dispatch<T> first() {
            while (targets.size() > 1) {
                targets.remove(targets.size() - 1);
            }
            return onMainThread();
        }

        public void forEachListener(Consumer<? super T> action) {
            dispatch(action);
        }

        public Stream<T> stream() {
            return new ArrayList<>(targets).stream();
        }

        public void forEach(Consumer<? super T> action) {
            dispatch(action);
        }

        public void dispatch(Consumer<? super T> action) {
            final List<T> copy = new ArrayList<>(targets);
            if (mainThread) {
                mainHandler.post(() -> call(copy, action));
            } else {
                call(copy, action);
            }
        }

        private void call(List<T> copy, Consumer<? super T> action) {
            for (T listener : copy) {
                try {
                    action.accept(listener);
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }
        }
    }
}
