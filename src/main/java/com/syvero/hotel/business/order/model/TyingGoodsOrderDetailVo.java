package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/** The extra packages (tickets, gifts, services, insurance) bought with an order. */
public class TyingGoodsOrderDetailVo implements Serializable {
    public List<TyingGoodsOrderItemVo> items;
}
