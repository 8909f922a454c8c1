/*
 * Request parameters for the merchant order list: integer status and type filters, a service date
 * string, paging that defaults to index 0 with 10 per page, and count, tabs and review flags that
 * all default to false.
 */
package com.syvero.order.merchantorder.neworder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class GetMCOrderListParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3563472482834637997L;
    /**
     * 0 全部；1已下单；2已预订房； 3 待评价；6 已取消；8 全拒
     */
    public int orderStatus;
    /**
     * 0：全部、1：民宿 2：长租
     */
    public int orderType;
    public String serviceDate;
    public int pageIndex = 0;
    public int pageSize = 10;
    public boolean showCount = false;

    public boolean showTabs = false;

    /**
     * 是否需要审核
     */
    public boolean stage = false;
}
