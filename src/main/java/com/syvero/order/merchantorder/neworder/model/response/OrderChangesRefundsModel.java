/*
 * Serializable refunds-and-changes section of the order detail. It pairs a title with a cancel
 * block and a changes block, and both blocks share the same title, link and items shape.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//退改信息
public class OrderChangesRefundsModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4426755116636119692L;
    /**
     * 标题
     */
    public String title;

    /**
     * 取消信息
     */
    public CancelInfoModel cancelInfo;

    public ChangesInfoModel changesInfo;
}
