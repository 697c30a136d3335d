/*
 * Binds the top search layout, a LinearLayout root holding one net tips TextView, to typed fields.
 * inflate creates the view and calls bind, which throws with the id's resource name if that
 * TextView is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionTopSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView netTipsText;

  public PSessionTopSearchBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView netTipsText) {
    this.rootLayout = rootLayout;
    this.netTipsText = netTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionTopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionTopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params here, but the view is added only when
    // attachToParent is true, which then needs that parent.
    View root = inflater.inflate(R.layout.p_session_top_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionTopSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.net_tips;
      TextView netTipsText = (TextView) rootView.findViewById(id);
      if (netTipsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a top view of another type throws ClassCastException.
      return new PSessionTopSearchBinding((LinearLayout) rootView, netTipsText);
    }
    // Reached only through the break above, when no view with R.id.net_tips exists under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
