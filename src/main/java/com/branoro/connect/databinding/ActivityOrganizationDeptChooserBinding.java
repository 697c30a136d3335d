/*
 * Holds typed references into the activity_organization_dept_chooser layout. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds five children by id, reuses the root
 * itself as contentLayout, and builds the instance. The first absent id stops bind with a
 * NullPointerException that names it. The root must be a LinearLayout, because bind casts it
 * twice, once for contentLayout and once for rootView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityOrganizationDeptChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Kept as a plain View, so bind does no cast for it, and any widget carrying the inc_line id is
   * accepted.
   */
  @NonNull
  public final View incLine;

  /**
   * Always the same object as rootView. bind fills it from the root itself rather than through a
   * lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RecyclerView selectedList;

  public ActivityOrganizationDeptChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container, @NonNull View incLine,
      @NonNull LinearLayout contentLayout, @NonNull Button okButton,
      @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
    this.incLine = incLine;
    this.contentLayout = contentLayout;
    this.okButton = okButton;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false returns a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_organization_dept_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      // confirm_layout is looked up first, so if it is missing the message names it, whatever else
      // is absent.
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = (LinearLayout) rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // This id comes from com.galmelix.base.R, not the app's own R. The layout must give the container
      // that library's id, or the lookup fails.
      id = com.galmelix.base.R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inc_line;
      View incLine = rootView.findViewById(id);
      if (incLine == null) {
        break missingId;
      }

      // No lookup and no null check happen here, so this step never leads to the missing-id path.
      // id keeps the inc_line value. A root that is not a LinearLayout throws ClassCastException
      // here, before the ok and selected lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ok;
      Button okButton = (Button) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selectedList = (RecyclerView) rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      // rootView and contentLayout get the same root object, cast to LinearLayout again.
      return new ActivityOrganizationDeptChooserBinding((LinearLayout) rootView, confirmLayout,
          container, incLine, contentLayout, okButton, selectedList);
    }
    // The message carries the full resource name of the id held when the block broke out, for
    // example one ending in id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
