/*
 * Binds fragment_me, a ConstraintLayout with an app bar, avatar, header image, two image buttons,
 * name and state labels and eight SettingOptionView rows, to typed final fields. inflate inflates
 * the layout and passes the root to bind, which fills nineteen fields. Seventeen are found by id
 * lookup in a fixed order, and two, rootView and layout, come from the root itself. The first
 * absent id stops binding with a NullPointerException naming it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.boe.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the tree; the same object is also exposed as layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageButton btnNavigation;

  @NonNull
  public final ImageButton btnQrcode;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView ivSex;

  /**
   * Not found by id: bind assigns the root itself, so layout and rootView are one object and
   * changes through either affect the same view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionAppLoad;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionCard;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionFav;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionFeedback;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionInfo;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionSetting;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionShopping;

  @NonNull
  public final com.drarezo.widget.SettingOptionView optionWallet;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  /**
   * The constructor takes the views in the same order bind finds them and performs no checks of
   * its own.
   */
  public FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout,
      @NonNull ImageView avatar,
      @NonNull ImageButton btnNavigation, @NonNull ImageButton btnQrcode,
      @NonNull ImageView headerBg, @NonNull ImageView ivSex, @NonNull ConstraintLayout layout,
      @NonNull com.drarezo.widget.SettingOptionView optionAppLoad,
      @NonNull com.drarezo.widget.SettingOptionView optionCard,
      @NonNull com.drarezo.widget.SettingOptionView optionFav,
      @NonNull com.drarezo.widget.SettingOptionView optionFeedback,
      @NonNull com.drarezo.widget.SettingOptionView optionInfo,
      @NonNull com.drarezo.widget.SettingOptionView optionSetting,
      @NonNull com.drarezo.widget.SettingOptionView optionShopping,
      @NonNull com.drarezo.widget.SettingOptionView optionWallet, @NonNull FrameLayout topBar,
      @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.btnNavigation = btnNavigation;
    this.btnQrcode = btnQrcode;
    this.headerBg = headerBg;
    this.ivSex = ivSex;
    this.layout = layout;
    this.optionAppLoad = optionAppLoad;
    this.optionCard = optionCard;
    this.optionFav = optionFav;
    this.optionFeedback = optionFeedback;
    this.optionInfo = optionInfo;
    this.optionSetting = optionSetting;
    this.optionShopping = optionShopping;
    this.optionWallet = optionWallet;
    this.topBar = topBar;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R, while the ids come from three R classes. Each id
    // must match the one used in fragment_me, or its lookup returns null and bind throws.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_me, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null; with false,
    // parent only shapes the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // app_bar_layout resolves through the imported com.mobile.boe.R, the only lookup here
      // written with the bare R name.
      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The avatar id comes from com.branoro.wrap.R, unlike the ids around it.
      id = com.branoro.wrap.R.id.avatar;
      // A null here means the inflated tree has no view with the wrap package's avatar id, and the
      // break happens before any connect id is checked.
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_navigation;
      ImageButton btnNavigation = rootView.findViewById(id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_qrcode;
      ImageButton btnQrcode = rootView.findViewById(id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.header_bg;
      ImageView headerBg = rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_sex;
      ImageView ivSex = rootView.findViewById(id);
      if (ivSex == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than findViewById, so this step can never break out;
      // it throws ClassCastException if the root of fragment_me is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.branoro.connect.R.id.option_app_load;
      // Each of the eight option rows is looked up the same way; a view with a matching id but
      // another class fails the implicit cast with ClassCastException rather than the missing-view
      // message.
      com.drarezo.widget.SettingOptionView optionAppLoad = rootView.findViewById(id);
      if (optionAppLoad == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_card;
      com.drarezo.widget.SettingOptionView optionCard = rootView.findViewById(id);
      if (optionCard == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_fav;
      com.drarezo.widget.SettingOptionView optionFav = rootView.findViewById(id);
      if (optionFav == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_feedback;
      com.drarezo.widget.SettingOptionView optionFeedback = rootView.findViewById(id);
      if (optionFeedback == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_info;
      com.drarezo.widget.SettingOptionView optionInfo = rootView.findViewById(id);
      if (optionInfo == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_setting;
      com.drarezo.widget.SettingOptionView optionSetting = rootView.findViewById(id);
      if (optionSetting == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_shopping;
      com.drarezo.widget.SettingOptionView optionShopping = rootView.findViewById(id);
      if (optionShopping == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_wallet;
      com.drarezo.widget.SettingOptionView optionWallet = rootView.findViewById(id);
      if (optionWallet == null) {
        break missingId;
      }

      // topBar is typed FrameLayout, so the top_bar element must be a FrameLayout or a subclass of
      // it for this assignment to succeed.
      id = com.branoro.connect.R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in layout, so both
      // fields end up pointing at one view.
      return new FragmentMeBinding((ConstraintLayout) rootView, appBarLayout, avatar, btnNavigation,
          btnQrcode, headerBg, ivSex, layout, optionAppLoad, optionCard, optionFav, optionFeedback,
          optionInfo, optionSetting, optionShopping, optionWallet, topBar, tvName, tvState);
    }
    // id holds whichever id was assigned last before the break. For example, if btn_qrcode is
    // missing, the three earlier lookups succeeded and the message names btn_qrcode via
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
