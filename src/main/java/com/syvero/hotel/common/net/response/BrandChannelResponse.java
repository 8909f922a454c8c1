/*
 * Exposes the BrandChannelContent held in a private field through getContent; it is null when
 * nothing was set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.brand.model.BrandChannelContent;

public class BrandChannelResponse extends AbsSyveRoResponse<BrandChannelContent> {
    private BrandChannelContent content;

    @Override
    public BrandChannelContent getContent() {
        return content;
    }
}
