package app.calendar.cell;

import com.squareup.timessquare.CalendarCellView;

/**
 * Implementations may add child views; DayCellDecorator adds the day-of-month TextView.
 */
public interface CellViewDecorator {

    /**
     * Manipulates the given CalendarCellView, usually for UI customization purpose.
     */
    void decorate(CalendarCellView cellView);
}
