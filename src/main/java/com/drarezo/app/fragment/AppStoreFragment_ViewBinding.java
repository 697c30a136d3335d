/*
 * Binds AppStoreFragment's refresh layout, list and empty view to views found by id under the
 * given root, and unbind clears them. The ids match the fragment's @BindView annotations and come
 * from two resource classes. A missing id, or a view of another class for the two typed fields,
 * throws at bind time.
 */
package com.drarezo.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class AppStoreFragment_ViewBinding implements Unbinder {
    public AppStoreFragment target;

    @UiThread
    public AppStoreFragment_ViewBinding(AppStoreFragment target, View source) {
        this.target = target;

        // Typed lookups, so a view of another class fails here. emptyLayout is stored as a plain
        // View.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        AppStoreFragment target = this.target;
        // A second unbind throws. Nulling the target first marks the bindings as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the three fields set in the constructor.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyLayout = null;
    }
}
