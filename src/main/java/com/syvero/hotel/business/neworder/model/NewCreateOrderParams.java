/*
 * Request parameters for creating an order, sent as createorder. Parameter bundles the house
 * product, booking info, security check, promotion, guest list, the atm strings, tied goods,
 * invoice and insurances.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.InvoiceParamInfo;

import java.util.List;

/**
 * @module 下单--生成订单
 */
public class NewCreateOrderParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1452687517440822783L;

    /**
     * Created eagerly with the request, so callers fill parameter's fields directly. Every field
     * of Parameter starts null until it is set.
     */
    public Parameter parameter = new Parameter();

    public class Parameter {


        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6771867534095022917L;
        /**
         * Here activityInfo sits at the top level of Parameter, unlike GetOrderFormParams, where
         * it lives inside HouseProductInfo.
         */
        public String activityInfo;
        public HouseProductInfoParams houseProductInfo;
        public BookingInfoParams bookingInfo;
        public SecurityCheckParams securityCheck;
        public OrderFormModel.PromotionEntity promotion;
        public List<GuestsParams> guests;
        public String atmSource;
        public String atmMedium;

        /**
         * 关联商品
         */
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;

        /**
         * 发票
         */
        public InvoiceParamInfo invoiceParameter;

        public List<InsurancesParams> insurances;

    }

    @Override
    public EnumRequestType getEnumType() {
        // The same dispatch check as the other request types. When a FlashChange is present, its
        // result replaces the createorder constant.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.createorder;
    }
}
