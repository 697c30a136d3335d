/*
 * Binds the fragment_group_discussion layout: two plain Views, two FrameLayouts, two RadioButtons
 * and a NestRadioGroup from com.branoro.widget, all under a LinearLayout root. inflate builds the
 * tree and calls bind. bind finds the seven views in field order and either builds the binding or
 * throws a NullPointerException naming the first missing id. bind can also wrap a tree inflated
 * elsewhere, as long as that tree holds all seven ids.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.NestRadioGroup;

public final class FragmentGroupDiscussionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * discussionLine and groupLine are typed as plain View, so any view class under these ids is
   * accepted.
   */
  @NonNull
  public final View discussionLine;

  @NonNull
  public final View groupLine;

  @NonNull
  public final FrameLayout myDiscussionFrame;

  @NonNull
  public final FrameLayout myGroupFrame;

  @NonNull
  public final RadioButton tab1;

  @NonNull
  public final RadioButton tab2;

  /**
   * NestRadioGroup is imported from com.branoro.widget. The cast on assignment in bind requires
   * the view under R.id.tabs to be of that class or a subclass.
   */
  @NonNull
  public final NestRadioGroup tabs;

  public FragmentGroupDiscussionBinding(@NonNull LinearLayout rootView,
      @NonNull View discussionLine, @NonNull View groupLine,
      @NonNull FrameLayout myDiscussionFrame, @NonNull FrameLayout myGroupFrame,
      @NonNull RadioButton tab1, @NonNull RadioButton tab2, @NonNull NestRadioGroup tabs) {
    this.rootView = rootView;
    this.discussionLine = discussionLine;
    this.groupLine = groupLine;
    this.myDiscussionFrame = myDiscussionFrame;
    this.myGroupFrame = myGroupFrame;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDiscussionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order. For example, if my_group_frame and tabs are both missing, the
      // message names my_group_frame, the earlier of the two.
      View discussionLine = rootView.findViewById(R.id.discussion_line);
      if (discussionLine == null) {
        id = R.id.discussion_line;
        break missingId;
      }

      View groupLine = rootView.findViewById(R.id.group_line);
      if (groupLine == null) {
        id = R.id.group_line;
        break missingId;
      }

      FrameLayout myDiscussionFrame = rootView.findViewById(R.id.my_discussion_frame);
      if (myDiscussionFrame == null) {
        id = R.id.my_discussion_frame;
        break missingId;
      }

      FrameLayout myGroupFrame = rootView.findViewById(R.id.my_group_frame);
      if (myGroupFrame == null) {
        id = R.id.my_group_frame;
        break missingId;
      }

      // tab1 and tab2 are found by their own ids under the root, separately from tabs, so each
      // must be present even if tabs is found.
      RadioButton tab1 = rootView.findViewById(R.id.tab1);
      if (tab1 == null) {
        id = R.id.tab1;
        break missingId;
      }

      RadioButton tab2 = rootView.findViewById(R.id.tab2);
      if (tab2 == null) {
        id = R.id.tab2;
        break missingId;
      }

      NestRadioGroup tabs = rootView.findViewById(R.id.tabs);
      if (tabs == null) {
        id = R.id.tabs;
        break missingId;
      }

      // The root cast expects a LinearLayout and runs only after all seven lookups have succeeded.
      return new FragmentGroupDiscussionBinding((LinearLayout) rootView, discussionLine, groupLine,
          myDiscussionFrame, myGroupFrame, tab1, tab2, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
