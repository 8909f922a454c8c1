/*
 * Bundles room-status data: unit instances, units, the links between orders and unit instances,
 * the orders themselves, today's date string and display flags. getChannel joins the order-link
 * list to the orders list to find a link's channel name.
 */
package com.syvero.pms.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PMSOrder;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnit;
import com.syvero.pms.model.PMSUnitInstance;

import java.util.List;

import unnamed.CollectionUtils;

public class GetRoomStatusResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5215125179404860604L;

    public List<PMSUnitInstance> unitInstances;
    public List<PMSUnit> units;
    public List<PMSOrderUnitInstance> orderUnitInstances;
    public List<PMSOrder> orders;
    public String today;
    public boolean showClean;
    public boolean showIcalTip;
    public String appCleanUrl;


    /**
     * The first order whose orderId equals the instance's orderId wins; for example, orders with
     * ids 5 and 7 and an instance orderId of 7 return the second order's channelName.
     */
    public String getChannel(PMSOrderUnitInstance orderUnitInstance) {
        // Hot-patch hook: delegate to the patched implementation when one is installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getChannel.(Lcom/syvero/pms/model/PMSOrderUnitInstance;)Ljava/lang/String;", this,
                    orderUnitInstance);
        }

        // When orders is empty, this returns null before the argument is ever read.
        if (CollectionUtils.isEmpty(orders)) {
            return null;
        }

        for (PMSOrder o : orders) {
            if (o.orderId == orderUnitInstance.orderId) {
                return o.channelName;
            }
        }

        return null;
    }
}
