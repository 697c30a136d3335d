/*
 * Binds the fragment_pattern_lock layout, exposing a cancel TextView, a message TextView and two
 * PatternLockView instances under a RelativeLayout root. inflate creates the views and passes the
 * root to bind, which resolves the four children in declaration order and builds the binding only
 * when all are present. A failed lookup stops the search and throws a NullPointerException
 * carrying the resource name of that ID.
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

import com.andrognito.patternlockview.PatternLockView;
import com.branoro.connect.R;

public final class FragmentPatternLockBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView patternLockViewMsg;

  @NonNull
  public final PatternLockView patternPre;

  public FragmentPatternLockBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull PatternLockView patternLockView, @NonNull TextView patternLockViewMsg,
      @NonNull PatternLockView patternPre) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.patternLockView = patternLockView;
    this.patternLockViewMsg = patternLockViewMsg;
    this.patternPre = patternPre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, it must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.fragment_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // The patternLockView field is looked up under the ID patter_lock_view, and
      // patternLockViewMsg under patter_lock_view_msg.
      id = R.id.patter_lock_view;
      PatternLockView patternLockView = rootView.findViewById(id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.patter_lock_view_msg;
      TextView patternLockViewMsg = rootView.findViewById(id);
      if (patternLockViewMsg == null) {
        break missingId;
      }

      id = R.id.pattern_pre;
      PatternLockView patternPre = rootView.findViewById(id);
      if (patternPre == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the root is of another type.
      return new FragmentPatternLockBinding((RelativeLayout) rootView, cancel, patternLockView,
          patternLockViewMsg, patternPre);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
