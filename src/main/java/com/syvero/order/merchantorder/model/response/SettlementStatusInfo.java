package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/**
 * One step of an order's settlement timeline: its EnumSettlementStatus value, when it happened, title and description.
 */
public class SettlementStatusInfo implements Serializable {
    public int enumOrderSettlementStatus;
    public String createTime;
    public String title;
    public String settlementInfoDesc;
}
