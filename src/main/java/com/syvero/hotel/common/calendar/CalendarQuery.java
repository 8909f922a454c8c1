/*
 * Static helpers that run ContentResolver queries against the system calendar provider: finding an
 * event by syncId, judging whether that event has ended, and choosing a calendar to write into.
 * The two syncId lookups share one selection that matches sync_data1, _sync_id, or the marker
 * appended to the description, and each reads only the first row returned. Every cursor is closed
 * in a finally block; exceptions such as a missing permission reach the caller.
 */
package com.syvero.hotel.common.calendar;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * 日历查询工具，真正执行 ContentResolver.query 的地方。
 * 只做查询，不处理权限和异常。
 */
public final class CalendarQuery {

    public static final long serialVersionUID = 7468442681977681031L;

    private CalendarQuery() {
    }


    /**
     * 通过 sync_data1、_sync_id 或描述中的 syncId 标记查询事件 ID。
     *
     * @return 事件 ID，-1 表示未找到
     */
    public static long findEventIdBySyncId(Context ctx, String syncId) {
        Cursor c = null;
        try {
            String sel = "sync_data1=? OR _sync_id=? OR description LIKE ?";
            // The LIKE pattern puts wildcards around the space-led marker, so it matches the
            // marker appended to a description; when several events match, the first row's ID is
            // returned.
            String[] selArgs = {syncId, syncId, "% [晨星旅居:" + syncId + "]%"};
            c = ctx.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    sel, selArgs, null);
            return (c != null && c.moveToFirst()) ? c.getLong(0) : -1L;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * 判断指定 syncId 的日历事件是否存在。
     */
    public static boolean exists(Context ctx, String syncId) {
        return findEventIdBySyncId(ctx, syncId) > 0;
    }

    /**
     * 判断指定 syncId 的日历事件是否已经过期。
     * 对于 FREQ=DAILY 且带 COUNT 的重复规则，按最后一次重复的结束时间判断。
     *
     * @return true-事件已结束, false-事件仍有效或未找到
     */
    public static boolean isExpiredBySyncId(Context ctx, String syncId) {
        Cursor c = null;
        try {
            String sel = "sync_data1=? OR _sync_id=? OR description LIKE ?";
            String[] selArgs = {syncId, syncId, "% [晨星旅居:" + syncId + "]%"};
            c = ctx.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    new String[]{
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.DURATION,
                            CalendarContract.Events.RRULE
                    },
                    sel, selArgs, null);

            if (c == null || !c.moveToFirst()) {
                return false;
            }

            long dtstart = c.getLong(0);
            // A null DTEND becomes -1, so the expiry falls back to the start time.
            long dtend = c.isNull(1) ? -1 : c.getLong(1);

            String duration = c.getString(2);
            String rrule = c.getString(3);

            if (dtstart <= 0) return false;

            // durationMs is nonzero only when dtend follows dtstart, so with no DTEND the expiry
            // equals dtstart.
            long durationMs = (dtend > dtstart) ? dtend - dtstart : 0;
            long expireAt = (dtend > 0) ? dtend : dtstart + durationMs;

            if (rrule != null && !rrule.isEmpty()) {
                String r = rrule.toUpperCase();
                // Only daily rules with COUNT extend the expiry; weekly, UNTIL and open-ended
                // daily rules are judged by the first occurrence's end.
                if (r.contains("FREQ=DAILY") && r.contains("COUNT=")) {
                    int count = 0;
                    for (String p : r.split(";")) {
                        if (p.startsWith("COUNT=")) {
                            try {
                                // A malformed COUNT leaves count at 0, so the first occurrence's
                                // end stays the expiry.
                                count = Integer.parseInt(p.substring(6));
                            } catch (NumberFormatException ignore) {
                            }
                            break;
                        }
                    }
                    if (count > 0) {
                        long baseEnd = (dtend > 0) ? dtend : dtstart + durationMs;
                        // Each further day adds 86,400,000 ms; for example, COUNT=3 adds
                        // 172,800,000 ms to the first end, giving the end of the third day's
                        // occurrence.
                        expireAt = baseEnd + (count - 1) * 24L * 60 * 60 * 1000;
                    }
                }
            }

            return expireAt < System.currentTimeMillis();
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * 查找一个可写的日历 ID，优先主日历。
     *
     * @return 日历 ID，-1 表示未找到
     */
    public static long findWritableCalendarId(Context ctx) {
        Cursor c = null;
        try {
            // Only visible calendars with contributor access or higher qualify. Sorting IS_PRIMARY
            // descending puts the primary calendar first, so its ID wins whenever it qualifies.
            String sel = CalendarContract.Calendars.VISIBLE + "=? AND "
                    + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?";
            String[] selArgs = {
                    "1",
                    String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)
            };
            c = ctx.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    sel, selArgs,
                    CalendarContract.Calendars.IS_PRIMARY + " DESC");
            return (c != null && c.moveToFirst()) ? c.getLong(0) : -1L;
        } finally {
            if (c != null) c.close();
        }
    }
}
