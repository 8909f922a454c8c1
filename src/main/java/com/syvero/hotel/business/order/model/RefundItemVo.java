package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/** One refunded item: its amount (with a tip), whether the refund is finished, and its steps. */
public class RefundItemVo implements Serializable {
    public String title;
    public float totalAmount;
    public String amountTip;
    public boolean finished;
    public List<RefundFlowNodeVo> flow;
}
