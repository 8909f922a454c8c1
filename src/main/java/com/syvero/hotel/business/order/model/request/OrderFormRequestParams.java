/*
 * Request for fetching the order form. Its Parameter holds tying goods items, booking info, house
 * product info and invoice info. getEnumType returns getOrderForm when the static $flashChange
 * hook is null and the hook's result otherwise.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class OrderFormRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -140259368039335969L;
    /**
     * Never null after construction, and its four fields start null.
     */
    public Parameter parameter = new Parameter();

    public class Parameter {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 113985690691262467L;

        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
        public BookingInfoParams bookingInfo;
        public HouseProductInfoParams houseProductInfo;
        public OrderInvoiceInfoParams invoiceInfo;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }

        return EnumRequestType.getOrderForm;
    }

}
