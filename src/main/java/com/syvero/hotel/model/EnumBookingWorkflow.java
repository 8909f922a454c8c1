/*
 * Plain int constants 0 to 2 for booking workflows rather than an enum, so any int can be passed
 * where these are expected.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 不同的预订逻辑
 */
public class EnumBookingWorkflow {
    public static final int None = 0;// 无限制
    public static final int NonFastBookingConfirmFirst = 1;// 非即时单，先确认
    public static final int NonFastBookingPayFirst = 2;// 非即时单，先付款

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 354262415753000136L;
}
