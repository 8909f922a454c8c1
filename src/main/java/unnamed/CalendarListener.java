package unnamed;

import com.syvero.publishhouse.view.Inventory.CalendarSimpleMonthAdapter;

/** Told of the selection made on the inventory calendar's months. */
public interface CalendarListener {

    /** Every selectable day of a month was selected with its "select all" box. */
    void onSelectAll();

    void onDayClicked(CalendarSimpleMonthAdapter.CalendarDay day);

    void onFirstDaySelected(CalendarSimpleMonthAdapter.CalendarDay day);

    void onLastDaySelected(CalendarSimpleMonthAdapter.CalendarDay day);
}
