/*
 * Looks up the views of the activity_private_group layout once and keeps them in final fields, so
 * callers reach each view without repeated findViewById calls. The inflate overloads build the
 * layout from a LayoutInflater and pass its root to bind. bind is the single place that resolves
 * every ID, checks each result for null and calls the constructor. bind also passes the view found
 * under private_group_input_num to ViewPrivateGroupNumLayoutBinding.bind, which makes that nested
 * layout's views reachable through inputNum. The object holds no state beyond these references and
 * is ready as soon as inflate or bind returns.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPrivateGroupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final Button enter;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView info;

  @NonNull
  public final ViewPrivateGroupNumLayoutBinding inputNum;

  @NonNull
  public final TextView sameNumMsg;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout numKeyboard;

  /**
   * Stores the references as given, with no checks of its own; bind is the path that ensures none
   * of them is null.
   */
  public ActivityPrivateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull Button enter, @NonNull RelativeLayout header,
      @NonNull TextView info, @NonNull ViewPrivateGroupNumLayoutBinding inputNum,
      @NonNull TextView sameNumMsg, @NonNull RelativeLayout top, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout numKeyboard) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.enter = enter;
    this.header = header;
    this.info = info;
    this.inputNum = inputNum;
    this.sameNumMsg = sameNumMsg;
    this.top = top;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.numKeyboard = numKeyboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without a container's layout params and is
    // not attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added to parent below instead, so
    // bind runs on the same root in both cases. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_private_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateGroupBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup just made, so when a lookup fails and control breaks out of
    // the labelled block, the message names exactly that view. The checks run in this order and
    // only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.private_group_bottom;
      RelativeLayout bottom = (RelativeLayout) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.private_group_enter;
      Button enter = (Button) rootView.findViewById(id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.private_group_header;
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.private_group_info;
      TextView info = (TextView) rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.private_group_input_num;
      // This lookup is kept as a plain View because only its children are used. The nested bind
      // call below checks those children and may throw its own exception for a missing one.
      View inputNum = rootView.findViewById(id);
      if (inputNum == null) {
        break missingId;
      }
      ViewPrivateGroupNumLayoutBinding binding_inputNum = ViewPrivateGroupNumLayoutBinding.bind(inputNum);

      id = R.id.private_group_same_num_msg;
      TextView sameNumMsg = (TextView) rootView.findViewById(id);
      if (sameNumMsg == null) {
        break missingId;
      }

      id = R.id.private_group_top;
      RelativeLayout top = (RelativeLayout) rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This ID is taken from com.mobile.boe.R rather than the app's R, so it must be declared in
      // that package's resources and carried by the RecyclerView in this layout.
      id = com.mobile.boe.R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_num_keyboard;
      RelativeLayout numKeyboard = (RelativeLayout) rootView.findViewById(id);
      if (numKeyboard == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view tree whose root is another type
      // throws ClassCastException even when every ID is found.
      return new ActivityPrivateGroupBinding((RelativeLayout) rootView, bottom, enter, header, info,
          binding_inputNum, sameNumMsg, top, progressBar, recyclerView, numKeyboard);
    }
    // This line is reached only through a break. getResourceName turns the failing int ID into its
    // resource name for the message. For example, a layout lacking private_group_top fails here
    // after the six earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
