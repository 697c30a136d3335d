/*
 * Binds the classic session list row layout, rooted at a FrameLayout, to typed fields for its
 * checkbox, icon, title, subtitle, date, mute image, new-message marker and inner layouts. The two
 * inflate methods create the view and then call bind, and bind can also wrap a view inflated
 * elsewhere. bind resolves eleven child ids in a fixed order, taken from several modules' R
 * classes, and throws on the first one it cannot find, naming it by resource name. A returned
 * binding therefore holds only non-null references.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.galmelix.base.R;
import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.drarezo.widget.McCheckBox;

public final class PSessionSessionItemSurfaceViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView muteImage;

  @NonNull
  public final EmojiconTextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as a plain View, so any view class under this id is accepted and bind needs no cast for
   * it.
   */
  @NonNull
  public final View newMsgIndicator;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Same object as rootLayout; bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout containerLayout;

  public PSessionSessionItemSurfaceViewBinding(@NonNull FrameLayout rootLayout,
      @NonNull McCheckBox checkBox, @NonNull LinearLayout checkboxWrapper,
      @NonNull RelativeLayout itemLayout, @NonNull TextView dateText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView muteImage, @NonNull EmojiconTextView subtitleText,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull View newMsgIndicator, @NonNull LinearLayout rightLayout,
      @NonNull FrameLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.checkboxWrapper = checkboxWrapper;
    this.itemLayout = itemLayout;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.muteImage = muteImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.newMsgIndicator = newMsgIndicator;
    this.rightLayout = rightLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params at this point; attachment, if requested, happens
    // next through addView, which needs that parent to be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_surface_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Bare R is com.galmelix.base.R in this file, so this id comes from that module. Later lookups
      // name their R class explicitly.
      id = R.id.checkbox;
      McCheckBox checkBox = (McCheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.checkbox_wrapper;
      LinearLayout checkboxWrapper = (LinearLayout) rootView.findViewById(id);
      if (checkboxWrapper == null) {
        break missingId;
      }

      // item_layout comes from com.mobile.boe.R; findViewById searches the whole subtree for the
      // integer, whichever R class holds the constant.
      id = com.mobile.boe.R.id.item_layout;
      RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(id);
      if (itemLayout == null) {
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
      // The view under this id must be an AppCompatImageView or a subclass, or the cast throws
      // ClassCastException.
      AppCompatImageView muteImage = (AppCompatImageView) rootView.findViewById(id);
      if (muteImage == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      // The cast requires the layout to declare an EmojiconTextView, or a subclass, under
      // message_item_subtitle.
      EmojiconTextView subtitleText = (EmojiconTextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_content_layout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_has_new_msg;
      // No cast is needed here because the field type is View.
      View newMsgIndicator = rootView.findViewById(id);
      if (newMsgIndicator == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_right_layout;
      LinearLayout rightLayout = (LinearLayout) rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // The same root reference is cast twice, once for containerLayout here and once for
      // rootLayout in the constructor call.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new PSessionSessionItemSurfaceViewBinding((FrameLayout) rootView, checkBox,
          checkboxWrapper, itemLayout, dateText, iconImage, muteImage, subtitleText, titleText,
          contentLayout, newMsgIndicator, rightLayout, containerLayout);
    }
    // For a missing title, for example, id still holds message_item_title from its assignment, so
    // that full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
