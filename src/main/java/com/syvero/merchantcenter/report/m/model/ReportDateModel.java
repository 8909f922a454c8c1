package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date range a report screen shows: local start and end days (milliseconds at the start of
 * each day), sent to the report requests as "yyyy-MM-dd".
 */
public class ReportDateModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Days the default range covers, ending yesterday (the last day with complete figures). */
    public static final int DEFAULT_DAYS = 7;

    private long localStartTime;
    private long localEndTime;

    public ReportDateModel(long localStartTime, long localEndTime) {
        this.localStartTime = localStartTime;
        this.localEndTime = localEndTime;
    }

    /** The default range: the {@link #DEFAULT_DAYS} days up to yesterday. */
    public static ReportDateModel lastDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - DEFAULT_DAYS);
        return new ReportDateModel(calendar.getTimeInMillis(), end);
    }

    public long getLocalStartTime() {
        return localStartTime;
    }

    public long getLocalEndTime() {
        return localEndTime;
    }

    public String getStartDate() {
        return format(localStartTime);
    }

    public String getEndDate() {
        return format(localEndTime);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
