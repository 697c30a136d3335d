/*
 * Butter Knife view binding for V5SearchActivity. The constructor looks up each required view
 * under a root view and assigns it to a field on the activity, and unbind clears those fields
 * again. The one-argument constructor uses the window's decor view as root, so it must run after
 * the content view is set or the lookups fail. A missing id throws an exception that names the
 * field, and the typed lookups also throw when the view has a different type.
 */
package com.drarezo.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McButton;
import com.branoro.commonui.widget.McSearchView;
import com.mobile.boe.R;

public class V5SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings already cleared.
   */
  public V5SearchActivity target;

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception raised when the view is missing.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    // tab_layout, pager and label come from com.branoro.wrap.R and the rest from the app's R, so
    // each id must exist in the matching class.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pager, "field 'pager'", ViewPager.class);
    target.label = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.label, "field 'label'", TextView.class);
    target.iconDescription = Utils.findRequiredViewAsType(source, R.id.icon_description, "field 'iconDescription'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    target.historyGroup = Utils.findRequiredViewAsType(source, R.id.history_group, "field 'historyGroup'", Group.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", ConstraintLayout.class);
    // Fields bound with findRequiredView are looked up without a target type and stay plain View.
    target.shortcutLayout = Utils.findRequiredView(source, R.id.shortcut_layout, "field 'shortcutLayout'");
    target.extLayout = Utils.findRequiredView(source, R.id.ext_layout, "field 'extLayout'");
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCount'", TextView.class);
    // Bound as FrameLayout, so the view with this id must be a FrameLayout or a subclass of it.
    target.scaleButton = Utils.findRequiredViewAsType(source, R.id.scale_button, "field 'scaleButton'", FrameLayout.class);
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedList'", RecyclerView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", McButton.class);
    target.multipleBottomBar = Utils.findRequiredView(source, R.id.multiple_bottom_bar, "field 'multipleBottomBar'");
    target.fileTransferBtn = Utils.findRequiredView(source, R.id.file_transfer_btn, "field 'fileTransferBtn'");
    target.subscriptionBtn = Utils.findRequiredView(source, R.id.subscription_btn, "field 'subscriptionBtn'");
    target.noticeBtn = Utils.findRequiredView(source, R.id.notice_btn, "field 'noticeBtn'");
    target.groupBtn = Utils.findRequiredView(source, R.id.group_btn, "field 'groupBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V5SearchActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here so the activity no longer references
    // its views; a new binding must be added in both places.
    target.searchView = null;
    target.tabLayout = null;
    target.pager = null;
    target.label = null;
    target.iconDescription = null;
    target.historyList = null;
    target.historyGroup = null;
    target.historyLayout = null;
    target.shortcutLayout = null;
    target.extLayout = null;
    target.selectedCount = null;
    target.scaleButton = null;
    target.selectedList = null;
    target.okBtn = null;
    target.multipleBottomBar = null;
    target.fileTransferBtn = null;
    target.subscriptionBtn = null;
    target.noticeBtn = null;
    target.groupBtn = null;
  }
}
