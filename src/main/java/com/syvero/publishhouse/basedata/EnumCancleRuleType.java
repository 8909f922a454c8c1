package com.syvero.publishhouse.basedata;

/** How a booking may be cancelled: free until 12:00 the day before, free until 12:00 the same day, a custom rule, or no refund. */
public enum EnumCancleRuleType {
    BeforeOneDay12,
    BegoreToday12,
    Custom,
    UnRefund
}
