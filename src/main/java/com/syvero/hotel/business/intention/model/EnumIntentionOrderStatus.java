/*
 * Integer status codes for an intention order, from NONE (0) through EXPIRED (5), plus an
 * annotation kept only in source that can mark int values holding one of these codes.
 */
package com.syvero.hotel.business.intention.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnumIntentionOrderStatus {

    /**
     * 状态类型
     */
    public static final int NONE = 0;
    public static final int NewOrder = 1;
    public static final int WaitBooking = 2;
    public static final int Booked = 3;
    public static final int CANCELED = 4;
    public static final int EXPIRED = 5;


    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentionOrderStatus{};

}
