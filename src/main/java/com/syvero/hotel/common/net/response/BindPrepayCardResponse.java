package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.BindPrepayCardContent;

/**
 * Reply to EnumRequestType.BindPrepayCard: the bound card's amount and end date. Error code 100
 * asks for the owner's details.
 */
public class BindPrepayCardResponse extends AbsSyveRoResponse<BindPrepayCardContent> {
    public BindPrepayCardContent content;

    @Override
    public BindPrepayCardContent getContent() {
        return content;
    }
}
