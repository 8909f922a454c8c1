/*
 * Response wrapper for message notification settings: getContent returns the MessageNotification
 * field. That field only carries a list of MessageNotificationOptionVo options.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class MessageNotificationResponse extends AbsSyveRoResponse<MessageNotificationResponse.MessageNotification> {

    public MessageNotification content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class MessageNotification implements Serializable {
        /**
         * Null when the response omits it, so readers should check before iterating.
         */
        public List<com.syvero.hotel.business.profile.model.MessageNotificationOptionVo> options;
    }
}
