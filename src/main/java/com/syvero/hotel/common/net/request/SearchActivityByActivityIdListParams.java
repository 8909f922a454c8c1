/*
 * Request typed searchactivitybyactivityidlistV2 whose parameter holds the activity ids to look
 * up, as strings; the list stays null until the caller assigns one.
 */
package com.syvero.hotel.common.net.request;

import java.util.List;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Looks up red-packet activities by their ids.
 */
public class SearchActivityByActivityIdListParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public List<String> activityIdList;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchactivitybyactivityidlistV2;
    }
}
