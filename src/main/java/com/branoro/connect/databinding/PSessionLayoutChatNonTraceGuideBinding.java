/*
 * Binds p_session_layout_chat_non_trace_guide, a RelativeLayout root with two plain views, circle
 * and line, and a text view. Both inflate overloads create the layout and pass the root to bind.
 * bind looks up circle, line and text in that order and throws NullPointerException naming the
 * first id it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionLayoutChatNonTraceGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed View, as is line, so any view class under that id is accepted and no cast in bind can
   * fail for these two.
   */
  @NonNull
  public final View circle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  public PSessionLayoutChatNonTraceGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull View circle, @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.circle = circle;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p_session_layout_chat_non_trace_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle;
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The text id comes from butterknife.R. The lookup succeeds only if that constant equals the
      // id the layout gives this view.
      id = butterknife.R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed.
      return new PSessionLayoutChatNonTraceGuideBinding((RelativeLayout) rootView, circle, line,
          text);
    }
    // The message names the first id whose lookup returned null; for line it ends with ":id/line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
