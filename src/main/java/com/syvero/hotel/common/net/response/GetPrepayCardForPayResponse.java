/*
 * Response for prepay cards used in a payment, typed by GetPrepayCardForPayContent. getContent
 * returns the public content field or, when a dispatcher is set, the FlashChange result cast to
 * that type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetPrepayCardForPayContent;

public class GetPrepayCardForPayResponse extends AbsSyveRoResponse<GetPrepayCardForPayContent> {

    public static final long serialVersionUID = 5014865086836389362L;
    public static transient volatile FlashChange $flashChange;
    public GetPrepayCardForPayContent content;

    @Override
    public GetPrepayCardForPayContent getContent() {
        if (null != $flashChange) {
            return (GetPrepayCardForPayContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/GetPrepayCardForPayContent;", this);
        }
        return content;
    }
}
