/*
 * Binds the two RelativeLayout children of the activity_organization_group_chooser layout,
 * group_by_contact and group_by_department, to typed fields. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up both children by id and casts the root to
 * LinearLayout only once both are found. A missing child ends bind with a NullPointerException
 * naming its id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityOrganizationGroupChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout groupByContact;

  @NonNull
  public final RelativeLayout groupByDepartment;

  public ActivityOrganizationGroupChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout groupByContact, @NonNull RelativeLayout groupByDepartment) {
    this.rootView = rootView;
    this.groupByContact = groupByContact;
    this.groupByDepartment = groupByDepartment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_organization_group_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      // group_by_contact is checked first, so when both children are absent the message names
      // group_by_contact.
      id = R.id.group_by_contact;
      RelativeLayout groupByContact = (RelativeLayout) rootView.findViewById(id);
      if (groupByContact == null) {
        break missingId;
      }

      id = R.id.group_by_department;
      RelativeLayout groupByDepartment = (RelativeLayout) rootView.findViewById(id);
      if (groupByDepartment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ActivityOrganizationGroupChooserBinding((LinearLayout) rootView, groupByContact,
          groupByDepartment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
