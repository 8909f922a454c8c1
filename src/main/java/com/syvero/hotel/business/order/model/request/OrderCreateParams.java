/*
 * Request for creating an order. Its Parameter gathers invoice, booking and security check data,
 * guest and insured lists, promotion, tying goods, house product info and three free strings.
 * getEnumType returns createorder unless the static $flashChange hook is set, in which case the
 * hook's result is returned.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.InvoiceParamInfo;

import java.util.List;

public class OrderCreateParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -100124347163078604L;

    /**
     * Allocated together with the request so its fields can be set at once. Its list fields stay
     * null until assigned; they are not empty lists.
     */
    public Parameter parameter = new Parameter();

    public class Parameter {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2242133099805554609L;

        public InvoiceParamInfo invoiceParameter;
        public BookingInfoParams bookingInfo;
        public SecurityCheckParams securityCheck;
        public List<GuestsParams> guests;
        public List<InsurancesParams> insurances;
        public OrderPromotionResponse promotion;
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
        public HouseProductInfoParams houseProductInfo;
        /**
         * This activityInfo is separate from the one inside houseProductInfo, and setting one does
         * not update the other.
         */
        public String activityInfo;
        public String atmSource;
        public String atmMedium;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }

        return EnumRequestType.createorder;
    }
}
