/*
 * Returns the villa channel configuration through getContent: a list of VillaChannelItemViewMode
 * items, a version string and a list of refresh tip strings, all held in one private content
 * object.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.VillaChannelItemViewMode;

import java.util.List;

public class GetVillaChannelConfigResponse extends AbsSyveRoResponse<GetVillaChannelConfigResponse.GetVillaChannelConfigContent> {

    public class GetVillaChannelConfigContent {
        public List<VillaChannelItemViewMode> items;
        public String version;
        public List<String> refreshTips;
    }
    private GetVillaChannelConfigContent content;
    @Override
    public GetVillaChannelConfigContent getContent() {
        return content;
    }
}
