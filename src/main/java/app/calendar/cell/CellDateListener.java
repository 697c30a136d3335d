package app.calendar.cell;

import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

/**
 * Receives the clicked calendar cell together with the date it represents.
 */
public interface CellDateListener {

    /**
     * @param calendarCell the calendar cell
     * @param date the cell's date
     */
    void onDateClick(CalendarCellView calendarCell, Date date);
}
