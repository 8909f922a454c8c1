package com.syvero.hotel.common.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历时间处理工具类。
 * <p>
 * 提供 iCal UTC 字符串格式化，以及按默认时区偏移在本地时间戳与 UTC 时间戳之间的转换。
 */
public final class TimeUtils {

    public static final long serialVersionUID = -9109960125086026086L;
    /** iCal UTC 时区，用于格式化 */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private TimeUtils() {
    }

    /**
     * 毫秒时间戳转 iCal 格式 UTC 字符串（yyyyMMdd'T'HHmmss'Z'）。
     * 用于 RRULE 的 UNTIL 字段等场景。
     *
     * @param utcMillis 时间戳（毫秒）
     * @return iCal 格式字符串，如 "20260626T160000Z"
     */
    public static String toUtcString(long utcMillis) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        sdf.setTimeZone(UTC);
        return sdf.format(new Date(utcMillis));
    }

    /**
     * 本地时间戳转 UTC 时间戳，减去默认时区在该时刻的偏移。
     */
    public static long localToUtc(long localMillis) {
        // The offset is taken at the local value treated as UTC, so near a DST change the result
        // can be off by the DST shift.
        return localMillis - TimeZone.getDefault().getOffset(localMillis);
    }

    /**
     * UTC 时间戳转本地时间戳。
     * 与 localToUtc 互逆操作。
     */
    public static long utcToLocal(long utcMillis) {
        // Not an exact inverse of localToUtc around DST changes, because each takes the offset at
        // a different instant.
        return utcMillis + TimeZone.getDefault().getOffset(utcMillis);
    }
}
