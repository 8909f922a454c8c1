/*
 * A serializable pair of counts, total and unread.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;

public class IntentionSummaryContent implements Serializable{
    public int totalCount;
    public int unreadCount;
}
