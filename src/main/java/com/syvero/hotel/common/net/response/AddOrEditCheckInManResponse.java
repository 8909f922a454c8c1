/*
 * Wraps the reply to adding or editing a check-in person: an IsSuccess flag and the resulting
 * CheckInManInfo, both returned inside the content object by getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CheckInManInfo;

public class AddOrEditCheckInManResponse extends AbsSyveRoResponse<AddOrEditCheckInManResponse.AddOrEditCheckInManContent> {
    public static class AddOrEditCheckInManContent {
        public boolean IsSuccess;
        public CheckInManInfo Object;
    }

    public AddOrEditCheckInManContent content;

    @Override
    public AddOrEditCheckInManContent getContent() {
        return content;
    }
}
