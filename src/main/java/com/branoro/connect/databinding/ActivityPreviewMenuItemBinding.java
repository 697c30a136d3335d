/*
 * Binds the activity_preview_menu_item layout: a ConstraintLayout root, three image views and two
 * text views. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * the children in declaration order and reuses the root as contentLayout, so rootView and
 * contentLayout are the same object. Three of the ids come from R classes outside the app's own.
 * The first absent id ends bind with a NullPointerException naming it.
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

public final class ActivityPreviewMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  /**
   * Always the same object as rootView. bind fills it from the root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView delIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numText;

  public ActivityPreviewMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView delIcon, @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull TextView numText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.contentLayout = contentLayout;
    this.delIcon = delIcon;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.numText = numText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false returns a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewMenuItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      // add_iv is checked first, so its absence is reported before any other view.
      id = R.id.add_iv;
      ImageView addIcon = (ImageView) rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      // The cast happens before the later lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, even if del_iv or the other views are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.del_iv;
      ImageView delIcon = (ImageView) rootView.findViewById(id);
      if (delIcon == null) {
        break missingId;
      }

      // icon_iv and name_tv come from com.branoro.wrap.R and num_tv from com.mobile.boe.R. The
      // layout must use those libraries' ids, not the app's own.
      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.num_tv;
      TextView numText = (TextView) rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and contentLayout parameters.
      return new ActivityPreviewMenuItemBinding(contentLayout, addIcon, contentLayout,
          delIcon, iconImage, nameText, numText);
    }
    // The message names the full resource name of the missing id, so a missing num_tv shows that
    // id's own package, not the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
