/*
 * Serializable fee and income section of the order detail: a status with its colour and
 * description, settlement text, a tip, the income item with its breakdown, and lists for service
 * fees, refund fees and merchant statements.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderCommissionModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1542698229997692988L;
    /**
     * 标题
     */
    public String title;
    /**
     * 状态
     */
    public String currentStatus;
    /**
     * 颜色
     */
    public String currentStatusColor;
    /**
     * 状态描述
     */
    public String currentStatusDesc;
    /**
     * 结算信息
     */
    public String settlementDesc;
    /**
     * 提示
     */
    public String tip;
    /**
     * 收益
     */
    public OrderCommonItemTextModel income;

    /**
     * 收益栏目内容
     */
    public List<OrderCommonItemTextModel> incomeInfos;
    /**
     * 服务费
     */
    public List<OrderCommonItemTextModel> serviceFees;
    /**
     * Extra-guest fees and unit fees use the same per-date shape: date, weekday, headcount and
     * rate.
     */
    public List<AddPeopleFeesModel> addPeopleFees;
    public List<AddPeopleFeesModel> unitFees;
    /**
     * 退款费用明细
     */
    public List<OrderCommonItemTextModel> refundFees;

    public List<OrderStatementsModel> merchantStatements;
}
