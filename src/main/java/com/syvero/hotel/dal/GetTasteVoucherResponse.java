/*
 * Extends the shared response type with a single content field typed GetTasteVoucherContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetTasteVoucherContent;

public class GetTasteVoucherResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3149836145235970161L;

    public GetTasteVoucherContent content;
}
