/*
 * Builds the request body for the order price calculation. One Parameter object, created with each
 * request, groups the deposit, promotion and product info taken from response types with the tying
 * goods items, invoice info and booking info. getEnumType returns calulateorderprice while the
 * static $flashChange hook is null, and returns the hook's result otherwise.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class OrderCalculateOrderPriceParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6741751871480916274L;
    /**
     * Created eagerly, so callers can fill its fields without a null check. As an inner class,
     * each Parameter is bound to this request instance.
     */
    public Parameter parameter = new Parameter();

    public class Parameter {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -5443667783687808325L;

        /**
         * Every field starts null and holds whatever the caller assigned.
         */
        public OrderDepositResponse deposit;
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
        public OrderPromotionResponse promotion;
        public OrderInvoiceInfoParams invoiceInfo;
        public BookingInfoParams bookingInfo;
        public OrderProductInfoResponse productInfo;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }

        return EnumRequestType.calulateorderprice;
    }
}
