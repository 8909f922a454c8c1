/*
 * Holds one order shown on a day of a house's price calendar: the guest, the stay, the channel and
 * the chat ids. Every field except unitId has only a getter. unitId is also public and has a
 * setter, so it is the one value code can change on an existing order.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** An order on a house's inventory day: the guest (name, avatar, count, phone), stay dates, channel and check-in status, and the chat to reach the guest. */
public class ProductListOrderModel implements Serializable {

    private String userAvatar;
    private String channelName;
    private String orderGuestName;
    private String orderCheckStatus;
    private int orderGuestCount;
    /**
     * Check-in and check-out dates are kept as plain strings and are not parsed here.
     */
    private String checkInDate;
    private String checkOutDate;
    private boolean onlineOrder;
    private String orderNumber;
    private String chatId;
    /**
     * Callers can assign this directly or through setUnitId; the two ways reach the same field.
     */
    public String unitId;
    private int chatSessionType;
    private String teamId;
    private String newChatId;
    /**
     * hotelId is an int, so it reads 0 when it is not set.
     */
    private int hotelId;
    private String linkmanMobile;
    /**
     * getDays returns this same list, not a copy, so a caller who changes it changes this order's
     * days; it is null when never set.
     */
    private java.util.List<String> days;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getOrderGuestName() {
        return orderGuestName;
    }

    public String getOrderCheckStatus() {
        return orderCheckStatus;
    }

    public int getOrderGuestCount() {
        return orderGuestCount;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public boolean isOnlineOrder() {
        return onlineOrder;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getChatSessionType() {
        return chatSessionType;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getNewChatId() {
        return newChatId;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getLinkmanMobile() {
        return linkmanMobile;
    }

    /** The days (dates) of the stay this order holds on the calendar. */
    public java.util.List<String> getDays() {
        return days;
    }
}
