/*
 * Holds one day's figures: stock, maximum bookable count, price and a status that STATUS_CLOSED
 * and STATUS_OPEN name as 0 and 1.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PMSInventory {
    /**
     * 日期
     */
    public String date;

    /**
     * 当日库存
     */
    public int inentory;

    /**
     * 当日最大预定量
     */
    public int maxCount;
    /**
     * 价格
     */
    public float price;


    /**
     * 状态 0 关闭 1 开启
     */
    public int status;


    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_OPEN = 1;
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4935327473196810576L;

}
