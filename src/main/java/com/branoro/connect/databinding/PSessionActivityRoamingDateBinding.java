/*
 * Inflates the roaming date layout and keeps typed references to its LinearLayout root, a
 * times-square CalendarPickerView and a LinearLayout header row. The inflate overloads pass the
 * view tree to bind, which looks up the two children by id in order and constructs the binding
 * only when both exist; otherwise it throws a NullPointerException naming the missing resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.squareup.timessquare.CalendarPickerView;

public final class PSessionActivityRoamingDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalendarPickerView datePickerView;

  @NonNull
  public final LinearLayout dayNamesHeaderRow;

  public PSessionActivityRoamingDateBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPickerView datePickerView, @NonNull LinearLayout dayNamesHeaderRow) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.dayNamesHeaderRow = dayNamesHeaderRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned, and addView attaches it only on
    // request.
    View root = inflater.inflate(R.layout.p_session_activity_roaming_date, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.date_picker_view;
      CalendarPickerView datePickerView = rootView.findViewById(R.id.date_picker_view);
      if (datePickerView == null) {
        break missingId;
      }

      // The header row is looked up like any other child, so the layout must declare
      // day_names_header_row as a LinearLayout or a subclass.
      id = R.id.day_names_header_row;
      LinearLayout dayNamesHeaderRow = rootView.findViewById(R.id.day_names_header_row);
      if (dayNamesHeaderRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PSessionActivityRoamingDateBinding((LinearLayout) rootView, datePickerView,
          dayNamesHeaderRow);
    }
    // id names the lookup that failed first, either date_picker_view or day_names_header_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
