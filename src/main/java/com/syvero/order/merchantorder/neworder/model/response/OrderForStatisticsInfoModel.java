/*
 * Serializable order counters: pending and awaiting-comment counts that start at 0, and a
 * forServiceCount flag that starts false.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//订单统计信息
public class OrderForStatisticsInfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public boolean forServiceCount;
    public static final long serialVersionUID = 7568489736552902021L;
    /**
     * 待处理数量
     */
    public int penddingCount;
    /**
     * 待评价数量
     */
    public int waitCommentCount;
}
