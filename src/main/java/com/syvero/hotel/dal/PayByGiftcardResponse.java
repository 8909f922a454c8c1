/*
 * Extends the shared response type with one field, content, typed PayByGiftcardContent; nothing
 * else is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PayByGiftcardContent;

public class PayByGiftcardResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7351788155489606340L;

    public PayByGiftcardContent content;
}
