/*
 * Binds AppFragment's view fields to views found by id under the given root, and unbind clears
 * them again. The ids come from two resource classes, so each one is looked up in the class named
 * on its own line. Typed lookups fail with an exception when the id is missing or the view is of
 * another class. Untyped ones fail only when it is missing. The target reference is the only
 * state, and unbind uses it as the marker that bindings are still live.
 */
package com.drarezo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.widget.banner.BannerViewOne;
import com.mobile.boe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind is detected.
     */
    public AppFragment target;

    @UiThread
    public AppFragment_ViewBinding(AppFragment target, View source) {
        this.target = target;

        // These fields are typed, so a view of another class fails here instead of later at use.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.bv_main = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bv_main'", BannerViewOne.class);

        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pull_refresh_layout, "field 'pullRefreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);

        target.ll_bv_guide = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.indicator, "field 'll_bv_guide'", LinearLayout.class);
        target.manageButton = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'manageButton'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.btn_cancel, "field 'cancelBtn'", TextView.class);
        target.appLayout = Utils.findRequiredViewAsType(source, R.id.fragment_app, "field 'appLayout'", LinearLayout.class);

        // Stored as plain View, so any view class with these ids is accepted.
        target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
        target.cateTitle = Utils.findRequiredView(source, R.id.cate_title, "field 'cateTitle'");
        target.normalTitle = Utils.findRequiredView(source, R.id.normal_title, "field 'normalTitle'");

    }

    @CallSuper
    @Override
    public void unbind() {
        AppFragment target = this.target;
        // A second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same eleven fields the constructor set. A field added there needs a matching
        // line here.
        target.appBarLayout = null;
        target.bv_main = null;
        target.pullRefreshLayout = null;
        target.mRecyclerView = null;

        target.ll_bv_guide = null;
        target.manageButton = null;
        target.cancelBtn = null;
        target.appLayout = null;

        target.btnMore = null;
        target.cateTitle = null;
        target.normalTitle = null;
    }
}
