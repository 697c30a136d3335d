/*
 * Connects the sixteen view fields of ModuleDetailActivity to their views and releases them again.
 * The two-argument constructor looks up each id under a root view, checks its type and assigns it
 * to the activity; ButterKnife.bind in onCreate leads here. unbind clears the stored target first
 * and then nulls every field, throwing on a second call.
 */
package com.drarezo.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.commonui.widget.ProgressButton2;
import com.mobile.boe.R;

public class ModuleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null check there uses it to refuse a second clear.
   */
  public ModuleDetailActivity target;

  @UiThread
  public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target) {
    // Without an explicit root, lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", ImageView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.app_size = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'app_size'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    target.app_info = Utils.findRequiredViewAsType(source, R.id.app_info, "field 'app_info'", TextView.class);
    target.progressButton = Utils.findRequiredViewAsType(source, R.id.progress_button, "field 'progressButton'", ProgressButton2.class);
    target.toolbarProgressButton = Utils.findRequiredViewAsType(source, R.id.toolbar_progress_button, "field 'toolbarProgressButton'", ProgressButton2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.comments, "field 'commentsList'", RecyclerView.class);
    target.appScoreBar = Utils.findRequiredViewAsType(source, R.id.app_score_bar, "field 'appScoreBar'", RatingBar.class);
    target.appScore = Utils.findRequiredViewAsType(source, R.id.app_score, "field 'appScore'", TextView.class);
    target.appCommentCount = Utils.findRequiredViewAsType(source, R.id.app_comment_count, "field 'appCommentCount'", TextView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    // headLayout is declared as a plain View, so only its presence is required and no type check
    // applies.
    target.headLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headLayout'");
    target.viewAllTV = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'viewAllTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated call fails at the check above instead
    // of clearing again.
    this.target = null;

    // Dropping these references means the activity no longer holds its views once unbound.
    target.app_icon = null;
    target.app_name = null;
    target.app_size = null;
    target.app_version = null;
    target.app_info = null;
    target.progressButton = null;
    target.toolbarProgressButton = null;
    target.recyclerView = null;
    target.commentsList = null;
    target.appScoreBar = null;
    target.appScore = null;
    target.appCommentCount = null;
    target.app_bar_layout = null;
    target.toolbarTitle = null;
    target.headLayout = null;
    target.viewAllTV = null;
  }
}
