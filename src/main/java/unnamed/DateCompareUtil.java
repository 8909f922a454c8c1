package unnamed;

/** Order of two calendar days given as year, month, day. */
public class DateCompareUtil {

    /** Positive when the second day is later, negative when it is earlier, 0 on the same day. */
    public static int compare(int year1, int month1, int day1, int year2, int month2, int day2) {
        if (year1 != year2) {
            return year2 > year1 ? 1 : -1;
        }
        if (month1 != month2) {
            return month2 > month1 ? 1 : -1;
        }
        return Integer.compare(day2, day1);
    }
}
