/*
 * Keeps one VillaChannelArticleItem in a private field; within this class, getContent is its only
 * reader.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.VillaChannelArticleItem;

public class GetVillaChannelArticleResponse extends AbsSyveRoResponse<VillaChannelArticleItem> {

    private VillaChannelArticleItem content;
    @Override
    public VillaChannelArticleItem getContent() {
        return content;
    }
}
