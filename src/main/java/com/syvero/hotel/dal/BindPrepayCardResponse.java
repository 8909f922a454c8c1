/*
 * Extends the shared response type with a single content field typed BindPrepayCardContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.BindPrepayCardContent;

public class BindPrepayCardResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1837467900274925716L;

    public BindPrepayCardContent content;
}
