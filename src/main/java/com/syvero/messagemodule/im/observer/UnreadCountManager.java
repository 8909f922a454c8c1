package com.syvero.messagemodule.im.observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread message counts per conversation, kept apart for the customer side and the merchant side
 * (one account can chat on both).
 */
public class UnreadCountManager {
    private static final UnreadCountManager instance = new UnreadCountManager();

    private final Map<String, Integer> customerCounts = new HashMap<>();
    private final Map<String, Integer> merchantCounts = new HashMap<>();

    public static UnreadCountManager getInstance() {
        return instance;
    }

    private Map<String, Integer> counts(boolean isCustomer) {
        return isCustomer ? customerCounts : merchantCounts;
    }

    public synchronized int getUnreadCount2(String conversationId, boolean isCustomer) {
        Integer count = counts(isCustomer).get(conversationId);
        return count == null ? 0 : count;
    }

    public synchronized void setUnreadCount(String conversationId, boolean isCustomer, int count) {
        counts(isCustomer).put(conversationId, count);
    }

    public synchronized void clearUnread(String conversationId, boolean isCustomer) {
        counts(isCustomer).remove(conversationId);
    }
}
