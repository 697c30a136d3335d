/*
 * Binds the swipe-option layout of a session list item, a SwipeOptionLayout root with five
 * TextView actions, to typed fields. inflate builds the view, attaching it only when asked, and
 * passes it to bind. bind looks the children up in a fixed order (delete, more, select, star,
 * sticky top) and stops at the first missing one by throwing with its resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SwipeOptionLayout;
import com.mobile.boe.R;

/**
 * Holds the swipe-option views of p_session_session_item_bottom_view. Bare R here is
 * com.mobile.boe.R, so the layout and most ids name com.branoro.connect.R explicitly.
 */
public final class PSessionSessionItemBottomViewBinding implements ViewBinding {
  @NonNull
  public final SwipeOptionLayout rootLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView stickyTopText;

  public PSessionSessionItemBottomViewBinding(@NonNull SwipeOptionLayout rootLayout,
      @NonNull TextView deleteText, @NonNull TextView moreText, @NonNull TextView selectText,
      @NonNull TextView starText, @NonNull TextView stickyTopText) {
    this.rootLayout = rootLayout;
    this.deleteText = deleteText;
    this.moreText = moreText;
    this.selectText = selectText;
    this.starText = starText;
    this.stickyTopText = stickyTopText;
  }

  @Override
  @NonNull
  public SwipeOptionLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_bottom_view,
        parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still names the view that was not found.
    missingId: {
      // The delete id resolves through com.mobile.boe.R and the select id through
      // com.branoro.wrap.R; only the integer has to match an id in the inflated layout.
      id = R.id.action_delete;
      TextView deleteText = (TextView) rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_more;
      TextView moreText = (TextView) rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      // Here the view under this id must be a TextView, while the action bar binding casts the
      // same id to CheckBox, so each layout fixes the type.
      id = com.branoro.wrap.R.id.action_select;
      TextView selectText = (TextView) rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_star;
      TextView starText = (TextView) rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_sticky_top;
      TextView stickyTopText = (TextView) rootView.findViewById(id);
      if (stickyTopText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // SwipeOptionLayout.
      return new PSessionSessionItemBottomViewBinding((SwipeOptionLayout) rootView, deleteText,
          moreText, selectText, starText, stickyTopText);
    }
    // If both the star and sticky-top views are missing, only the star id is reported, because its
    // check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
