/*
 * Paging request for order lists, with the unit and user ids kept as strings.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.model.EnumMOrderStatus;

public class GetOrderListParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7895203425911375062L;
    public int enumSearchOrderType;
    public int pageIndex;
    public int pageSize;
    public String unitID;
    public String userID;

    /**
     * Defaults to page index 0 with 10 orders per page and the search type taken from
     * EnumMOrderStatus.None.
     */
    public GetOrderListParams() {
        this.pageIndex = 0;
        this.pageSize = 10;
        this.enumSearchOrderType = EnumMOrderStatus.None.getValue();
    }
}
