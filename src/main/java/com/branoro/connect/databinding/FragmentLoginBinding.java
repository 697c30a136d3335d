/*
 * Binds fragment_login, a ConstraintLayout with a top image and an included bottom section that is
 * wrapped in its own PStartLoginBottomBinding. bind finds the include's root by id and delegates
 * the inner lookups to that binding. It then finds the top image and throws with the first missing
 * id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PStartLoginBottomBinding bottom;

  @NonNull
  public final ImageView topImage;

  public FragmentLoginBinding(@NonNull ConstraintLayout root,
      @NonNull PStartLoginBottomBinding bottom, @NonNull ImageView topImage) {
    this.root = root;
    this.bottom = bottom;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.p_start_login_bottom;
      View pStartLoginBottom = rootView.findViewById(id);
      if (pStartLoginBottom == null) {
        break missingId;
      }
      // The nested bind runs before top_image is looked up, so any failure inside the included
      // layout surfaces ahead of a missing top image.
      PStartLoginBottomBinding bottom = PStartLoginBottomBinding.bind(pStartLoginBottom);

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout requires the outermost element of fragment_login to
      // be one. Otherwise a ClassCastException is thrown rather than the missing-view exception.
      return new FragmentLoginBinding((ConstraintLayout) rootView, bottom, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
