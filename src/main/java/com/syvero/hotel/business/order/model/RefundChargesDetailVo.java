/*
 * Serializable holder for a same-day cancellation charge breakdown: an explanatory note, a list of
 * RefundChargesItemVo line items and a float total.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

public class RefundChargesDetailVo implements Serializable {
    /**
     * <p/>
     * 注释说明当天取消所有保留房间的费用
     */
    public String introduction;

    /**
     * <p/>
     * 详情分项
     */
    public List<RefundChargesItemVo> items;

    /**
     * <p/>
     * 总计
     */
    public float totalAmount;

    public static final long serialVersionUID = 6096546774110818312L;


}
