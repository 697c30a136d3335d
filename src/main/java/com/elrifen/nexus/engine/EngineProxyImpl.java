/*
 * Bridges a native engine and Java listeners in both directions. The native side calls
 * notifyStatus and handleEvent, which post to the main thread. From there, processStatus updates
 * the shared StateFlags and fans the status out to status listeners, and processEvent either
 * consumes the event or delivers it to event listeners. Outgoing dispatchEvent normally calls
 * sendEventNative, but some events are parked in a one-slot queue and the engine is stopped. A
 * later incoming event of type 3, 5 or 7 releases the parked event to native. The listener lists
 * are static, so every instance shares them.
 */
package com.elrifen.nexus.engine;

import app.engine.EngineHost;
import app.engine.EngineSession;
import app.engine.StateFlags;
import device.event.DeviceEvent;
import device.event.IndexEvent;
import device.event.WipeResultEvent;
import device.status.DeferredRemovalList;
import device.status.DeviceEndpointStatus;
import device.status.EventListener;
import device.status.Logger;
import app.engine.device.core.status.StatusListener;
import app.engine.device.core.util.MainThread;
import com.elrifen.nexus.engine.base.StopReason;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public final class EngineProxyImpl implements EngineHost {
    private native DeviceEndpointStatus nativeGetEndpointStatus();

    private native boolean wipeData();

    public final StateFlags state = new StateFlags();
    /**
     * Capacity one: offer returns false while an event is already parked, so a second event to be
     * parked is dropped rather than queued.
     */
    public final Queue<DeviceEvent> pendingEvents = new ArrayBlockingQueue<DeviceEvent>(1);

    public static final String logTag = EngineProxyImpl.class.getSimpleName();
    public static final DeferredRemovalList<StatusListener> statusListeners = new DeferredRemovalList<StatusListener>();

    public static final DeferredRemovalList<EventListener> eventListeners = new DeferredRemovalList<EventListener>();

    /**
     * Replays the parked event to native in place of the incoming event; true tells processEvent
     * to skip listener delivery for the event that triggered it.
     */
    private boolean sendPendingEvent() {
        if (!pendingEvents.isEmpty()) {
            DeviceEvent event = pendingEvents.poll();
            sendEventNative(event);
            Logger.verbose(logTag, "DO NOT transfer this event to user side, event name: %s", event.getPrimary());
            return true;
        }
        return false;
    }

    /**
     * Index 5 restarts the engine through start(), and index 2 wipes data and reports the outcome.
     * Any other index returns false, so processEvent passes the event on to listeners.
     */
    private boolean handleSystemEvent(DeviceEvent systemEvent) {
        IndexEvent event = (IndexEvent) DeviceEvent.cast(systemEvent);
        int index = event.index;
        if (index == 5) {
            start();
            Logger.verbose(logTag, "DO NOT transfer this event to user side, event name: %s", systemEvent.getPrimary());
            return true;
        } else if (index == 2) {
            boolean result = wipeData();
            // Listeners never see the original system event here, only a WipeResultEvent with the wipe
            // result.
            for (EventListener listener : eventListeners) {
                listener.onEventReceived(new WipeResultEvent(result));
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("All")
    private void processStatus(final DeviceEndpointStatus status) {
        Logger.verbose(logTag, "processStatus on java layer, status: %s", status);
        // Only the first matching branch runs, so a status that is both stopped and running sets
        // only the disabled flag; nothing is cleared here.
        if (status.isLaunchStopped()) {
            state.setDisabled(true);
        } else if (status.isLaunchRunning()) {
            state.setResumed(true);
        } else if (status.isProvisioned()) {
            state.setProvisioned(true);
        } else if (status.isLaunchReady()) {
            state.setFailed(true);
        }

        for (StatusListener listener : statusListeners) {
            listener.onStatusChanged(status);
        }
    }

    @SuppressWarnings("All")
    private void processEvent(final DeviceEvent event) {
        Logger.verbose(logTag, "processEvent on java layer, event name: %s", event.getPrimary());

        final int type = event.getType();

        // When an event is parked, a type 3, 5 or 7 event sends it to native and is itself
        // withheld from listeners; with an empty queue, it goes to listeners as usual.
        if (type == 3 || type == 5 || type == 7) {
            if (sendPendingEvent()) {
                return;
            }
        } else if (type == 17) {
            state.reset();
            if (handleSystemEvent(event)) {
                return;
            }
        }

        for (EventListener listener : eventListeners) {
            listener.onEventReceived(event);
        }
    }

    @Override
    public StateFlags getState() {
        return this.state;
    }

    public static void forwardStatus(EngineProxyImpl thiz, DeviceEndpointStatus status) {
        thiz.processStatus(status);
    }

    public static void forwardEvent(EngineProxyImpl thiz, DeviceEvent event) {
        thiz.processEvent(event);
    }

    @Override
    public native void initialize(EngineSession session);

    @Override
    public native boolean isStarted();

    @Override
    public native int start();

    @Override
    public boolean stop() {
        return stop(StopReason.UserStop);
    }

    public native boolean stop(int stopReason);

    private int enqueueEvent(DeviceEvent event) {
        return enqueueEventAndStop(event, StopReason.AutoRetry);
    }

    /**
     * Returns 0 only when the event was parked and stop returned false. A full queue, where the
     * event is dropped and stop is never called, returns -1, as does a successful stop. For
     * example, offer true and stop true gives -1.
     */
    private int enqueueEventAndStop(DeviceEvent event, int stopReason) {
        boolean pending = pendingEvents.offer(event);
        if (pending && !stop(stopReason)) {
            return 0;
        }

        return -1;
    }

    @Override
    public int dispatchEvent(DeviceEvent event) {
        final int type = event.getType();
        // Each check queries native status afresh. Type 3 is parked only after a launch failure,
        // type 7 only while launching, and type 32 always, with the WipeData reason; every other
        // event goes straight to native.
        if (type == 3 && getStatus().isLaunchFailed()) {
            return enqueueEvent(event);
        } else if (type == 7 && getStatus().isLaunching()) {
            return enqueueEvent(event);
        } else if (type == 32) {
            return enqueueEventAndStop(event, StopReason.WipeData);
        }

        return sendEventNative(event);
    }

    @Override
    public DeviceEndpointStatus getStatus() {
        return nativeGetEndpointStatus();
    }

    @Override
    @Deprecated
    public DeviceEndpointStatus getLegacyStatus() {
        return nativeGetEndpointStatus();
    }

    @Override
    public native int getHostId();

    @Override
    public native int getStartStatus();

    @Override
    public void addListener(final EventListener listener) {
        // Registration happens only once the main thread runs this task, so events processed
        // before then do not reach the new listener.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                getEventListeners().add(listener);
            }
        });
    }

    @Override
    public void removeListener(final EventListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                getEventListeners().remove(listener);
            }
        });
    }

    public static DeferredRemovalList<StatusListener> getStatusListeners() {
        return statusListeners;
    }

    @Override
    public void addStatusListener(final StatusListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                getStatusListeners().add(listener);
            }
        });
    }

    @Override
    public void removeStatusListener(final StatusListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                getStatusListeners().remove(listener);
            }
        });
    }

    public static native int sendEventNative(DeviceEvent event);

    public static DeferredRemovalList<EventListener> getEventListeners() {
        return eventListeners;
    }

    @Override
    public void notifyStatus(final DeviceEndpointStatus status) {
        // Callers may be on any thread; posting runs status and event processing on the main
        // thread, the same thread where the add and remove methods change the listener lists.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                forwardStatus(EngineProxyImpl.this, status);
            }
        });
    }

    @Override
    public void handleEvent(final DeviceEvent event) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                forwardEvent(EngineProxyImpl.this, event);
            }
        });
    }
}
