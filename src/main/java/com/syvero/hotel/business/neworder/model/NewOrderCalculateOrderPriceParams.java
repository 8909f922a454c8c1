/*
 * Request parameters for the final order price calculation, reported as calulateorderprice. Its
 * Parameter reuses OrderFormModel's product and promotion entity types, so entities taken from an
 * order form response fit these fields without conversion. It also carries invoice, booking,
 * tied-goods and deposit data.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * @module 下单--最终订单计算
 */
public class NewOrderCalculateOrderPriceParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1466961406327244733L;
    /**
     * Built together with the request. Because Parameter is static, one could also be built on its
     * own and assigned here.
     */
    public Parameter parameter = new Parameter();

    /**
     * Static nested class, so a Parameter is not tied to an enclosing request object.
     */
    public static class Parameter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6049580420918763009L;
        public OrderFormModel.ProductInfoEntity productInfo;
        public OrderFormModel.PromotionEntity promotion;
        public OrderInvoiceInfoParams invoiceInfo;
        public BookingInfoParams bookingInfo;

        /**
         * 关联商品
         */
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
        /**
         * 押金信息
         */
        public OrderDepositResponse deposit;
    }

    @Override
    public EnumRequestType getEnumType() {
        // When a FlashChange is installed, the request type comes from its dispatch. Otherwise the
        // fixed calulateorderprice constant is returned, spelled as the enum declares it.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.calulateorderprice;
    }
}
