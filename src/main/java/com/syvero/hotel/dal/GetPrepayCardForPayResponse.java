/*
 * Extends the shared response type with a single content field typed GetPrepayCardForPayContent;
 * no other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetPrepayCardForPayContent;

public class GetPrepayCardForPayResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7526734909279787675L;

    public GetPrepayCardForPayContent content;
}
