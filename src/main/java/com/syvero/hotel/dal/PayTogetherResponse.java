/*
 * Extends the shared response type with one field, content, typed PayTogetherContent; nothing else
 * is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PayTogetherContent;

public class PayTogetherResponse extends response {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7788728801044034058L;


    public PayTogetherContent content;
}
