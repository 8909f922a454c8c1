/*
 * Plain holder of payment parameters. Unlike the other models it is not Serializable, and orderID
 * and totalStages start at 0 rather than null.
 */
package com.syvero.hotel.business.pay.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PayParam {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1869408784393248101L;
    public Integer EnumPaymentType;
    public String orderNo;
    public boolean payToHotel;
    public Integer orderID = 0;
    public String payTypeName;
    public Integer totalStages = 0;
}
