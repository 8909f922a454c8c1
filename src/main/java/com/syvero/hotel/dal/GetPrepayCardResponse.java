/*
 * Extends the shared response type with one field, content, typed GetPrepayCardContent; nothing
 * else is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetPrepayCardContent;

public class GetPrepayCardResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5620097395878289365L;

    public GetPrepayCardContent content;
}
