package unnamed;

import com.syvero.publishhouse.view.Inventory.CalendarSimpleMonthAdapter;

/**
 * What the inventory calendar (month adapter and day picker) tells the page that hosts it about a
 * day selection: the drag's first day, its last day, a tapped day and the end of a selection.
 */
public interface CalendarController {

    void onDayPressed(CalendarSimpleMonthAdapter.CalendarDay day);

    void onDayReleased(CalendarSimpleMonthAdapter.CalendarDay day);

    void onDaySelected(CalendarSimpleMonthAdapter.CalendarDay day);

    void onSelectionChanged();
}
