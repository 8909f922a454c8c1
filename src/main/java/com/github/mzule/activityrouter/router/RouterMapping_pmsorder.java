/*
 * Registers three route names with Routers, each with no extra argument and an ExtraTypes whose
 * transfer is null: one for the order detail screen and two for the room status screen.
 */
package com.github.mzule.activityrouter.router;

import com.syvero.pms.order.activity.OrderViewActivity;
import com.syvero.pms.order.activity.RoomStatusActivity;

public final class RouterMapping_pmsorder {
    public static final void map() {
        ExtraTypes types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("pms_order_detail", OrderViewActivity.class, null, types);
        ExtraTypes types1 = new ExtraTypes();
        types1.setTransfer(null);
        Routers.map("pmsorder/roomstatus", RoomStatusActivity.class, null, types1);
        // A second name for the room status screen; it reuses types1, so both names share one
        // ExtraTypes object.
        Routers.map("pmsOrderRoomStatus", RoomStatusActivity.class, null, types1);
    }
}
