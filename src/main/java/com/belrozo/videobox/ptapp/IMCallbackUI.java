package com.belrozo.videobox.ptapp;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;

/**
 * Hands the messenger's search callbacks to the screens that registered for them.
 */
public class IMCallbackUI {

    private static final IMCallbackUI sInstance = new IMCallbackUI();

    private final ListenerList mListeners = new ListenerList();

    public static IMCallbackUI getInstance() {
        return sInstance;
    }

    public void addListener(IIMCallbackUIListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IIMCallbackUIListener listener) {
        mListeners.remove(listener);
    }

    /** The answer to a local contact search: the request (or key) and the matching jids. */
    public void notifyLocalSearchContactResponse(String reqId, List<String> jids) {
        for (Object l : mListeners.getAll()) {
            ((IIMCallbackUIListener) l).Indicate_LocalSearchContactResponse(reqId, jids);
        }
    }

    public interface IIMCallbackUIListener {
        void Indicate_LocalSearchContactResponse(String reqId, List<String> jids);
    }

    /** A listener that ignores every callback; screens override the ones they need. */
    public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_LocalSearchContactResponse(String reqId, List<String> jids) {}
    }
}
