package unnamed;

import java.util.Calendar;
import java.util.Date;

/** Day labels of the stay pickers: today, tomorrow and the day after by name, and day order. */
public class DateLabelUtil {
    private static final String[] RELATIVE_NAMES = {"今天", "明天", "后天"};

    /** "今天", "明天" or "后天" for a date that many days after today; "" for any other date. */
    public static String getRelativeDayName(Date date, Date today) {
        if (date == null || today == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        now.setTime(today);
        int days = SpecialDayUtils.daysBetween(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return days >= 0 && days < RELATIVE_NAMES.length ? RELATIVE_NAMES[days] : "";
    }

    /** The days from the first date to the second: negative when the first is the later one. */
    public static int compareDate(int year, int month, int day, int otherYear, int otherMonth, int otherDay) {
        return SpecialDayUtils.daysBetween(year, month, day, otherYear, otherMonth, otherDay);
    }
}
