package com.syvero.order.merchantorder.model;

/**
 * The merchant-order requests of the PMS host; each constant's name() is the API name sent.
 */
public enum EnumOrderRequestType {
    getorderlist,
    getorderdetail,
    confirmorder,
    getorderrejectionreasonoptions,
    getordersettlementprogress
}
