package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

/**
 * Binds the activity's refresh layout and recycler view, and clears them on unbind.
 */
public class AppCommentActivity_ViewBinding implements Unbinder {
    public AppCommentActivity target;

    @UiThread
    public AppCommentActivity_ViewBinding(AppCommentActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppCommentActivity_ViewBinding(AppCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has a different type, so a
        // layout change fails here rather than later.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind can run only once. A second call throws, because the target has already been
        // cleared.
        AppCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its target before the fields are nulled, so a later call sees the
        // cleared state.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
