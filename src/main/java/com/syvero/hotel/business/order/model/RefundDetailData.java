package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/** An order's refund: the total refunded, a note, and each refunded item with its progress. */
public class RefundDetailData implements Serializable {
    public float totalAmount;
    public String introduction;
    public List<RefundItemVo> refundItems;
}
