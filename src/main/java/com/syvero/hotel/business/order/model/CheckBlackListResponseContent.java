package com.syvero.hotel.business.order.model;

/**
 * The black-list check of a booking mobile: enumBlackLimitFlags is a bit set of limits (the order
 * screens read bit 0x1, 0x10 and 0x20), isOpenVoice says the code goes out by voice call.
 */
public class CheckBlackListResponseContent {
    public int enumBlackLimitFlags;
    public boolean isOpenVoice;
}
