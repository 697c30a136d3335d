package com.drarezo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class WebViewCardFragment_ViewBinding implements Unbinder {
    public WebViewCardFragment target;

    @UiThread
    public WebViewCardFragment_ViewBinding(WebViewCardFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.loadingTipsText = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTipsText'", TextView.class);
        target.updateModulePanel = Utils.findRequiredView(source, R.id.update_module_panel, "field 'updateModulePanel'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.processTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'processTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.error = Utils.findRequiredView(source, R.id.error_layout, "field 'error'");
        target.goBackButton = Utils.findRequiredViewAsType(source, R.id.goback_iv, "field 'goBackButton'", ImageView.class);
        target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", CoordinatorLayout.class);
        target.errorLayout = Utils.findRequiredView(source, R.id.error, "field 'errorLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.loadingTipsText = null;
        target.updateModulePanel = null;
        target.progressBar = null;
        target.processTv = null;
        target.iconIv = null;
        target.error = null;
        target.goBackButton = null;
        target.backgroundLayout = null;
        target.errorLayout = null;
    }
}
