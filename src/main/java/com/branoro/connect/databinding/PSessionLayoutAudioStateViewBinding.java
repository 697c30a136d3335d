/*
 * Binds the layout p_session_layout_audio_state_view, a ConstraintLayout root holding three text
 * views and an image view. bind takes the root itself as layout, then finds countdown_tv,
 * description, icon and time in that order. It returns a binding only when all four are present;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionLayoutAudioStateViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind this is the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView time;

  public PSessionLayoutAudioStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView countdownTv,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView time) {
    this.rootView = rootView;
    this.layout = layout;
    this.countdownTv = countdownTv;
    this.description = description;
    this.icon = icon;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutAudioStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutAudioStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p_session_layout_audio_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutAudioStateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check. id is not read here, because no break
      // can happen before countdown_tv assigns it.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.countdown_tv;
      TextView countdownTv = rootView.findViewById(id);
      if (countdownTv == null) {
        break missingId;
      }

      // description comes from com.branoro.wrap.R and icon from butterknife.R. Each lookup works
      // only if that constant matches the id used in the layout.
      id = com.branoro.wrap.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // time is read from this module's R, unlike description and icon above.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new PSessionLayoutAudioStateViewBinding((ConstraintLayout) rootView, layout,
          countdownTv, description, icon, time);
    }
    // If icon is the first view missing, id holds butterknife.R.id.icon, and the message shows
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
