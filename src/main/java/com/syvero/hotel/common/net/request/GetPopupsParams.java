package com.syvero.hotel.common.net.request;

import java.util.List;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Start-up popups query: the popup json of the client and the business points to leave out.
 */
public class GetPopupsParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public String popupUpJson;
        public List<String> excludeBusinessPoints;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getpopups;
    }
}
