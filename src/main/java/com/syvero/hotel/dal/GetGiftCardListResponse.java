/*
 * Extends the shared response type with a single content field typed GetGiftCardListContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetGiftCardListContent;

public class GetGiftCardListResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1017989202627236473L;

    public GetGiftCardListContent content;
}
