package bz;

import java.util.Date;

/** The calendar a search's date range is shown on: it takes a new range or is cleared. */
public interface DateRangeCalendar {
    void onDateRange(Date dateStart, Date dateEnd);

    void onClear();
}
