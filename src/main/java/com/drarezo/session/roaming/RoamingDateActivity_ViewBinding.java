/*
 * Binds RoamingDateActivity's calendar view and weekday header row, looking them up under the
 * activity's decor view or under a given root. ButterKnife's required lookup fails at bind time if
 * either id is missing or has the wrong type. unbind nulls both fields and the target, so calling
 * it a second time throws IllegalStateException.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;
import com.squareup.timessquare.CalendarPickerView;

public class RoamingDateActivity_ViewBinding implements Unbinder {
  public RoamingDateActivity target;

  @UiThread
  public RoamingDateActivity_ViewBinding(RoamingDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingDateActivity_ViewBinding(RoamingDateActivity target, View source) {
    this.target = target;

    target.datePickerView = Utils.findRequiredViewAsType(source, R.id.date_picker_view, "field 'datePickerView'", CalendarPickerView.class);
    target.dayNamesHeaderRow = Utils.findRequiredViewAsType(source, R.id.day_names_header_row, "field 'dayNamesHeaderRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePickerView = null;
    target.dayNamesHeaderRow = null;
  }
}
