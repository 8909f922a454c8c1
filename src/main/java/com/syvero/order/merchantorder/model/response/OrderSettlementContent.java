/*
 * Serializable payload wrapping the list of SettlementStatusInfo entries that describe an order's
 * settlement progress.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderSettlementContent
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6431221272102451589L;
    public List<SettlementStatusInfo> settlementProgressInfoList;
}
