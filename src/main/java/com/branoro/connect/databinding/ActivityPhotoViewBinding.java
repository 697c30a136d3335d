/*
 * Binds the activity_photo_view layout: a FrameLayout root, two text views, a relative layout and
 * a McViewPager. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * the children by id and reuses the root as frame, so rootView and frame are the same object. The
 * pager_number id comes from a separate R class, while the others come from the app's own.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McViewPager;
import com.branoro.connect.R;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView checkOrigin;

  /**
   * Always the same object as rootView. bind takes it from the root itself, with no lookup.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final RelativeLayout actionMore;

  @NonNull
  public final McViewPager photoPager;

  public ActivityPhotoViewBinding(@NonNull FrameLayout rootView, @NonNull TextView checkOrigin,
      @NonNull FrameLayout frame, @NonNull TextView pagerNumber, @NonNull RelativeLayout actionMore,
      @NonNull McViewPager photoPager) {
    this.rootView = rootView;
    this.checkOrigin = checkOrigin;
    this.frame = frame;
    this.pagerNumber = pagerNumber;
    this.actionMore = actionMore;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      id = R.id.check_origin;
      TextView checkOrigin = (TextView) rootView.findViewById(id);
      if (checkOrigin == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. A non-FrameLayout root therefore
      // throws ClassCastException even when later views are missing, and id still holds
      // check_origin.
      FrameLayout frame = (FrameLayout) rootView;

      // This id belongs to a separate package's R class, so the text view must carry that id for
      // the lookup to succeed.
      id = com.mobile.boe.R.id.pager_number;
      TextView pagerNumber = (TextView) rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      id = R.id.photo_view_action_more;
      RelativeLayout actionMore = (RelativeLayout) rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.photo_view_pager;
      McViewPager photoPager = (McViewPager) rootView.findViewById(id);
      if (photoPager == null) {
        break missingId;
      }

      // frame is passed twice, as rootView and as frame.
      return new ActivityPhotoViewBinding(frame, checkOrigin, frame, pagerNumber,
          actionMore, photoPager);
    }
    // getResourceName turns the id that was not found into its full resource name, for example one
    // ending in id/photo_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
