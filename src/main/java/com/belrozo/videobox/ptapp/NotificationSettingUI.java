package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.data.ListenerList;

/**
 * Tells the screens that the messenger's notification settings (keywords, highlighted people)
 * changed.
 */
public class NotificationSettingUI {

    private static final NotificationSettingUI sInstance = new NotificationSettingUI();

    private final ListenerList mListeners = new ListenerList();

    public static NotificationSettingUI getInstance() {
        return sInstance;
    }

    public void addListener(INotificationSettingUIListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(INotificationSettingUIListener listener) {
        mListeners.remove(listener);
    }

    public void notifyKeyWordSettingUpdated() {
        for (Object l : mListeners.getAll()) {
            ((INotificationSettingUIListener) l).OnKeyWordSettingUpdated();
        }
    }

    public void notifyHLPersonSettingUpdated() {
        for (Object l : mListeners.getAll()) {
            ((INotificationSettingUIListener) l).OnHLPersonSettingUpdated();
        }
    }

    public interface INotificationSettingUIListener {
        void OnKeyWordSettingUpdated();

        void OnHLPersonSettingUpdated();
    }

    /** A listener that ignores every change; screens override the ones they need. */
    public static class SimpleNotificationSettingUIListener implements INotificationSettingUIListener {
        @Override
        public void OnKeyWordSettingUpdated() {}

        @Override
        public void OnHLPersonSettingUpdated() {}
    }
}
