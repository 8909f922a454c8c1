/*
 * Response wrapper for the gift card list: getContent returns the GetGiftCardListContent field
 * typed as Object, so callers cast it back before use.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.GetGiftCardListContent;

import java.io.Serializable;

public class GiftCardResponse extends AbsSyveRoResponse<GetGiftCardListContent> {

    public GetGiftCardListContent content;

    @Override
    public Object getContent() {
        return content;
    }
}
