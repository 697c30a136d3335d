/*
 * Binds fragment_message, a LinearLayout with a session container and two included sections, each
 * wrapped in its own binding. bind finds the container, then the include roots for entrances and
 * title, and hands each to that binding's bind. It constructs the result only if all three ids
 * resolve.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout containerSession;

  @NonNull
  public final PSessionViewHomeEntrancesBinding entrances;

  @NonNull
  public final ViewSessionTitleBinding titleLayout;

  public FragmentMessageBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout containerSession,
      @NonNull PSessionViewHomeEntrancesBinding entrances,
      @NonNull ViewSessionTitleBinding titleLayout) {
    this.root = root;
    this.containerSession = containerSession;
    this.entrances = entrances;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachToParent true then adds the root to it, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_session;
      FrameLayout containerSession = rootView.findViewById(id);
      if (containerSession == null) {
        break missingId;
      }

      // The include is found by the id layout_entrances but stored in the field entrances.
      id = R.id.layout_entrances;
      View layoutEntrances = rootView.findViewById(id);
      if (layoutEntrances == null) {
        break missingId;
      }
      // The nested bind runs at once, before title_layout is looked up, so a failure inside the
      // entrances include surfaces first.
      PSessionViewHomeEntrancesBinding entrances = PSessionViewHomeEntrancesBinding.bind(layoutEntrances);

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The local is named titleLayout1 because titleLayout already holds the raw include view in
      // this scope; the field receives the wrapping binding, not the view.
      ViewSessionTitleBinding titleLayout1 = ViewSessionTitleBinding.bind(titleLayout);

      return new FragmentMessageBinding((LinearLayout) rootView, containerSession, entrances,
          titleLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
