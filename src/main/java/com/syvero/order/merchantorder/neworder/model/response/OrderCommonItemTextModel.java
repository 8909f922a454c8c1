/*
 * Serializable generic label-and-amount item reused by the fee, deposit, cancellation and changes
 * sections. Amounts are strings kept in original and current pairs, and kvFees nests further fee
 * detail rows.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

//金额模型
public class OrderCommonItemTextModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9190634857842564233L;
    /**
     *  标题
     */
    public String title;
    /**
     * 扩展信息
     */
    public String expand;

    /**
     * 小标题
     */
    public String subTitle;
    // 原始金额
    public String orgAmount;

    /**
     * 金额
     */
    public String amount;

    /**
     * 原始值
     */
    public String orgValue;

    /**
     * 值
     */
    public String value;

    /**
     * type and copywriting are untyped strings with the same names as the fields in
     * AddPeopleFeesAndOrderUnitFeesInfo.
     */
    public String type;

    public String copywriting;

    /**
     * 费用明细
     */
    public List<AddPeopleFeesAndOrderUnitFeesInfo> kvFees;
}
