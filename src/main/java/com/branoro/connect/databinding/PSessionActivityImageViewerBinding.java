/*
 * Inflates the image viewer layout and keeps typed references to its ConstraintLayout root and six
 * named views. Each inflate overload passes the new view tree to bind, which finds the children by
 * id one at a time and then calls the constructor, which only stores them. contentLayout is not a
 * child found by id but the root itself cast to ConstraintLayout, so it and rootView hold the same
 * object. A child that cannot be found ends bind with a NullPointerException naming that child's
 * resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.drarezo.session.widget.ImageOptionButton;
import com.drarezo.widget.McButton;
import com.branoro.widget.watermark.WaterContainer;
import com.mobile.boe.R;

public final class PSessionActivityImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final McButton downloadButton;

  @NonNull
  public final WaterContainer maskContainer;

  @NonNull
  public final ImageOptionButton moreButton;

  @NonNull
  public final TextView nonTrackTips;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final ViewPager2 viewPager;

  public PSessionActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull McButton downloadButton,
      @NonNull WaterContainer maskContainer, @NonNull ImageOptionButton moreButton,
      @NonNull TextView nonTrackTips, @NonNull TextView pagerNumber,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downloadButton = downloadButton;
    this.maskContainer = maskContainer;
    this.moreButton = moreButton;
    this.nonTrackTips = nonTrackTips;
    this.pagerNumber = pagerNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the addView call below does
    // any attaching.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_image_viewer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityImageViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // contentLayout is the root itself, so it needs no lookup and no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any child lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Ids come from three R classes: com.mobile.boe.R for download_btn, more_btn and
      // pager_number, com.branoro.wrap.R for mask and viewpager, and com.branoro.connect.R for
      // non_track_tips.
      id = R.id.download_btn;
      McButton downloadButton = rootView.findViewById(R.id.download_btn);
      if (downloadButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.mask;
      WaterContainer maskContainer = rootView.findViewById(com.branoro.wrap.R.id.mask);
      if (maskContainer == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageOptionButton moreButton = rootView.findViewById(R.id.more_btn);
      if (moreButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.non_track_tips;
      TextView nonTrackTips = rootView.findViewById(com.branoro.connect.R.id.non_track_tips);
      if (nonTrackTips == null) {
        break missingId;
      }

      id = R.id.pager_number;
      TextView pagerNumber = rootView.findViewById(R.id.pager_number);
      if (pagerNumber == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.viewpager;
      ViewPager2 viewPager = rootView.findViewById(com.branoro.wrap.R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // Both rootView and contentLayout receive the same object.
      return new PSessionActivityImageViewerBinding((ConstraintLayout) rootView, contentLayout,
          downloadButton, maskContainer, moreButton, nonTrackTips, pagerNumber, viewPager);
    }
    // id still holds the id of the lookup that broke out. For example, it is
    // com.branoro.wrap.R.id.mask when the WaterContainer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
