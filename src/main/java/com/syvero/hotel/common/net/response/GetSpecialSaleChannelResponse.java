/*
 * Response carrying SalesChannelContent in content; getContent is typed to SalesChannelContent, so
 * callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.SalesChannelContent;

public class GetSpecialSaleChannelResponse extends AbsSyveRoResponse<SalesChannelContent> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3877572966167935441L;

    public SalesChannelContent content;
    
    @Override
    public SalesChannelContent getContent() {
        // When $flashChange is non-null, its dispatch result is cast to SalesChannelContent and
        // returned in place of the field.
        FlashChange change = $flashChange;
        if (change != null) {
            return (SalesChannelContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/sale/model/SalesChannelContent;",
                    this);
        }
        return content;
    }

}
