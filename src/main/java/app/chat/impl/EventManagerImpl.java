/*
 * Posts file events to the process-wide default EventBus and clears all of its sticky events on
 * request. Instances hold no state of their own.
 */
package app.chat.impl;

import com.drarezo.im.api.events.FileEvent;
import com.drarezo.im.api.manager.EventManager;

import org.greenrobot.eventbus.EventBus;

public class EventManagerImpl implements EventManager {

    @Override
    public void postFileEvent(FileEvent event) {
        postEvent(event);
    }

    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void removeEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
