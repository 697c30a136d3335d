/*
 * Writes the activity's four views into its fields from a root view, throwing if any view is
 * missing or of the wrong type. unbind sets the fields back to null.
 */
package com.drarezo.custom.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McSearchView;
import com.mobile.boe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the search view, category layout, fragment container and refresh layout. Two of the ids
 * come from the com.branoro.wrap resources rather than the app's own R.
 */
public class BOERoamingIndexActivity_ViewBinding implements Unbinder {
  public BOERoamingIndexActivity target;

  @UiThread
  public BOERoamingIndexActivity_ViewBinding(BOERoamingIndexActivity target) {
    // When only the activity is given, the ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BOERoamingIndexActivity_ViewBinding(BOERoamingIndexActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", ConstraintLayout.class);
    // frame_container is the same id the activity uses when it adds its results fragment.
    target.frameContainer = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOERoamingIndexActivity target = this.target;
    // Clearing target first makes a second unbind fail at the null check instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.categoryLayout = null;
    target.frameContainer = null;
    target.pullRefreshLayout = null;
  }
}
