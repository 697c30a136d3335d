package com.branoro.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.branoro.web.impl.IApplicationImpl;
import com.branoro.web.impl.IAttachmentImpl;
import com.branoro.web.impl.IFileTransferImpl;
import com.branoro.web.impl.IIMImpl;
import com.branoro.web.impl.IMapImpl;
import com.branoro.web.impl.IModuleImpl;
import com.branoro.web.impl.IMopImpl;
import com.branoro.web.impl.IPluginImpl;
import com.branoro.web.impl.IServiceNoImpl;
import com.branoro.IApplication;
import com.branoro.events.AidlKickedEvent;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.events.RefreshWebEvent;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.drarezo.log.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves the main process's functions to the web pages of any process (bound by
 * {@link WebAidlManger}).
 */
public class WebService extends Service {
    private IWebService.Stub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final IModule module = new IModuleImpl(this);
        final IApplication application = new IApplicationImpl(this);
        final IServiceNo serviceNo = new IServiceNoImpl();
        final IAttachment attachment = new IAttachmentImpl(this);
        final IMap map = new IMapImpl();
        final IMop mop = new IMopImpl();
        final IPlugin plugin = new IPluginImpl(this);
        final IIM im = new IIMImpl();
        final IFileTransfer fileTransfer = new IFileTransferImpl(this);
        binder = new IWebService.Stub() {
            @Override
            public IModule getIModule() {
                return module;
            }

            @Override
            public IApplication getIApplication() {
                return application;
            }

            @Override
            public IServiceNo getIServiceNo() {
                return serviceNo;
            }

            @Override
            public IAttachment getIAttachment() {
                return attachment;
            }

            @Override
            public IMap getIMap() {
                return map;
            }

            @Override
            public IMop getIMop() {
                return mop;
            }

            @Override
            public IPlugin getIPlugin() {
                return plugin;
            }

            @Override
            public IIM getIIM() {
                return im;
            }

            @Override
            public IFileTransfer getIFileTransfer() {
                return fileTransfer;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*
     * The module, location and login events the web pages follow. The pages run in this process
     * and hear them from the EventBus themselves; the service only notes them while it serves.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        MLog.d("WebService: module changed");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        MLog.d("WebService: module progress");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        MLog.d("WebService: module refresh failed");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatingMapLocationEvent event) {
        MLog.d("WebService: location updating");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        MLog.d("WebService: logged in");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AidlKickedEvent event) {
        MLog.d("WebService: kicked");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWebEvent event) {
        MLog.d("WebService: web refresh");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AidlLoginFailedEvent event) {
        MLog.d("WebService: login failed");
    }
}
