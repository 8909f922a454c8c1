/*
 * Extends the shared response type with a single content field typed
 * GetNoticeAndPromotionNotificationContent; it declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetNoticeAndPromotionNotificationContent;

public class GetNoticeAndPromotionNotificationResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5485565674477636089L;

    public GetNoticeAndPromotionNotificationContent content;
}
