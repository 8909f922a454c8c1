/*
 * Final class of int constants 0 to 4 for payment modes, and because they are plain ints, nothing
 * restricts a value to this set.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public final class EnumPaymentMode {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5817628789301984618L;

    public static final int OnlinePay = 0;
    public static final int OfflinePayToHotel = 1;
    public static final int VipSale = 2;
    public static final int Service = 3;
    public static final int HWPay = 4;// 华为钱包支付
}
