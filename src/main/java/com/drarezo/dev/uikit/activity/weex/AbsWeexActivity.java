package com.drarezo.dev.uikit.activity.weex;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * The base of the developer screens that show a Weex page: a Weex instance tied to the screen's
 * lifecycle, rendered into the container the screen sets ({@link #setContainer}) once the
 * screen is created. The page is the screen's data URI, else the bundle of the dynamic mode
 * (WXEnvironment.sDynamicUrl, set by scanning a bundle link); without one nothing is rendered.
 */
public abstract class AbsWeexActivity extends McBaseActivity implements IWXRenderListener {

    @Nullable
    protected WXSDKInstance mInstance;
    @Nullable
    private ViewGroup mContainer;

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    @Nullable
    public ViewGroup getContainer() {
        return mContainer;
    }

    /** Called just before the page is rendered (e.g. to show a progress bar). */
    protected void preRenderPage() {
    }

    /** The page to render, null for none. */
    @Nullable
    protected String getPageUrl() {
        Uri data = getIntent() != null ? getIntent().getData() : null;
        if (data != null) {
            return data.toString();
        }
        return WXEnvironment.sDynamicMode ? WXEnvironment.sDynamicUrl : null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String url = getPageUrl();
        if (!TextUtils.isEmpty(url)) {
            renderPageByURL(url);
        }
    }

    /** Renders the page of the URL into the container, replacing any page shown before. */
    protected void renderPageByURL(String url) {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        preRenderPage();
        mInstance.renderByUrl(getClass().getSimpleName(), url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
        super.onDestroy();
    }
}
