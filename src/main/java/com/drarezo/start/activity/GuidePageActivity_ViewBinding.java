/*
 * Finds the five views GuidePageActivity needs under a root view and stores them in its public
 * fields; Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * sets those fields back to null.
 */
package com.drarezo.start.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.indicator.PageIndicatorView;
import com.mobile.boe.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  public GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    target.guide_button = Utils.findRequiredViewAsType(source, R.id.guide_button, "field 'guide_button'", Button.class);
    target.guide_skip = Utils.findRequiredViewAsType(source, R.id.guide_skip, "field 'guide_skip'", TextView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.view_pager = null;
    target.back_tv = null;
    target.guide_button = null;
    target.guide_skip = null;
    target.pageIndicatorView = null;
  }
}
