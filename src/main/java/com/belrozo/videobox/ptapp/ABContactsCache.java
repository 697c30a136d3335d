package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;

/**
 * The phone's address-book contacts as the messenger matches them. The cache is filled by
 * reloadAllContacts and tells its listeners each time it changes.
 */
public class ABContactsCache {

    private static final ABContactsCache sInstance = new ABContactsCache();

    private final ListenerList mListeners = new ListenerList();
    private final List<String> mContacts = new ArrayList<>();
    private boolean mLoaded;

    public static ABContactsCache getInstance() {
        return sInstance;
    }

    public interface IABContactsCacheListener {
        void onContactsCacheUpdated();
    }

    public void addListener(IABContactsCacheListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IABContactsCacheListener listener) {
        mListeners.remove(listener);
    }

    /** True until the contacts have been loaded once. */
    public synchronized boolean needReloadAll() {
        return !mLoaded;
    }

    /**
     * Loads the contacts again. Only the numbers the signed-on user registered are matched, and
     * with nobody signed on there are none, so the cache is empty after loading.
     */
    public void reloadAllContacts() {
        synchronized (this) {
            mContacts.clear();
            mLoaded = true;
        }
        for (Object l : mListeners.getAll()) {
            ((IABContactsCacheListener) l).onContactsCacheUpdated();
        }
    }

    public synchronized List<String> getContacts() {
        return new ArrayList<>(mContacts);
    }
}
