/*
 * Static date helpers for a calendar picker: month lengths, leap years, day arithmetic,
 * formatting, midnight normalisation, endpoint marking for a selected range, and per-day text kept
 * in two static maps. Each method first reads $flashChange and, when it is set, returns what its
 * _access$dispatch call yields instead of running its own body. Months follow java.util.Calendar
 * and are zero-based, as getDaysInMonth shows. Some helpers use the fixed TIME_ZONE and others the
 * device default zone, so when the two differ, results that mix them can land on different
 * calendar days near midnight.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class DateCalendarUtils {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2949431536960151341L;
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Seven one-character weekday labels with Sunday first, so Calendar's DAY_OF_WEEK minus one
     * indexes them.
     */
    public static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    public static TimeZone TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * Shared calendar reused by makeDate; it keeps the time of day from when the class was loaded,
     * and every makeDate call changes its fields.
     */
    private static Calendar calendar = Calendar.getInstance(TIME_ZONE);

    /**
     * Returns the length of a zero-based month, where 0 is January and 1 is February. February
     * gets 29 under the Gregorian rule: year 2000 gives 29 and 1900 gives 28. Any month outside 0
     * to 11 throws IllegalArgumentException.
     */
    public static int getDaysInMonth(int month, int year) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(II)I", new Integer(month), new Integer(year))).intValue();
        }
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                return 31;
            case 1:
                return ((year % 4 != 0 || year % 100 == 0) && year % 400 != 0) ? 28 : 29;
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Filled by loadRecessData, keyed by trimmed JSON keys in file order.
     */
    public static LinkedHashMap<String, String> recessDataMap;
    /**
     * Read by getRecessText, keyed by the decimal string of year*10000 + month*100 + day.
     */
    public static LinkedHashMap<String, String> recessDateMap;

    // Reads the JSON key/value pairs of the asset file into recessDataMap, once.
    public static void loadRecessData(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        // Loading runs only while the map is null or empty. A file that yields no entries is
        // therefore read again on the next call, while a load that put some entries before failing
        // is not retried.
        if (recessDataMap == null || recessDataMap.isEmpty()) {
            if (recessDataMap == null) {
                recessDataMap = new LinkedHashMap<>();
            }
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open("data_recess.txt");
                // The buffer is sized by available() and filled by a single read call, and the
                // bytes are decoded with the platform default charset.
                int available = inputStream.available();
                byte[] buffer = new byte[available];
                inputStream.read(buffer);
                String content = new String(buffer);
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    // Keys are trimmed before they are stored. A later key that trims to the same
                    // text overwrites the earlier value.
                    String key = keys.next().trim();
                    String value = jsonObject.optString(key);
                    if (key != null && value != null) {
                        recessDataMap.put(key, value);
                    }
                }
                if (inputStream == null) {
                    return;
                }
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (inputStream == null) {
                    return;
                }
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Returns null when the map is missing, empty or lacks the key. The month is used as passed,
     * not shifted from zero-based: year 2020, month 0, day 5 becomes the key "20200005".
     */
    public static String getRecessText(Context context, int year, int month, int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/content/Context;III)Ljava/lang/String;", context, new Integer(year), new Integer(month), new Integer(day));
        }
        if (recessDateMap == null || recessDateMap.size() <= 0) {
            return null;
        }
        Integer dateKey = Integer.valueOf(((year * 10000) + (month * 100)) + day);
        return recessDateMap.containsKey(dateKey.toString()) ? recessDateMap.get(dateKey.toString()) : null;
    }

    public static boolean isLeapYear(int year) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(I)Z", new Integer(year))).booleanValue();
        }
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Compares the two instants: 1 when otherDate is later than date, 0 when they are equal to the
     * millisecond, and -1 otherwise. A null argument throws NullPointerException.
     */
    public static int compareDate(Date date, Date otherDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)I", date, otherDate)).intValue();
        }
        if (otherDate.after(date)) {
            return 1;
        }
        return otherDate.equals(date) ? 0 : -1;
    }

    /**
     * Counts days in the default zone from day of year (field 6) and year (field 1). If the end
     * year is later, the start year's length is added: starting on day 364 of a 365-day year and
     * ending on day 2 of the next gives 2 + 365 - 364 = 3. Only the start year's length is added,
     * whatever the gap in years.
     */
    public static int daysBetween(Date startDate, Date endDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Ljava/util/Date;Ljava/util/Date;)I", startDate, endDate)).intValue();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int startDayOfYear = cal.get(6);
        int startYear = cal.get(1);
        cal.setTime(endDate);
        int endDayOfYear = cal.get(6);
        return startYear < cal.get(1) ? (endDayOfYear + (isLeapYear(startYear) ? 366 : 365)) - startDayOfYear : endDayOfYear - startDayOfYear;
    }

    /**
     * Fields 1, 2 and 5, read by these three getters, are year, zero-based month and day of month.
     */
    public static int getYear(Calendar cal) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/util/Calendar;)I", cal)).intValue();
        }
        return cal.get(1);
    }

    public static int getMonth(Calendar cal) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Ljava/util/Calendar;)I", cal)).intValue();
        }
        return cal.get(2);
    }

    public static int getDayOfMonth(Calendar cal) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.(Ljava/util/Calendar;)I", cal)).intValue();
        }
        return cal.get(5);
    }

    @NonNull
    public static Calendar getToday() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Calendar) change._access$dispatch("a.()Ljava/util/Calendar;", new Object[0]);
        }
        // Uses the device default zone, unlike getStartOfToday, which uses TIME_ZONE.
        Calendar cal = Calendar.getInstance();
        // drops the time of day
        copyCalendarDate(cal, cal);
        return cal;
    }

    /**
     * The three values are read before clear() resets every field, including the time of day, so
     * source and target may be the same object, as in getToday. The target ends up at midnight of
     * that day in its own zone.
     */
    public static void copyCalendarDate(Calendar source, Calendar target) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Calendar;Ljava/util/Calendar;)V", source, target);
            return;
        }
        int year = getYear(source);
        int month = getMonth(source);
        int dayOfMonth = getDayOfMonth(source);
        target.clear();
        target.set(year, month, dayOfMonth);
    }

    /**
     * Adds through field 5 (day of month) in TIME_ZONE, so an overflow rolls into later months and
     * years and a negative count goes back. The input Date is left unchanged.
     */
    public static Date addDays(Date date, int days) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(Ljava/util/Date;I)Ljava/util/Date;", date, new Integer(days));
        }
        Calendar cal = Calendar.getInstance(TIME_ZONE);
        cal.setTime(date);
        cal.add(5, days);
        return cal.getTime();
    }

    public static String formatDate(Date date, String pattern) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;", date, pattern);
        }
        // A null date, or a null or empty pattern, yields "" instead of throwing. The formatter is
        // built on every call and uses the default zone and locale.
        if (date == null || TextUtils.isEmpty(pattern)) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date makeDate(int year, int month, int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(III)Ljava/util/Date;", new Integer(year), new Integer(month), new Integer(day));
        }
        // Sets month, year and day on the shared calendar and leaves its time-of-day fields as
        // they were, so the result is not midnight. Calendar is lenient by default, so a day past
        // the end of the month rolls forward.
        calendar.set(2, month);
        calendar.set(1, year);
        calendar.set(5, day);
        return calendar.getTime();
    }

    public static Date getStartOfToday() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("b.()Ljava/util/Date;", new Object[0]);
        }
        Calendar cal = Calendar.getInstance(TIME_ZONE);
        // Fields 11, 12, 13 and 14 are hour of day, minute, second and millisecond.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        cal.setFirstDayOfWeek(1);
        return cal.getTime();
    }

    /**
     * Marks the ends of a selected range. With no start (all three -1) it returns -1; with a start
     * but no end (end all -1) it returns 1 for every day. Otherwise dates are packed as year*3000
     * + month*100 + day, and since month*100 + day stays below 3000, the year decides the order.
     */
    public static int checkRangeSelection(int year, int month, int day, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(IIIIIIIII)I", new Integer(year), new Integer(month), new Integer(day), new Integer(startYear), new Integer(startMonth), new Integer(startDay), new Integer(endYear), new Integer(endMonth), new Integer(endDay))).intValue();
        }
        if (startYear == -1 && startMonth == -1 && startDay == -1) {
            return -1;
        }
        if (startYear != -1 && startMonth != -1 && startDay != -1 && endYear == -1 && endMonth == -1 && endDay == -1) {
            return 1;
        }
        int current = (year * 3000) + (month * 100) + day;
        int start = (startYear * 3000) + (startMonth * 100) + startDay;
        int end = (endYear * 3000) + (endMonth * 100) + endDay;
        // For a forward range, start gets 1, end gets 0 and every other day gets -1. For example,
        // start 6060010 and end 6060012 (year 2020, month 0, days 10 and 12) give day 11 the value
        // -1.
        if (start < end) {
            if (current == start) {
                return 1;
            }
            if (current == end) {
                return 0;
            }
            return -1;
        } else if (current == start) {
            return 0;
        } else {
            if (current == end) {
                return 1;
            }
            return -1;
        }
    }
}
