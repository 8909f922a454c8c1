package unnamed;

import java.util.Date;

/** Told the stay dates picked on an overseas search's date panel. */
public interface DateRangeListener {
    void onDateRangeResult(Date checkIn, Date checkOut);
}
