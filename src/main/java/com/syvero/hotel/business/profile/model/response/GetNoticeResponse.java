/*
 * Response wrapper for a list of notices: getContent returns the ListContent field, which holds
 * the NoticeNew items and an unread counter.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class GetNoticeResponse extends AbsSyveRoResponse<GetNoticeResponse.ListContent> {

    public ListContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class ListContent implements Serializable {
        public List<com.syvero.hotel.model.NoticeNew> items;
        /**
         * Stays 0 when the response does not set it.
         */
        public int waitReadCount;
    }
}
