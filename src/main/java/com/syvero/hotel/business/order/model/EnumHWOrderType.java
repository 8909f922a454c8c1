/*
 * Integer codes telling an HW order (1) from an HW merchant order (2), with 0 for none.
 */
package com.syvero.hotel.business.order.model;

/*
 * 订单类型identity
 */
public class EnumHWOrderType {
    public static final int None = 0;
    public static final int HWOrder = 1;
    public static final int HWMerchantOrder = 2;
    public static final long serialVersionUID = 76277218099897853L;
}
