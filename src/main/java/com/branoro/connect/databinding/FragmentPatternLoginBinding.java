/*
 * Binds the fragment_pattern_login layout, exposing eight child views under a ConstraintLayout
 * root: a PatternLockView, AppCompat text and image views, and a RelativeLayout with ID
 * fingerprint_layout. Callers get an instance from inflate, which builds the view tree, or from
 * bind on an existing root. bind resolves the eight children one after another and calls the
 * constructor only once every lookup has returned non-null, so each field of a returned binding
 * refers to a real view. Any missing child aborts binding with a NullPointerException that names
 * its resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.branoro.connect.R;

public final class FragmentPatternLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fingerprint;

  @NonNull
  public final RelativeLayout fingerprintLayout;

  @NonNull
  public final AppCompatImageView fingerprintLogo;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final AppCompatTextView patternLoginChange;

  @NonNull
  public final AppCompatTextView patternLoginForget;

  @NonNull
  public final AppCompatImageView patternLoginImage;

  @NonNull
  public final AppCompatTextView patternLoginTip;

  /**
   * Stores the given views without checks. The non-null guarantee comes from bind, so direct
   * callers must supply real views themselves.
   */
  public FragmentPatternLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fingerprint, @NonNull RelativeLayout fingerprintLayout,
      @NonNull AppCompatImageView fingerprintLogo, @NonNull PatternLockView patternLockView,
      @NonNull AppCompatTextView patternLoginChange, @NonNull AppCompatTextView patternLoginForget,
      @NonNull AppCompatImageView patternLoginImage, @NonNull AppCompatTextView patternLoginTip) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
    this.fingerprintLayout = fingerprintLayout;
    this.fingerprintLogo = fingerprintLogo;
    this.patternLockView = patternLockView;
    this.patternLoginChange = patternLoginChange;
    this.patternLoginForget = patternLoginForget;
    this.patternLoginImage = patternLoginImage;
    this.patternLoginTip = patternLoginTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pattern_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id is updated before each one, so a break always
    // reports the first missing view. If fingerprint_logo were absent, the fingerprint and
    // fingerprint_layout lookups before it would succeed and the error would name
    // fingerprint_logo.
    missingId: {
      id = R.id.fingerprint;
      AppCompatTextView fingerprint = rootView.findViewById(id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.fingerprint_layout;
      RelativeLayout fingerprintLayout = rootView.findViewById(id);
      if (fingerprintLayout == null) {
        break missingId;
      }

      id = R.id.fingerprint_logo;
      AppCompatImageView fingerprintLogo = rootView.findViewById(id);
      if (fingerprintLogo == null) {
        break missingId;
      }

      // The patternLockView field is found under the ID patter_lock_view.
      id = R.id.patter_lock_view;
      PatternLockView patternLockView = rootView.findViewById(id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.pattern_login_change;
      AppCompatTextView patternLoginChange = rootView.findViewById(id);
      if (patternLoginChange == null) {
        break missingId;
      }

      id = R.id.pattern_login_forget;
      AppCompatTextView patternLoginForget = rootView.findViewById(id);
      if (patternLoginForget == null) {
        break missingId;
      }

      id = R.id.pattern_login_image;
      AppCompatImageView patternLoginImage = rootView.findViewById(id);
      if (patternLoginImage == null) {
        break missingId;
      }

      id = R.id.pattern_login_tip;
      AppCompatTextView patternLoginTip = rootView.findViewById(id);
      if (patternLoginTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws.
      return new FragmentPatternLoginBinding((ConstraintLayout) rootView, fingerprint,
          fingerprintLayout, fingerprintLogo, patternLockView, patternLoginChange,
          patternLoginForget, patternLoginImage, patternLoginTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
