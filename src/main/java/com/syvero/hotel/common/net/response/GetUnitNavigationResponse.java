/*
 * Unit navigation response that wraps a single UnitNavigation in the static
 * GetUnitNavigationContent holder; getContent returns the holder, so callers read
 * content.unitNavigation, and either level may be null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UnitNavigation;

public class GetUnitNavigationResponse extends AbsSyveRoResponse<GetUnitNavigationResponse.GetUnitNavigationContent> {

    public static final long serialVersionUID = 1853801866036824280L;

    public static class GetUnitNavigationContent {
        public static final long serialVersionUID = -276713740021822100L;

        public UnitNavigation unitNavigation;
    }

    public GetUnitNavigationContent content;

    @Override
    public GetUnitNavigationContent getContent() {
        return content;
    }
}
