package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.UserSummaryInfo;

/** The user's summary (counts shown on the "Mine" page) under content.userSummary. */
public class GetUserSummaryInfoResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public UserSummaryInfoContent content;

    @Override
    public UserSummaryInfoContent getContent() {
        return content;
    }

    public static class UserSummaryInfoContent {
        public UserSummaryInfo userSummary;
    }
}
