package bz;

import java.util.Date;

/** Hears the check-in/check-out range chosen for a search, and its reset. */
public interface DateRangeListener {
    void onDateRange(Date dateStart, Date dateEnd);

    void onReset();
}
