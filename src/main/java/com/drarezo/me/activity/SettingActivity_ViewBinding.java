/*
 * Connects SettingActivity to its layout. The constructor finds each required view in source,
 * casts it into the matching activity field, keeps it in a field here and attaches a
 * DebouncingOnClickListener that forwards to the activity's click method. The one-argument
 * constructor uses the activity window's decor view as source. unbind reverses all this: it nulls
 * the activity fields, removes the listeners and clears target, so a second call throws.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.mobile.boe.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind. unbind uses a null target to detect that
   * bindings were already cleared.
   */
  public SettingActivity target;

  /**
   * These fields keep each clickable view so that unbind can remove the listener it attached.
   */
  public View accountView;
  public View newMessageView;
  public View languageView;
  public View mainConfigView;
  public View clearCacheView;
  public View clearAllMessageView;
  public View navFeedbackView;
  public View permissionSettingView;
  public View aboutView;
  public View logoutView;
  public View darkView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the whole window hierarchy, so every id from the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.account, "field 'accountOption' and method 'clickAccount'");
    target.accountOption = Utils.castView(view, R.id.account, "field 'accountOption'", SettingOptionView.class);
    accountView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens at most one screen or
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickAccount(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.new_message, "field 'newMessageOption' and method 'clickNewMessage'");
    target.newMessageOption = Utils.castView(view, R.id.new_message, "field 'newMessageOption'", SettingOptionView.class);
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickNewMessage(p0);
        
      }
    });
    // call_reminder gets a field but no click listener here. Its switch listener is set in
    // SettingActivity.afterViews.
    target.callReminderOption = Utils.findRequiredViewAsType(source, R.id.call_reminder, "field 'callReminderOption'", SettingOptionView.class);
    view = Utils.findRequiredView(source, R.id.language, "field 'languageOption' and method 'clickLanguage'");
    target.languageOption = Utils.castView(view, R.id.language, "field 'languageOption'", SettingOptionView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickLanguage(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.main_config, "field 'mainConfigOption' and method 'clickMailConfig'");
    target.mainConfigOption = Utils.castView(view, R.id.main_config, "field 'mainConfigOption'", SettingOptionView.class);
    mainConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickMailConfig(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCacheOption' and method 'clickClearCache'");
    target.clearCacheOption = Utils.castView(view, R.id.clear_cache, "field 'clearCacheOption'", SettingOptionView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickClearCache(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_all_message, "field 'clearAllMessageOption' and method 'clickClearAllMessage'");
    target.clearAllMessageOption = Utils.castView(view, R.id.clear_all_message, "field 'clearAllMessageOption'", SettingOptionView.class);
    clearAllMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickClearAllMessage(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_feedback, "field 'navFeedbackOption' and method 'clickFeedback'");
    target.navFeedbackOption = Utils.castView(view, R.id.nav_feedback, "field 'navFeedbackOption'", SettingOptionView.class);
    navFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickFeedback(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_setting, "field 'permissionSettingOption' and method 'clickPermissionSetting'");
    target.permissionSettingOption = Utils.castView(view, R.id.permission_setting, "field 'permissionSettingOption'", SettingOptionView.class);
    permissionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickPermissionSetting(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'aboutOption' and method 'clickAbout'");
    target.aboutOption = Utils.castView(view, R.id.about, "field 'aboutOption'", SettingOptionView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickAbout(p0);
        
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'clickLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", McButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickLogout(p0);
        
      }
    });
    // dark is bound only for its click method. The activity has no field for it, so only darkView
    // keeps the reference.
    view = Utils.findRequiredView(source, R.id.dark, "method 'clickDark'");
    darkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.clickDark(p0);
        
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields stops it from holding views after unbinding.
    target.accountOption = null;
    target.newMessageOption = null;
    target.callReminderOption = null;
    target.languageOption = null;
    target.mainConfigOption = null;
    target.clearCacheOption = null;
    target.clearAllMessageOption = null;
    target.navFeedbackOption = null;
    target.permissionSettingOption = null;
    target.aboutOption = null;
    target.logout = null;

    // Each listener is removed before its reference is dropped, so a view kept elsewhere no longer
    // calls into the activity. call_reminder is absent here because no listener was attached to
    // it.
    accountView.setOnClickListener(null);
    accountView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    mainConfigView.setOnClickListener(null);
    mainConfigView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    clearAllMessageView.setOnClickListener(null);
    clearAllMessageView = null;
    navFeedbackView.setOnClickListener(null);
    navFeedbackView = null;
    permissionSettingView.setOnClickListener(null);
    permissionSettingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    darkView.setOnClickListener(null);
    darkView = null;
  }
}
