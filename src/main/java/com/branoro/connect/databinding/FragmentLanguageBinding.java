/*
 * Gives typed access to the four text views of fragment_language, a LinearLayout holding a cancel
 * entry and three language entries. inflate inflates the layout, optionally attaches it, then
 * hands the root to bind. bind checks the four ids in a fixed order and builds the binding only
 * when all of them are present.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView languageCancel;

  @NonNull
  public final TextView languageCn;

  @NonNull
  public final TextView languageEn;

  @NonNull
  public final TextView languageJp;

  public FragmentLanguageBinding(@NonNull LinearLayout root, @NonNull TextView languageCancel,
      @NonNull TextView languageCn, @NonNull TextView languageEn, @NonNull TextView languageJp) {
    this.root = root;
    this.languageCancel = languageCancel;
    this.languageCn = languageCn;
    this.languageEn = languageEn;
    this.languageJp = languageJp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from it
    // without adding the view. A true attachToParent then adds it once, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup jumps past the block with id still holding that lookup's id. For example,
    // if language_cn is absent, id is R.id.language_cn and the exception text ends with its
    // resource name. Checks stop at the first absent view, so later missing ids are not reported.
    missingId: {
      id = R.id.language_cancel;
      TextView languageCancel = rootView.findViewById(id);
      if (languageCancel == null) {
        break missingId;
      }

      id = R.id.language_cn;
      TextView languageCn = rootView.findViewById(id);
      if (languageCn == null) {
        break missingId;
      }

      id = R.id.language_en;
      TextView languageEn = rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_jp;
      TextView languageJp = rootView.findViewById(id);
      if (languageJp == null) {
        break missingId;
      }

      return new FragmentLanguageBinding((LinearLayout) rootView, languageCancel, languageCn,
          languageEn, languageJp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
