package com.syvero.hotel.common.calendar;

/**
 * 日历事件重复规则。
 * 支持每日重复、每日直到指定时间、每日共N次、按周重复。
 */
public class RepeatRule {

    public static final long serialVersionUID = -8468023614100014562L;
    private final String rrule;

    private RepeatRule(String rrule) {
        this.rrule = rrule;
    }

    /** @return RRULE 字符串值 */
    public String value() {
        return rrule;
    }

    /**
     * 每日重复（无结束日期）。
     */
    public static RepeatRule daily() {
        return new RepeatRule("FREQ=DAILY");
    }

    /**
     * 每日重复，直到指定时间。
     *
     * @param endTimeMs 结束时间的时间戳
     */
    public static RepeatRule dailyUntil(long endTimeMs) {
        // UNTIL is written in UTC with a trailing Z, as RRULE requires for that form.
        return new RepeatRule("FREQ=DAILY;UNTIL=" + TimeUtils.toUtcString(endTimeMs));
    }

    /**
     * 每日重复，共 N 次。
     *
     * @param totalDays 重复次数
     */
    public static RepeatRule dailyCount(int totalDays) {
        // The count is not checked; 0 or a negative number still produces a rule.
        return new RepeatRule("FREQ=DAILY;COUNT=" + totalDays);
    }

    /**
     * 按周重复。
     *
     * @param days 星期字符串，如 "MO,TU,WE"
     */
    public static RepeatRule weekly(String days) {
        // The days text is appended unchecked and must already be RRULE BYDAY codes.
        return new RepeatRule("FREQ=WEEKLY;BYDAY=" + days);
    }
}
