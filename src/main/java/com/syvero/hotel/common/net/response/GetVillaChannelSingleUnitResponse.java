/*
 * Holds one VillaChannelSingleUnitDetail in a private field and returns it as is from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.VillaChannelSingleUnitDetail;

public class GetVillaChannelSingleUnitResponse extends AbsSyveRoResponse<VillaChannelSingleUnitDetail> {

    private VillaChannelSingleUnitDetail content;
    @Override
    public VillaChannelSingleUnitDetail getContent() {
        return content;
    }
}
