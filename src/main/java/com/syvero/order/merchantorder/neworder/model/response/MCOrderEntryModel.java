/*
 * Serializable list entry for one merchant order: service date, house info, header state, order
 * number, title, tip and operator info. Its timestamp is set to the current epoch milliseconds
 * when an instance is constructed.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MCOrderEntryModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2558556629541809976L;
    /**
     * 入住日期
     */
    public String serviceDate;
    /**
     * 民宿信息
     */
    public OrderHouseModel orderHouseVo;
    /**
     * 顶部时间 状态信息
     */
    public OrderStateInfoModel topModule;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 订单标题
     */
    public String title;
    /**
     * 提示语
     */
    public String tip;
    /**
     * 操作信息
     */
    public OrderOperaterInfoModel orderOperaterInfo;

    /**
     * 时间戳
     */
    public long timestamp = System.currentTimeMillis();

}
