/*
 * Serializable type that declares no instance fields, so its instances hold no state of their own.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderCostDetailInfo implements Serializable{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 173914654906412814L;

}
