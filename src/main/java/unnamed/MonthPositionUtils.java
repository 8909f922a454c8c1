package unnamed;

import java.util.Calendar;

/** Where a month stands in the inventory calendar, whose first month is the current one. */
public class MonthPositionUtils {

    /** Months from the current month to the calendar's month: 0 for this month, 1 for the next, negative for past months. */
    public static int getMonthPosition(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }
}
