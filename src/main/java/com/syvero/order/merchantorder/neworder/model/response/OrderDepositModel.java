/*
 * Serializable deposit section: a title and a link, the deposit amount as a generic
 * label-and-amount item, and a collect button built from ButtonsModel.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//押金
public class OrderDepositModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9222556355947822595L;
    /**
     * 标题
     */
    public String title;
    /**
     * 链接
     */
    public String link;

    /**
     * 押金金额
     */
    public OrderCommonItemTextModel deposit;

    /**
     * 收取按钮
     */
    public ButtonsModel button;

}
