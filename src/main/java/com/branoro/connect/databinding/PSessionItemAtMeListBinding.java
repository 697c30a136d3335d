/*
 * Holds the views of the row layout p_session_item_at_me_list, whose root is a SwipeLayout.
 * inflate creates the row and hands it to bind. bind looks up nine child views by id in order and
 * throws NullPointerException naming the first one it could not find. When the binding comes from
 * bind, swipeLayout and rootView are the same object, because bind takes the root itself for
 * swipeLayout instead of searching for it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class PSessionItemAtMeListBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView ivGroupType;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final RelativeLayout layoutSurface;

  /**
   * When built by bind this is the same object as rootView, so a change through either field acts
   * on one view.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes rootView and swipeLayout as separate arguments, so a direct caller could pass two
   * different views; bind always passes the root for both.
   */
  public PSessionItemAtMeListBinding(@NonNull SwipeLayout rootView,
      @NonNull AppCompatImageView ivGroupType, @NonNull AppCompatImageView ivHead,
      @NonNull LinearLayout layoutGroup, @NonNull RelativeLayout layoutSurface,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView tvAction,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGroupName,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivGroupType = ivGroupType;
    this.ivHead = ivHead;
    this.layoutGroup = layoutGroup;
    this.layoutSurface = layoutSurface;
    this.swipeLayout = swipeLayout;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionItemAtMeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionItemAtMeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams. An attached row is added by
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.p_session_item_at_me_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionItemAtMeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_group_type;
      AppCompatImageView ivGroupType = rootView.findViewById(id);
      if (ivGroupType == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_group;
      LinearLayout layoutGroup = rootView.findViewById(id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_surface;
      RelativeLayout layoutSurface = rootView.findViewById(id);
      if (layoutSurface == null) {
        break missingId;
      }

      // No lookup is needed for swipeLayout, since the root is used directly. The cast runs here,
      // before tv_action through tv_title are checked, so a root that is not a SwipeLayout throws
      // ClassCastException even when a later view is also missing.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This repeats the cast made for swipeLayout, so it cannot fail by this point.
      return new PSessionItemAtMeListBinding((SwipeLayout) rootView, ivGroupType, ivHead,
          layoutGroup, layoutSurface, swipeLayout, tvAction, tvContent, tvGroupName, tvTime,
          tvTitle);
    }
    // The message names the id of the first failed lookup; for tv_time it ends with ":id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
