package com.ctrip.ubt.mobile.common;

/**
 * Upload queues: REALTIME messages are sent at once, NORMAL ones in batches.
 */
public enum UBTPriorityType {
    REALTIME,
    NORMAL
}
