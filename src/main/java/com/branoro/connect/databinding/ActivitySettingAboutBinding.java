/*
 * Binds the about-screen layout. The inflate overloads create activity_setting_about, and bind
 * resolves eight child views, checking each for null before the constructor stores them together
 * with the ConstraintLayout root. IDs come from several R classes: only container uses the
 * imported one, while every other ID is qualified with its own package. Because bind reads these
 * IDs as plain ints, each view in this layout must carry exactly that ID value. Otherwise the
 * lookup returns null and bind throws.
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
import com.drarezo.widget.SettingOptionView;

/**
 * Views of the about screen; the imported R is com.galmelix.base.R, so IDs without a package prefix
 * resolve there.
 */
public final class ActivitySettingAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView copyRight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SettingOptionView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final SettingOptionView privacy;

  @NonNull
  public final SettingOptionView update;

  @NonNull
  public final TextView version;

  public ActivitySettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView copyRight, @NonNull ImageView icon,
      @NonNull SettingOptionView introduce, @NonNull TextView name,
      @NonNull SettingOptionView privacy, @NonNull SettingOptionView update,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.container = container;
    this.copyRight = copyRight;
    this.icon = icon;
    this.introduce = introduce;
    this.name = name;
    this.privacy = privacy;
    this.update = update;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout itself comes from com.branoro.connect.R, not the imported R.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_setting_about, parent, false);
    // Attaching happens here rather than in the inflater, so bind sees the same root either way. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.copy_right;
      TextView copyRight = (TextView) rootView.findViewById(id);
      if (copyRight == null) {
        break missingId;
      }

      // The icon ID comes from butterknife.R, and the name ID below comes from com.branoro.wrap.R.
      // The matching views in the layout must use those same ID values, or findViewById returns
      // null.
      id = butterknife.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.introduce;
      // The cast to SettingOptionView throws ClassCastException if a view with this ID exists but
      // has another type, which the null check cannot catch.
      SettingOptionView introduce = (SettingOptionView) rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.privacy;
      SettingOptionView privacy = (SettingOptionView) rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.update;
      SettingOptionView update = (SettingOptionView) rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.version;
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, the type that getRoot returns.
      return new ActivitySettingAboutBinding((ConstraintLayout) rootView, container, copyRight, icon,
          introduce, name, privacy, update, version);
    }
    // getResourceName resolves the int ID to its package-qualified name, so the message shows
    // which package the failing ID belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
