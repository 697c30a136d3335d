/*
 * Inflates the gallery preview layout and keeps typed references to its RelativeLayout root and
 * eleven child views, so callers can reach them without repeated lookups. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and passes them all to the
 * constructor, which only stores them. The first child that cannot be found stops the lookup and
 * is named in a NullPointerException, so a caller never gets a binding with a missing field. bind
 * casts the root to RelativeLayout, so the view passed in must be of that type.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

/**
 * Every field is final and set once in the constructor, so a binding reflects the views present
 * when bind ran; inflating the layout again needs a new binding.
 */
public final class PSessionActivityGalleryPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final McButton sendButton;

  @NonNull
  public final McCheckBox sourceCheck;

  @NonNull
  public final TextView sourceCheckText;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView videoPlayButton;

  /**
   * Found with R.id.viewpager from com.branoro.wrap.R, as is bottomBar, while the other children
   * use ids from com.branoro.connect.R or com.galmelix.base.R; each id must match the one the
   * inflated layout declares.
   */
  @NonNull
  public final McViewPager viewPager;

  public PSessionActivityGalleryPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView cancelButton,
      @NonNull McCheckBox checkbox, @NonNull TextView editButton, @NonNull TextView pageCount,
      @NonNull McButton sendButton, @NonNull McCheckBox sourceCheck,
      @NonNull TextView sourceCheckText, @NonNull ConstraintLayout toolbar,
      @NonNull ImageView videoPlayButton, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancelButton = cancelButton;
    this.checkbox = checkbox;
    this.editButton = editButton;
    this.pageCount = pageCount;
    this.sendButton = sendButton;
    this.sourceCheck = sourceCheck;
    this.sourceCheckText = sourceCheckText;
    this.toolbar = toolbar;
    this.videoPlayButton = videoPlayButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a given parent still supplies layout params, and attaching happens through addView
    // below.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_gallery_preview, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so a caller that asks to attach must pass a non-null
      // parent.
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child throws while the view is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // For example, if cancel_btn is absent, id holds com.branoro.connect.R.id.cancel_btn when the
    // break happens, and the nine later lookups never run.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cancel_btn;
      TextView cancelButton = rootView.findViewById(com.branoro.connect.R.id.cancel_btn);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.galmelix.base.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(com.galmelix.base.R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.edit_btn;
      TextView editButton = rootView.findViewById(com.branoro.connect.R.id.edit_btn);
      if (editButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.page_count;
      TextView pageCount = rootView.findViewById(com.branoro.connect.R.id.page_count);
      if (pageCount == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.send_btn;
      McButton sendButton = rootView.findViewById(com.branoro.connect.R.id.send_btn);
      if (sendButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.source_check;
      McCheckBox sourceCheck = rootView.findViewById(com.branoro.connect.R.id.source_check);
      if (sourceCheck == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.source_check_tv;
      TextView sourceCheckText = rootView.findViewById(com.branoro.connect.R.id.source_check_tv);
      if (sourceCheckText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(com.branoro.connect.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.video_play_button;
      ImageView videoPlayButton = rootView.findViewById(com.branoro.connect.R.id.video_play_button);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.viewpager;
      McViewPager viewPager = rootView.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new PSessionActivityGalleryPreviewBinding((RelativeLayout) rootView, bottomBar,
          cancelButton, checkbox, editButton, pageCount, sendButton, sourceCheck, sourceCheckText,
          toolbar, videoPlayButton, viewPager);
    }
    // getResourceName returns the full package:type/entry name, so the message points straight at
    // the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
