package us.zoom.androidlib.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker dialog whose earliest and latest dates can be set.
 */
public class ZMDatePickerDialog extends DatePickerDialog {

    public ZMDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    public void setMinDate(long minDate) {
        getDatePicker().setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        getDatePicker().setMaxDate(maxDate);
    }
}
