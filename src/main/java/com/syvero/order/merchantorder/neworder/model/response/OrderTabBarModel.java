/*
 * Serializable tab bar entry with a title, a condition string and an order type stored as a boxed
 * Integer, so the order type stays null rather than 0 when it is unset.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderTabBarModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8347218061959723953L;
    public Integer orderType;

    public String condition;

    public String title;
}
