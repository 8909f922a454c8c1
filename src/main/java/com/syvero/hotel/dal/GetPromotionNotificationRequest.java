/*
 * Builds a GetPromotionNotification request with a beginTime string and paging fields. Unless
 * callers set them, beginTime stays null and both paging ints stay 0.
 */
package com.syvero.hotel.dal;

class GetPromotionNotificationRequest extends request {
    public GetPromotionNotificationParameter parameter;

    public GetPromotionNotificationRequest() {
        this.type = EnumRequestType.GetPromotionNotification;
        this.parameter = new GetPromotionNotificationParameter();
    }

    class GetPromotionNotificationParameter {
        public String beginTime;
        public int pageIndex;
        public int pageSize;

        GetPromotionNotificationParameter() {
        }
    }
}
