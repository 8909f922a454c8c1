/*
 * Holds a VillaChannelMultiUnitContent in a private field and returns it as is from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.VillaChannelMultiUnitContent;

public class GetVillaChannelSeveralUnitResponse extends AbsSyveRoResponse<VillaChannelMultiUnitContent> {

    private VillaChannelMultiUnitContent content;
    @Override
    public VillaChannelMultiUnitContent getContent() {
        return content;
    }
}
