/*
 * Binds the fragment_dialog_guide_chat_voice layout. inflate builds the tree and calls bind, which
 * finds one RelativeLayout by the id root and stores it beside the root view. If that lookup
 * returns null, bind throws a NullPointerException naming the id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentDialogGuideChatVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is found by R.id.root, not by a name matching the field. findViewById also checks the
   * view it is called on, so this can be the root itself if the root carries that id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  public FragmentDialogGuideChatVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_guide_chat_voice, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      RelativeLayout contentLayout = rootView.findViewById(R.id.root);
      if (contentLayout == null) {
        id = R.id.root;
        break missingId;
      }

      // The root cast expects a RelativeLayout; any other root type throws ClassCastException.
      return new FragmentDialogGuideChatVoiceBinding((RelativeLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
