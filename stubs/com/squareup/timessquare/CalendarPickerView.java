// Stand-in for android-times-square as this app carries it (com.squareup.timessquare, with some of its classes moved
// to app.calendar.cell and some members renamed by the shrinker); the served 1.6.5 has other signatures. Only the
// members this app calls.
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.calendar.cell.CellViewDecorator;
import app.calendar.cell.MonthCellDescriptor;
import app.calendar.cell.MonthDescriptor;

/** A scrolling list of months from the min date (inclusive) to the max date (exclusive); tapping a day selects it. */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    private final List<MonthDescriptor> months = new ArrayList<>();
    private final List<Date> selectedDates = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Locale locale = Locale.getDefault();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minCal;
    private Calendar maxCal;
    private final Calendar today = Calendar.getInstance();
    private CellViewDecorator dayViewAdapter;
    private List<CalendarCellDecorator> decorators = Collections.emptyList();
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setAdapter(adapter);
    }

    public void setCustomDayView(CellViewDecorator dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? Collections.<CalendarCellDecorator>emptyList() : decorators;
        adapter.notifyDataSetChanged();
    }

    public List<CalendarCellDecorator> getDecorators() {
        return decorators;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        invalidDateListener = listener;
    }

    public Date getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(0);
    }

    public List<Date> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        return init(minDate, maxDate, Locale.getDefault());
    }

    public FluentInitializer init(Date minDate, Date maxDate, Locale locale) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        this.locale = locale;
        selectionMode = SelectionMode.SINGLE;
        selectedDates.clear();
        minCal = Calendar.getInstance(locale);
        minCal.setTime(minDate);
        setMidnight(minCal);
        maxCal = Calendar.getInstance(locale);
        maxCal.setTime(maxDate);
        setMidnight(maxCal);
        months.clear();
        Calendar month = Calendar.getInstance(locale);
        month.setTime(minCal.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance(locale);
        last.setTime(maxCal.getTime());
        last.add(Calendar.MILLISECOND, -1);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", locale);
        while (month.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && month.get(Calendar.MONTH) <= last.get(Calendar.MONTH))) {
            Date date = month.getTime();
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), date,
                    monthFormat.format(date)));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        /** Selects the date and scrolls to its month. */
        public FluentInitializer withSelectedDate(Date selectedDate) {
            if (selectedDate != null && isSelectable(selectedDate)) {
                select(selectedDate, false);
                scrollToMonthOf(selectedDate);
            }
            return this;
        }
    }

    private static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private Date midnight(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        setMidnight(cal);
        return cal.getTime();
    }

    private boolean isSelectable(Date date) {
        return minCal != null && !date.before(minCal.getTime()) && date.before(maxCal.getTime());
    }

    private boolean isSelectedDay(Date date) {
        Date day = midnight(date);
        for (Date d : selectedDates) {
            if (midnight(d).equals(day)) {
                return true;
            }
        }
        return false;
    }

    private void scrollToMonthOf(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            MonthDescriptor m = months.get(i);
            if (m.getYear() == cal.get(Calendar.YEAR) && m.getMonth() == cal.get(Calendar.MONTH)) {
                final int index = i;
                post(() -> setSelection(index));
                return;
            }
        }
    }

    private void select(Date date, boolean notify) {
        Date day = midnight(date);
        if (selectionMode == SelectionMode.SINGLE || selectionMode == SelectionMode.RANGE && selectedDates.size() > 1) {
            List<Date> old = new ArrayList<>(selectedDates);
            selectedDates.clear();
            if (notify && dateListener != null) {
                for (Date d : old) {
                    dateListener.onDateUnselected(d);
                }
            }
        } else if (selectionMode == SelectionMode.MULTIPLE && isSelectedDay(day)) {
            for (int i = selectedDates.size() - 1; i >= 0; i--) {
                if (midnight(selectedDates.get(i)).equals(day)) {
                    selectedDates.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            if (notify && dateListener != null) {
                dateListener.onDateUnselected(day);
            }
            return;
        }
        selectedDates.add(day);
        Collections.sort(selectedDates);
        adapter.notifyDataSetChanged();
        if (notify && dateListener != null) {
            dateListener.onDateSelected(day);
        }
    }

    private List<List<MonthCellDescriptor>> weeksOf(MonthDescriptor month) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(month.getDate());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int offset = cal.getFirstDayOfWeek() - cal.get(Calendar.DAY_OF_WEEK);
        if (offset > 0) {
            offset -= 7;
        }
        cal.add(Calendar.DATE, offset);
        List<List<MonthCellDescriptor>> weeks = new ArrayList<>();
        while ((cal.get(Calendar.MONTH) < month.getMonth() + 1 || cal.get(Calendar.YEAR) < month.getYear())
                && cal.get(Calendar.YEAR) <= month.getYear()) {
            List<MonthCellDescriptor> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                Date date = cal.getTime();
                boolean currentMonth = cal.get(Calendar.MONTH) == month.getMonth();
                boolean isToday = cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
                week.add(new MonthCellDescriptor(date, currentMonth, currentMonth && isSelectable(date),
                        currentMonth && isSelectedDay(date), isToday, false, cal.get(Calendar.DAY_OF_MONTH),
                        RangeState.NONE));
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
            if (weeks.size() == 6) {
                break;
            }
        }
        return weeks;
    }

    private final class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout monthView = convertView instanceof LinearLayout ? (LinearLayout) convertView : newMonthView();
            MonthDescriptor month = months.get(position);
            ((TextView) monthView.getChildAt(0)).setText(month.getLabel());
            List<List<MonthCellDescriptor>> weeks = weeksOf(month);
            for (int r = 0; r < 6; r++) {
                LinearLayout row = (LinearLayout) monthView.getChildAt(r + 1);
                if (r >= weeks.size()) {
                    row.setVisibility(GONE);
                    continue;
                }
                row.setVisibility(VISIBLE);
                List<MonthCellDescriptor> week = weeks.get(r);
                for (int c = 0; c < 7; c++) {
                    bindCell((CalendarCellView) row.getChildAt(c), week.get(c));
                }
            }
            return monthView;
        }

        private LinearLayout newMonthView() {
            Context context = getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(18);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            title.setPadding(0, pad * 2, 0, pad / 2);
            monthView.addView(title);
            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < 7; c++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    if (dayViewAdapter != null) {
                        dayViewAdapter.decorate(cell);
                    } else {
                        TextView text = new TextView(context);
                        text.setGravity(Gravity.CENTER);
                        cell.addView(text);
                        cell.setDayOfMonthTextView(text);
                    }
                    int height = (int) (44 * context.getResources().getDisplayMetrics().density);
                    row.addView(cell, new LinearLayout.LayoutParams(0, height, 1f));
                }
                monthView.addView(row);
            }
            return monthView;
        }

        private void bindCell(CalendarCellView cell, final MonthCellDescriptor descriptor) {
            cell.setSelectable(descriptor.isSelectable());
            cell.setCurrentMonth(descriptor.isCurrentMonth());
            cell.setToday(descriptor.isToday());
            cell.setHighlighted(descriptor.isHighlighted());
            cell.setRangeState(descriptor.getRangeState());
            cell.setSelected(descriptor.isSelected());
            cell.getDayOfMonthTextView().setText(String.valueOf(descriptor.getValue()));
            cell.setVisibility(VISIBLE);
            cell.setOnClickListener(v -> {
                if (!descriptor.isCurrentMonth() || !isSelectable(descriptor.getDate())) {
                    if (invalidDateListener != null) {
                        invalidDateListener.onInvalidDateSelected(descriptor.getDate());
                    }
                    return;
                }
                select(descriptor.getDate(), true);
            });
            for (CalendarCellDecorator decorator : decorators) {
                decorator.decorate(cell, descriptor.getDate());
            }
        }
    }
}
