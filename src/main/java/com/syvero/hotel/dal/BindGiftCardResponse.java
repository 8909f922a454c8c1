/*
 * Extends the shared response type with one field, content, typed BindGiftCardContent; nothing
 * else is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.BindGiftCardContent;

public class BindGiftCardResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3239382490732764296L;

    public BindGiftCardContent content;
}
