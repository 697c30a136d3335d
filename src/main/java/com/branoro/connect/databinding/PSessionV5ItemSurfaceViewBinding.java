/*
 * Binds the V5 session list row layout to typed fields. Its root is a LinearLayout, and the fields
 * hold a checkbox, its wrapper, four ImageViews, three TextViews and a ConstraintLayout item area.
 * The inflate methods create the view and pass it to bind. bind resolves ten child ids in a fixed
 * order and throws on the first missing one, naming it by resource name. Unlike the classic row
 * binding, no field besides rootLayout refers to the root view itself.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galmelix.base.R;
import com.drarezo.widget.McCheckBox;

public final class PSessionV5ItemSurfaceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public PSessionV5ItemSurfaceViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull McCheckBox checkBox, @NonNull LinearLayout checkboxWrapper,
      @NonNull ImageView labelIcon, @NonNull ConstraintLayout itemLayout,
      @NonNull ImageView titleIcon, @NonNull TextView dateText, @NonNull ImageView iconImage,
      @NonNull ImageView muteImage, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.checkboxWrapper = checkboxWrapper;
    this.labelIcon = labelIcon;
    this.itemLayout = itemLayout;
    this.titleIcon = titleIcon;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.muteImage = muteImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_v5_item_surface_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Bare R is com.galmelix.base.R here, so the checkbox id comes from that module.
      id = R.id.checkbox;
      McCheckBox checkBox = (McCheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // From here on, most ids come from com.branoro.connect.R; item_layout is the one taken from
      // com.mobile.boe.R.
      id = com.branoro.connect.R.id.checkbox_wrapper;
      LinearLayout checkboxWrapper = (LinearLayout) rootView.findViewById(id);
      if (checkboxWrapper == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.item_label_icon;
      ImageView labelIcon = (ImageView) rootView.findViewById(id);
      if (labelIcon == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.item_layout;
      // The classic row binding casts the same item_layout id to RelativeLayout, but here the cast
      // needs a ConstraintLayout, so each layout file fixes the type.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.item_title_icon;
      ImageView titleIcon = (ImageView) rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_date;
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_icon;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_mute;
      // muteImage is a plain ImageView here, so any ImageView subclass under this id passes the
      // cast.
      ImageView muteImage = (ImageView) rootView.findViewById(id);
      if (muteImage == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All ten lookups have succeeded at this point; the root cast throws ClassCastException if
      // the top view is not a LinearLayout.
      return new PSessionV5ItemSurfaceViewBinding((LinearLayout) rootView, checkBox, checkboxWrapper,
          labelIcon, itemLayout, titleIcon, dateText, iconImage, muteImage, subtitleText, titleText);
    }
    // If item_title_icon is the first lookup to fail, for example, the message names that id even
    // when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
