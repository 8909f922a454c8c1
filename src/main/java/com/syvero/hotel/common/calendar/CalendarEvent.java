/*
 * Immutable calendar entry built through the nested Builder, whose setters each return the builder
 * so calls can be chained. build() checks only two things, a non-empty syncId and a positive
 * startTime, then copies every builder field into the final fields. Any field never set keeps its
 * default: null for text and repeatRule, 0 for endTime, and -1 for reminderMinutes.
 */
package com.syvero.hotel.common.calendar;

/**
 * 表示一个要添加到系统日历的事件。
 * 使用 Builder 构建，保证必填字段完整性。
 */
public class CalendarEvent {

    public static final long serialVersionUID = -3295821426472268152L;
    public final String syncId;
    public final String title;
    public final String description;
    public final long startTime;
    public final long endTime;
    /**
     * Null means the event does not recur.
     */
    public final RepeatRule repeatRule;
    /**
     * A negative value, with -1 as the builder default, means no reminder; any value of 0 or more
     * is minutes before the start, and 0 fires at the start.
     */
    public final int reminderMinutes;

    private CalendarEvent(Builder builder) {
        this.syncId = builder.syncId;
        this.title = builder.title;
        this.description = builder.description;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.repeatRule = builder.repeatRule;
        this.reminderMinutes = builder.reminderMinutes;
    }

    public static class Builder {
        public static final long serialVersionUID = 4540530417479956236L;
        private String syncId;
        private String title;
        private String description;
        private long startTime;
        private long endTime;
        private RepeatRule repeatRule;
        private int reminderMinutes = -1; // -1: 不设提醒


        public Builder syncId(String syncId) {
            this.syncId = syncId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Start and end are set together; nothing here requires endTime to come after startTime,
         * so such a pair still passes build().
         */
        public Builder time(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public Builder repeat(RepeatRule repeatRule) {
            this.repeatRule = repeatRule;
            return this;
        }

        /**
         * 设置提醒时间，单位：分钟。
         * -1 表示不设置提醒。
         */
        public Builder reminderMinutes(int minutes) {
            this.reminderMinutes = minutes;
            return this;
        }

        public CalendarEvent build() {
            // A null or empty syncId throws IllegalArgumentException; syncId is the key later used
            // to find, update and delete the stored event.
            Preconditions.checkNotEmpty(syncId, "syncId required");
            // An unset startTime stays 0 and is rejected, so time() must be called before build().
            Preconditions.check(startTime > 0, "startTime invalid");
            return new CalendarEvent(this);
        }
    }
}
