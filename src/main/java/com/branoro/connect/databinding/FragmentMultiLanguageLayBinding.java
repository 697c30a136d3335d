/*
 * Holds typed references to the views of the fragment_multi_language_lay layout: a divider View, a
 * RecyclerView and two TextViews under a LinearLayout root. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing root to bind, which looks up every
 * child by ID and fails fast if any is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMultiLanguageLayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  public FragmentMultiLanguageLayBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull RecyclerView recycler, @NonNull TextView title, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.line = line;
    this.recycler = recycler;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // left to the next step. When attachToParent is true, the parent must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_multi_language_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path, and id holds the ID of the
    // lookup that failed at that point.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // This ID comes from the butterknife R class rather than from the app's own R.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new FragmentMultiLanguageLayBinding((LinearLayout) rootView, line, recycler, title,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
