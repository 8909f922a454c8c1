/*
 * Wraps a list of CheckInManInfo entries in ObjectList inside the content object; nothing here
 * assigns either one, so both may be null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CheckInManInfo;

import java.util.List;

public class CheckInManListResponse extends AbsSyveRoResponse<CheckInManListResponse.CheckInManListContent> {
    public static  class CheckInManListContent {
        public List<CheckInManInfo> ObjectList;
    }

    public CheckInManListContent content;

    @Override
    public CheckInManListContent getContent() {
        return content;
    }
}
