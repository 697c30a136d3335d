/*
 * Holds typed references to the views of the layout p_session_group_setting_option, whose root is
 * a NestedScrollView. The two inflate overloads inflate the layout and pass its root to bind;
 * callers can also call bind directly on a view tree that is already inflated. bind looks up
 * twenty-four child views by id in a fixed order and builds the binding only when every one is
 * found; otherwise it throws NullPointerException naming the first id that was absent. All fields
 * are final and are set once in the constructor, so a binding keeps the view objects that existed
 * when bind ran.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class PSessionGroupSettingOptionBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to NestedScrollView. When inflate ran without
   * attaching, the caller adds this object to a hierarchy through getRoot.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final SettingOptionView boeHistoryTv;

  @NonNull
  public final RelativeLayout groupAppLayout;

  @NonNull
  public final RecyclerView groupAppList;

  /**
   * The only field typed SettingOptionTextView. The view found under group_app_manage must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SettingOptionTextView groupAppManage;

  /**
   * Looked up through com.mobile.boe.R rather than this module's R.
   */
  @NonNull
  public final AppCompatTextView groupAppText;

  @NonNull
  public final SettingOptionView historyTv;

  @NonNull
  public final RelativeLayout optionAssistantLayout;

  @NonNull
  public final RecyclerView optionAssistantList;

  @NonNull
  public final SettingOptionView optionAssistantTitle;

  @NonNull
  public final SettingOptionView optionClear;

  @NonNull
  public final TextView optionCocoSetting;

  @NonNull
  public final LinearLayout optionCocoTips;

  @NonNull
  public final McButton optionExit;

  @NonNull
  public final SettingOptionView optionFollowMember;

  @NonNull
  public final SettingOptionView optionGroupInfo;

  @NonNull
  public final SettingOptionView optionGroupNotes;

  @NonNull
  public final SettingOptionView optionManager;

  @NonNull
  public final SettingOptionView optionMember;

  @NonNull
  public final RelativeLayout optionMemberLayout;

  @NonNull
  public final SettingOptionView optionMuteSwitch;

  @NonNull
  public final SettingOptionView optionNotification;

  /**
   * The one view here located through com.branoro.wrap.R; see the note in bind.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SettingOptionView starSwitch;

  /**
   * Looked up through com.mobile.boe.R, like groupAppText.
   */
  @NonNull
  public final SettingOptionView stickySwitch;

  public PSessionGroupSettingOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull SettingOptionView boeHistoryTv, @NonNull RelativeLayout groupAppLayout,
      @NonNull RecyclerView groupAppList, @NonNull SettingOptionTextView groupAppManage,
      @NonNull AppCompatTextView groupAppText, @NonNull SettingOptionView historyTv,
      @NonNull RelativeLayout optionAssistantLayout, @NonNull RecyclerView optionAssistantList,
      @NonNull SettingOptionView optionAssistantTitle, @NonNull SettingOptionView optionClear,
      @NonNull TextView optionCocoSetting, @NonNull LinearLayout optionCocoTips,
      @NonNull McButton optionExit, @NonNull SettingOptionView optionFollowMember,
      @NonNull SettingOptionView optionGroupInfo, @NonNull SettingOptionView optionGroupNotes,
      @NonNull SettingOptionView optionManager, @NonNull SettingOptionView optionMember,
      @NonNull RelativeLayout optionMemberLayout, @NonNull SettingOptionView optionMuteSwitch,
      @NonNull SettingOptionView optionNotification, @NonNull RecyclerView recycleView,
      @NonNull SettingOptionView starSwitch, @NonNull SettingOptionView stickySwitch) {
    this.rootView = rootView;
    this.boeHistoryTv = boeHistoryTv;
    this.groupAppLayout = groupAppLayout;
    this.groupAppList = groupAppList;
    this.groupAppManage = groupAppManage;
    this.groupAppText = groupAppText;
    this.historyTv = historyTv;
    this.optionAssistantLayout = optionAssistantLayout;
    this.optionAssistantList = optionAssistantList;
    this.optionAssistantTitle = optionAssistantTitle;
    this.optionClear = optionClear;
    this.optionCocoSetting = optionCocoSetting;
    this.optionCocoTips = optionCocoTips;
    this.optionExit = optionExit;
    this.optionFollowMember = optionFollowMember;
    this.optionGroupInfo = optionGroupInfo;
    this.optionGroupNotes = optionGroupNotes;
    this.optionManager = optionManager;
    this.optionMember = optionMember;
    this.optionMemberLayout = optionMemberLayout;
    this.optionMuteSwitch = optionMuteSwitch;
    this.optionNotification = optionNotification;
    this.recycleView = recycleView;
    this.starSwitch = starSwitch;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent. The layout_* attributes on
   * the root of the XML get no container to build LayoutParams from.
   */
  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies the root's
    // LayoutParams; addView below does the attaching. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.p_session_group_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws when the root is already in parent.
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and all its descendants. Each result is cast to the
   * local's declared type on assignment, so a view of the wrong class under an id throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static PSessionGroupSettingOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and only a break reaches the throw below. If both option_clear
    // and option_exit are absent, the loop breaks at option_clear, and the message names only
    // option_clear because it is checked first.
    missingId: {
      id = R.id.boe_history_tv;
      SettingOptionView boeHistoryTv = rootView.findViewById(id);
      if (boeHistoryTv == null) {
        break missingId;
      }

      id = R.id.group_app_layout;
      RelativeLayout groupAppLayout = rootView.findViewById(id);
      if (groupAppLayout == null) {
        break missingId;
      }

      id = R.id.group_app_list;
      RecyclerView groupAppList = rootView.findViewById(id);
      if (groupAppList == null) {
        break missingId;
      }

      id = R.id.group_app_manage;
      SettingOptionTextView groupAppManage = rootView.findViewById(id);
      if (groupAppManage == null) {
        break missingId;
      }

      // group_app_text comes from com.mobile.boe.R. The lookup succeeds only if that constant
      // equals the id the layout assigns to this view.
      id = com.mobile.boe.R.id.group_app_text;
      AppCompatTextView groupAppText = rootView.findViewById(id);
      if (groupAppText == null) {
        break missingId;
      }

      id = R.id.history_tv;
      SettingOptionView historyTv = rootView.findViewById(id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.option_assistant_layout;
      RelativeLayout optionAssistantLayout = rootView.findViewById(id);
      if (optionAssistantLayout == null) {
        break missingId;
      }

      id = R.id.option_assistant_list;
      RecyclerView optionAssistantList = rootView.findViewById(id);
      if (optionAssistantList == null) {
        break missingId;
      }

      id = R.id.option_assistant_title;
      SettingOptionView optionAssistantTitle = rootView.findViewById(id);
      if (optionAssistantTitle == null) {
        break missingId;
      }

      id = R.id.option_clear;
      SettingOptionView optionClear = rootView.findViewById(id);
      if (optionClear == null) {
        break missingId;
      }

      id = R.id.option_coco_setting;
      TextView optionCocoSetting = rootView.findViewById(id);
      if (optionCocoSetting == null) {
        break missingId;
      }

      id = R.id.option_coco_tips;
      LinearLayout optionCocoTips = rootView.findViewById(id);
      if (optionCocoTips == null) {
        break missingId;
      }

      id = R.id.option_exit;
      McButton optionExit = rootView.findViewById(id);
      if (optionExit == null) {
        break missingId;
      }

      id = R.id.option_follow_member;
      SettingOptionView optionFollowMember = rootView.findViewById(id);
      if (optionFollowMember == null) {
        break missingId;
      }

      id = R.id.option_group_info;
      SettingOptionView optionGroupInfo = rootView.findViewById(id);
      if (optionGroupInfo == null) {
        break missingId;
      }

      id = R.id.option_group_notes;
      SettingOptionView optionGroupNotes = rootView.findViewById(id);
      if (optionGroupNotes == null) {
        break missingId;
      }

      id = R.id.option_manager;
      SettingOptionView optionManager = rootView.findViewById(id);
      if (optionManager == null) {
        break missingId;
      }

      id = R.id.option_member;
      SettingOptionView optionMember = rootView.findViewById(id);
      if (optionMember == null) {
        break missingId;
      }

      id = R.id.option_member_layout;
      RelativeLayout optionMemberLayout = rootView.findViewById(id);
      if (optionMemberLayout == null) {
        break missingId;
      }

      id = R.id.option_mute_switch;
      SettingOptionView optionMuteSwitch = rootView.findViewById(id);
      if (optionMuteSwitch == null) {
        break missingId;
      }

      id = R.id.option_notification;
      SettingOptionView optionNotification = rootView.findViewById(id);
      if (optionNotification == null) {
        break missingId;
      }

      // This id is read from com.branoro.wrap.R, so it must equal the value the layout assigns to
      // recycle_view.
      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.star_switch;
      SettingOptionView starSwitch = rootView.findViewById(id);
      if (starSwitch == null) {
        break missingId;
      }

      // sticky_switch also comes from com.mobile.boe.R. As the last check, it fails only after the
      // other twenty-three views were all found.
      id = com.mobile.boe.R.id.sticky_switch;
      SettingOptionView stickySwitch = rootView.findViewById(id);
      if (stickySwitch == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // NestedScrollView throws ClassCastException rather than a missing-view error.
      return new PSessionGroupSettingOptionBinding((NestedScrollView) rootView, boeHistoryTv,
          groupAppLayout, groupAppList, groupAppManage, groupAppText, historyTv,
          optionAssistantLayout, optionAssistantList, optionAssistantTitle, optionClear,
          optionCocoSetting, optionCocoTips, optionExit, optionFollowMember, optionGroupInfo,
          optionGroupNotes, optionManager, optionMember, optionMemberLayout, optionMuteSwitch,
          optionNotification, recycleView, starSwitch, stickySwitch);
    }
    // getResourceName turns the int id into the form package:type/entry. For option_clear the
    // message ends with ":id/option_clear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
