/*
 * Response wrapper for promotion notifications: getContent returns the content field, whose only
 * member is the list of PromotionNotification items.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class PromotionNotificationResponse extends AbsSyveRoResponse<PromotionNotificationResponse.PromotionNotificationContent> {

    public PromotionNotificationContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class PromotionNotificationContent implements Serializable {
        /**
         * Null when the response omits it; an empty list and a missing list are different states.
         */
        public List<com.syvero.hotel.model.PromotionNotification> items;
    }
}
