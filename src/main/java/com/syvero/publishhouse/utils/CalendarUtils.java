package com.syvero.publishhouse.utils;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Calendar;

public class CalendarUtils {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1471401439139274692L;

    // Months from the current month up to the given one, both included; 0 unless it is this year or the next.
    public static int getMonthOffset(Calendar calendar) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/util/Calendar;)I", calendar)).intValue();
        }
        // Example: now in November, target in February next year: (1 + 1) - 10 + 12 = 4 (Nov, Dec,
        // Jan, Feb). A past month this year yields zero or less.
        int months = 0;
        Calendar now = Calendar.getInstance();
        if (calendar.get(1) == now.get(1)) {
            months = (calendar.get(2) - now.get(2)) + 1;
        } else if (calendar.get(1) - now.get(1) == 1) {
            months = (calendar.get(2) + 1) - now.get(2) + 12;
        }
        return months;
    }
}
