/*
 * Card whose content is a Weex script stored on external storage at
 * www/<identifier>/card/index.js. onViewCreated looks up the module record on an IO thread and
 * updates it when it is missing or updatable. Back on the main thread it resolves the script path
 * and renders it. The Weex listener stores the produced view as contentView and tells the render
 * callback. The card is on the default EventBus from the constructor until onDestroy. It
 * re-renders when a progress event with state 3 names its identifier, and it passes user refresh
 * and page visibility to the script as global events.
 */
package com.drarezo.app.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarezo.app.card.event.WeexCardPageAppearEvent;
import com.drarezo.app.card.event.WeexRefreshByUserEvent;
import com.drarezo.log.MLog;
import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class WeexCard extends WPlaceCardView {

    /**
     * Created on the first render and reused by every later render of this card, including
     * re-renders from progress events.
     */
    public WXSDKInstance mWXSDKInstance;

    /**
     * Holds the lookup chains started by onViewCreated so onDestroy can dispose any still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public WeexCard(CardViewManager manager, ModuleInfo cardData, CardViewRenderCallBack cardViewCallBack) {
        super(manager, cardData, cardViewCallBack);
        // From here on the card gets bus events until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated() {
        try {
            final McBaseActivity context = getContext();
            // No context means the card has been destroyed, so nothing is looked up or rendered.
            if (context == null)
                return;
            // Chain: identifier → stored module → ensureModuleUpdated, all on an IO thread, then
            // the result on the main thread. bindToLifecycle ends the chain with the activity.
            // Errors thrown inside the chain go to MLog::e. The surrounding catch only sees
            // failures while building it.
            mDisposables.add(Observable.just(cardData.getIdentifier())
                    .map(moduleId -> ModuleBean.getInstance(context).getModuleByIdentifier(moduleId))
                    .map(moduleInfo -> ensureModuleUpdated(context, moduleInfo))
                    .subscribeOn(Schedulers.io())
                    .compose(context.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            moduleInfo -> {
                                // A null path means the script is not on disk yet. This is only
                                // logged, and the card stays without a view until a matching
                                // progress event runs onViewCreated again.
                                String weexPath = getWeexPath(context, moduleInfo);
                                if (weexPath != null) {
                                    render(context, weexPath, cardViewCallBack);
                                } else {
                                    MLog.e(" weexPath is null : " + moduleInfo.getIdentifier());
                                }
                            },
                            MLog::e));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    public static ModuleInfo ensureModuleUpdated(McBaseActivity context, ModuleInfo moduleInfo) throws Exception {
        // Updates when the module is not stored locally or is marked updatable. The same record is
        // returned either way so the chain carries on with it.
        if (!ModuleBean.getInstance(context).isExits(moduleInfo) || moduleInfo.isUpdatable()) {
            ModuleBean.getInstance(context).update(moduleInfo);
        }
        return moduleInfo;
    }


    @Override
    public void setCardData(ModuleInfo cardData) {
        super.setCardData(cardData);
        // Only updatable favourite cards are updated, and the call runs on whichever thread calls
        // setCardData.
        if (getContext() != null && cardData.isUpdatable() && cardData.isFavCard()) {
            ModuleBean.getInstance(getContext()).update(cardData);
        }
    }

    public static String getWeexPath(Context context, ModuleInfo moduleInfo) {
        // E.g. identifier "weather" gives <external files dir>/www/weather/card/index.js. The
        // method returns null if that file does not exist.
        final String realFilePath = context.getExternalFilesDir(null).getPath() + "/www/" + moduleInfo.getIdentifier() + "/card/index.js";
        File pageRealFile = new File(realFilePath);
        return pageRealFile.exists() ? realFilePath : null;
    }

    private void render(Context context, final String weexPath, CardViewRenderCallBack cardViewCallBack) {
        try {
            // The listener is registered only once, when the instance is first made. Later renders
            // reuse it.
            if (mWXSDKInstance == null) {
                mWXSDKInstance = new WXSDKInstance(context);
                mWXSDKInstance.registerRenderListener(new IWXRenderListener() {
                    @Override
                    public void onViewCreated(WXSDKInstance instance, View view) {
                        MLog.i("weex onViewCreated : width:" + view.getWidth() + ",height:" + view.getHeight());
                        // The view is stored and reported before its layout params are set to full
                        // width and wrapped height.
                        WeexCard.this.contentView = view;
                        cardViewCallBack.onRenderSuccess(WeexCard.this);
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    @Override
                    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                        MLog.i("weex onRenderSuccess : width:" + width + ",height:" + height);
                    }

                    @Override
                    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                        MLog.i("weex onRefreshSuccess : width:" + width + ",height:" + height);
                    }

                    @Override
                    public void onException(WXSDKInstance wxsdkInstance, String errorCode, String msg) {
                        // Errors are only logged. The callback is not told, so after a failed
                        // render contentView stays as it was.
                        MLog.d("weex-->error:" + msg);
                    }

                });
            }
            mWXSDKInstance.renderByUrl(cardData.getIdentifier(), "file://" + weexPath, null, null, WXRenderStrategy.APPEND_ASYNC);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @NotNull
    @Override
    public View getView() {
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending lookups so a late result cannot render into a destroyed card. The
        // listener is cleared before destroy for the same reason.
        mDisposables.clear();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Only events with state 3 for this card's own identifier are handled. These rerun the
        // whole lookup and render.
        if (event != null && event.getState() == 3
                && TextUtils.equals(event.getModuleId(), identifier())) {
            onViewCreated();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeexRefreshByUserEvent event) {
        // Before the first view exists the event is dropped, not queued.
        if (mWXSDKInstance != null && contentView != null) {
            mWXSDKInstance.fireGlobalEventCallback("mcCardRefreshEvent", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeexCardPageAppearEvent event) {
        if (mWXSDKInstance != null && contentView != null) {
            // Visible sends the appear event to the script, and hidden sends the disappear event.
            if (event.isVisible()) {
                mWXSDKInstance.fireGlobalEventCallback("mcCardAppearEvent", null);
            } else {
                mWXSDKInstance.fireGlobalEventCallback("mcCardDisappearEvent", null);
            }
        }
    }

    /**
     * Posts on the shared bus, so every registered WeexCard with a view fires the refresh event to
     * its script.
     */
    public static void notifyRefreshByUser() {
        MLog.i("weex notifyRefreshByUser");
        EventBus.getDefault().post(new WeexRefreshByUserEvent());
    }

    public static void notifyCardPageVisible(boolean visible) {
        MLog.i("weex notifyCardPageVisible: " + visible);
        EventBus.getDefault().post(new WeexCardPageAppearEvent(visible));
    }
}
