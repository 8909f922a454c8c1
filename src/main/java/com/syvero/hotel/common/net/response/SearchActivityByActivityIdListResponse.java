/*
 * Reply whose getContent returns the RedPacketActivityVoList in content unchanged: the activities
 * found for the ids asked for.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.RedPacketActivityVoList;

/**
 * Reply of the red-packet activity lookup by ids.
 */
public class SearchActivityByActivityIdListResponse extends AbsSyveRoResponse<RedPacketActivityVoList> {
    public static final long serialVersionUID = 1L;

    public RedPacketActivityVoList content;

    @Override
    public RedPacketActivityVoList getContent() {
        return content;
    }
}
