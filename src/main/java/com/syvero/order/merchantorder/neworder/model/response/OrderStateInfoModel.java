/*
 * Serializable header block for an order, used at the top of both list entries and the detail
 * page. It holds the status text and colour, a sub-status with its own colour, the guest name, a
 * score with its link, amounts as strings, badge labels, and a remark with its link. Two picture
 * links cover the source image and the title.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderStateInfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1951046203092488469L;
    /**
     * 订单状态图片
     */
    public MCOrderPictureModel orderSource;
    /**
     * 状态
     */
    public String orderStatus;
    /**
     * 颜色
     */
    public String orderStatusColor;
    /**
     * 文字
     */
    public String tip;
    /**
     * 入住人
     */
    public String peopleName;
    /**
     * 房客评分
     */
    public String lodgerScore;
    /**
     * 跳转链接
     */
    public String lodgerScoreUrl;
    /**
     * 订单号 状态
     */
    public String title;
    // 原始金额
    public String orgAmount;
    /**
     * 金额
     */
    public String amount;
    public List<BadgeModel> labels;

    public String subStatusColor;

    public String subStatus;

    public String remark;

    public String remarkUrl;
    /**
     * 标题链接URL
     */
    public MCOrderPictureModel titleLink;
}
