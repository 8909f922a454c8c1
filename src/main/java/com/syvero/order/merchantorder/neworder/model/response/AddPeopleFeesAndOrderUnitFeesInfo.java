/*
 * Serializable fee detail row with a title, subtitle, original and after-deduction values as
 * strings, a type, copywriting text, an expand field, and the per-date fields of an added-people
 * or unit fee. Common items nest it as kvFees, and guest reviews use it for their per-item grades.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AddPeopleFeesAndOrderUnitFeesInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3024115912297409098L;

    public String title;

    public String subTitle;

    /**
     * 原始金额
     */
    public String orgValue;

    /**
     * 扣点后费用
     */
    public String value;

    public String type;

    public String copywriting;

    /**
     * 日期
     */
    public String rateDate;
    /**
     * 星期
     */
    public String weekday;
    /**
     * 加人数量
     */
    public int addPeopleCount;
    /**
     * 房价
     */
    public String unitRate;

    /**
     * 扩展字段
     */
    public String expand;
}
