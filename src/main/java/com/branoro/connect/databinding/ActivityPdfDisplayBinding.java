/*
 * Holds typed references into the activity_pdf_display layout: two image buttons, a container, a
 * relative layout and three text views. The inflate overloads inflate the layout and pass it to
 * bind. bind looks up the seven children in declaration order, stops at the first absent id with a
 * NullPointerException naming it, and casts the root to LinearLayout only at the end. The
 * container id comes from a separate R class rather than the app's own.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPdfDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under id bt_next. btPre comes from bt_pre.
   */
  @NonNull
  public final ImageButton btNext;

  @NonNull
  public final ImageButton btPre;

  @NonNull
  public final FrameLayout container;

  /**
   * Looked up under id relayout, not a name matching the field.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * The text view fields map to ids as follows: amountText to tv_amount, pageNoText to tv_pageno,
   * reloadText to tv_reload. Renaming either side breaks the lookup in bind.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView pageNoText;

  @NonNull
  public final TextView reloadText;

  public ActivityPdfDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btNext,
      @NonNull ImageButton btPre, @NonNull FrameLayout container,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView amountText,
      @NonNull TextView pageNoText, @NonNull TextView reloadText) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btPre = btPre;
    this.container = container;
    this.relativeLayout = relativeLayout;
    this.amountText = amountText;
    this.pageNoText = pageNoText;
    this.reloadText = reloadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pdf_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfDisplayBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      // bt_next is checked before every other view, so its absence is reported first.
      id = R.id.bt_next;
      ImageButton btNext = (ImageButton) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_pre;
      ImageButton btPre = (ImageButton) rootView.findViewById(id);
      if (btPre == null) {
        break missingId;
      }

      // This id comes from com.galmelix.base.R, not the app's own R. The layout must use that library's
      // id for the container.
      id = com.galmelix.base.R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      // Each cast assumes the layout declares that widget type or a subclass. Otherwise
      // ClassCastException is thrown instead of the missing-view error.
      TextView amountText = (TextView) rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_pageno;
      TextView pageNoText = (TextView) rootView.findViewById(id);
      if (pageNoText == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView reloadText = (TextView) rootView.findViewById(id);
      if (reloadText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a wrong root
      // type appears as ClassCastException at this step.
      return new ActivityPdfDisplayBinding((LinearLayout) rootView, btNext, btPre, container,
          relativeLayout, amountText, pageNoText, reloadText);
    }
    // getResourceName turns the id that was not found into its full resource name for the message,
    // for example one ending in id/tv_reload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
