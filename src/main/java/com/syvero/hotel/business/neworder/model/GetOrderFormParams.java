/*
 * Request parameters for loading the order form: booking dates and counts, the house and product,
 * the invoice choice and tied goods, all grouped under one Parameter object that is created along
 * with the request. getEnumType tells the request layer that this is a getNewOrderForm request,
 * unless a FlashChange is installed.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetOrderFormParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2744715037798546784L;

    public static class BookingInfo {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1088452280724978790L;
        public String checkInDate;
        public String checkOutDate;
        public int bookingCount;
        public int peopleCount;
    }

    public static class HouseProductInfo {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4149119227270683646L;
        public long houseId;
        public int productId;
        public String activityInfo;
    }

    public static class OrderInvoiceInfo {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6048062116398014803L;
        public boolean need;
        public int drawType;
    }

    /**
     * Non-static inner class, so each Parameter belongs to one GetOrderFormParams. The parameter
     * field creates it eagerly, so callers can fill it without a null check, but its own nested
     * objects start null.
     */
    public class Parameter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -373475372486008813L;

        public BookingInfo bookingInfo;

        public HouseProductInfo houseProductInfo;

        public OrderInvoiceInfo invoiceInfo;
        /**
         * 关联商品
         */
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;

    }

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        // The volatile static field is read once into a local, so the null check and the dispatch
        // use the same value even if another thread changes the field. When it is set, the call
        // and its result go through _access$dispatch with this method's signature string.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.getNewOrderForm;
    }

}
