/*
 * Extends the shared response type with a single content field typed
 * GetPromotionNotificationContent; it declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetPromotionNotificationContent;

public class GetPromotionNotificationResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2717433873836465957L;

    public GetPromotionNotificationContent content;
}
