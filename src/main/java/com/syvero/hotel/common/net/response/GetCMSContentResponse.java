package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PromotionDetailContent;

/**
 * Raw AbsSyveRoResponse subclass; getContent narrows the return to PromotionDetailContent by
 * covariant override.
 */
public class GetCMSContentResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -8456498219818224940L;

    public PromotionDetailContent content;

    @Override
    public PromotionDetailContent getContent() {
        return content;
    }
}
