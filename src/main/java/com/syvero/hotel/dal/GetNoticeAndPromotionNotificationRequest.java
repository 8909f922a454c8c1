/*
 * Request whose constructor tags it GetNoticeAndPromotionNotification and creates a parameter;
 * that parameter has one string, beginTime, which is null until the caller sets it.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

public class GetNoticeAndPromotionNotificationRequest extends request {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2568528769082607395L;

    public GetNoticeAndPromotionNotificationParameter parameter;

    public GetNoticeAndPromotionNotificationRequest() {
        this.type = EnumRequestType.GetNoticeAndPromotionNotification;
        this.parameter = new GetNoticeAndPromotionNotificationParameter();
    }

    public class GetNoticeAndPromotionNotificationParameter {
        public static final long serialVersionUID = -5500792659375385821L;
        public String beginTime;
    }

}
