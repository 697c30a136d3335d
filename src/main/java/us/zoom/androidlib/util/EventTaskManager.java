package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

/**
 * Runs a screen's event actions while the screen is active (resumed) and keeps them until then
 * otherwise; they run in the order they came.
 */
public class EventTaskManager {

    private final IUIElement element;
    private final List<EventAction> pending = new ArrayList<>();
    private boolean active;

    public EventTaskManager(IUIElement element) {
        this.element = element;
    }

    /**
     * Runs the action now when the screen is active, else when it becomes active.
     */
    public void push(EventAction action) {
        if (action == null) {
            return;
        }
        if (active) {
            action.run(element);
        } else {
            pending.add(action);
        }
    }

    /** Runs the action the next time the screen becomes active, under the action's own name. */
    public void pushLater(EventAction action) {
        pushLater(action == null ? null : action.getName(), action);
    }

    /**
     * Runs the action the next time the screen becomes active, replacing an action queued under
     * the same name.
     */
    public void pushLater(String name, EventAction action) {
        if (action == null) {
            return;
        }
        if (name != null) {
            Iterator<EventAction> iterator = pending.iterator();
            while (iterator.hasNext()) {
                if (name.equals(iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }
        pending.add(action);
    }

    /**
     * The screen became active: the queued actions run.
     */
    public void onActive() {
        active = true;
        List<EventAction> actions = new ArrayList<>(pending);
        pending.clear();
        for (EventAction action : actions) {
            action.run(element);
        }
    }

    public void onInactive() {
        active = false;
    }
}
