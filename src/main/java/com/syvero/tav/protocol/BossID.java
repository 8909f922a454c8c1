package com.syvero.tav.protocol;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** Ids that tie log lines together: one page id per page shown, and a running request number. */
public class BossID {
    private static volatile String pageId = UUID.randomUUID().toString();
    private static final AtomicLong requestId = new AtomicLong();

    public static String getPageId() {
        return pageId;
    }

    /** A page came to the front: later lines carry a new page id. */
    public static void newPage() {
        pageId = UUID.randomUUID().toString();
    }

    public static String getRequestId() {
        return String.valueOf(requestId.incrementAndGet());
    }
}
