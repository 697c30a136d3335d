/*
 * Base type for the IM listener interfaces. When it is observed on a Lifecycle, each listener
 * unregisters itself from ListenerHub as the owner is destroyed.
 */
package com.drarezo.im.api.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.chat.core.ListenerHub;

public interface ImListener extends LifecycleObserver {
    /**
     * 生命周期销毁时移除监听
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void remove() {
        // ImListener.this is the implementing instance, so the same object that was registered is
        // the one unregistered.
        ListenerHub.get().unregister(ImListener.this);
    }

}
