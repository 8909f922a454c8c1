package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 供应商中心默认展示项
 */
public class MCSupplierCenterMenuItemModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * Shortcut item whose type int follows the code list above, so new codes belong in that list
     * too. An unset value reads as 0, the first item.
     */
    public static final long serialVersionUID = -1369615219257149811L;
    /**
     * 0 房屋及价格管理 1库存管理 2 钱包 3营销中心 4众包 5限时抢购 6 拓展应用市场 7公告中心 8智能AI小二
     */
    public int enumCenterMenuItemType;
    /**
     * 显示名称
     */
    public String name;
    /**
     * url
     */
    public String url;
    /**
     * icon
     */
    public String icon;
}
