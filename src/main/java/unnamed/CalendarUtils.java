package unnamed;

import com.syvero.publishhouse.view.Inventory.CalendarSimpleMonthAdapter;

import java.util.HashMap;

/** Helpers of the inventory calendar's day selection. */
public class CalendarUtils {

    /**
     * Whether the day is among the selected days; these are kept per month under
     * CalendarDay.toKey(year, month), in an array indexed by day of month.
     */
    public static boolean containsDay(CalendarSimpleMonthAdapter.CalendarDay day,
                                      HashMap<String, CalendarSimpleMonthAdapter.CalendarDay[]> selected) {
        if (day == null || selected == null) {
            return false;
        }
        CalendarSimpleMonthAdapter.CalendarDay[] days = selected.get(CalendarSimpleMonthAdapter.CalendarDay.toKey(day.year, day.month));
        return days != null && day.getDay() >= 0 && day.getDay() < days.length && days[day.getDay()] != null;
    }
}
