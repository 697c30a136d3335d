package com.drarezo.app;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.mop.api.model.H5ActionMsg;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import app.mop.facade.MopFacade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Reports finished module installs and updates to MopFacade while its lifecycle owner is alive.
 */
public class MamModuleObserver implements LifecycleObserver {

    /**
     * Registration follows the owner's create and destroy events, so events are only handled
     * between them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshModuleProgressEvent event) {
        // Only state 3 is reported. All other progress states are ignored.
        if (event.getState() != 3) return;

        ModuleInfo moduleInfo = event.getModuleInfo();
        H5ActionMsg.Builder msg;

        // Equal old and new versions count as a fresh install, and differing versions count as an
        // update.
        if (TextUtils.equals(moduleInfo.getOldVersion(), moduleInfo.getVersion())) {
            msg = new H5ActionMsg.Builder("install");
        } else {
            msg = new H5ActionMsg.Builder("update");
        }

        MopFacade.getInstance().onH5Report(msg.identifier(moduleInfo.getIdentifier())
                .name(moduleInfo.getName())
                .version(moduleInfo.getVersion()));
    }
}
