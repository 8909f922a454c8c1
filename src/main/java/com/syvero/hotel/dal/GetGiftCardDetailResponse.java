/*
 * Extends the shared response type with one field, content, typed GiftCardDetail; nothing else is
 * added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GiftCardDetail;

public class GetGiftCardDetailResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1171446356923924259L;

    public GiftCardDetail content;
}
