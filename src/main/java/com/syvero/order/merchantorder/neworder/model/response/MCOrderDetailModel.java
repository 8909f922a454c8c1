/*
 * Serializable response for one merchant order's detail page, built from section models: header
 * state, cancel application, house, booker, check-in, special rules, fees, customer service,
 * refunds and changes, deposit, long-rent agreement, operator info, cancellation rules, comments
 * and bottom buttons. Every section type it references implements Serializable. Order number,
 * channel order number and creation time are plain strings, while the status is an int. The
 * timestamp field starts as the wall-clock milliseconds at construction, so each new instance
 * records when it was built unless it is assigned later.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MCOrderDetailModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * Java serialization compares this value with the one stored in a serialized stream; changing
     * it makes detail objects serialized before the change fail to load.
     */
    public static final long serialVersionUID = -4043813896184000160L;
    /**
     * 头部标题
     */
    public OrderStateInfoModel topModule;
    /**
     * 取消申请按钮
     */
    public OrderCancelApplyVo cancelApply;
    /**
     * 顶部提示
     */
    public String topTip;
    /**
     * 民宿信息
     */
    public OrderHouseModel orderHouse;
    /**
     * 预订人信息
     */
    public OrderBookerInfoModel orderBookerInfo;
    /**
     * 入住信息
     */
    public OrderCheckInInModel orderCheckInInfo;

    /**
     * 特殊规则
     */
    public OrderSpecialRulesModel orderSpecialRules;
    /**
     * 费用信息
     */
    public OrderCommissionModel orderCommission;

    /**
     * 在线客服
     */
    public CustomerServiceVo customerServiceVo;

    /**
     * 退改信息
     */
    public OrderChangesRefundsModel orderChangesRefunds;
    /**
     * 押金信息
     */
    public OrderDepositModel orderDeposit;
    /**
     * 长租协议列表
     */
    public OrderLongRentVo orderLongRent;
    /**
     * 操作信息
     */
    public OrderOperaterInfoModel orderOperaterInfo;
    /**
     * 订单取消信息
     */
    public OrderCancelInfoVo orderCancelInfoVo;
    /**
     * 评论
     */
    public OrderCommentModel orderComment;
    /**
     * 按钮
     */
    public List<ButtonsModel> buttons;
    /**
     * 订单来源
     */
    public String orderSource;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 渠道订单号
     */
    public String channelOrderNo;
    /**
     * 下单时间
     */
    public String createTime;
    /**
     * 时间戳
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * 订单状态
     */
    public int orderStatus;


}
