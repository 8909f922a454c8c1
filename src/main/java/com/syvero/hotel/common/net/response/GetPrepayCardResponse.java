package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetPrepayCardContent;

/**
 * Reply to EnumRequestType.GetPrepayCard: the cards and their total amount.
 */
public class GetPrepayCardResponse extends AbsSyveRoResponse<GetPrepayCardContent> {
    public GetPrepayCardContent content;

    @Override
    public GetPrepayCardContent getContent() {
        return content;
    }
}
