/*
 * Response typed by GetUnitPriceContent. getContent returns the public content field, but defers
 * to the static FlashChange when one is installed and casts its result back to
 * GetUnitPriceContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetUnitPriceContent;

public class GetUnitPriceResponse extends AbsSyveRoResponse<GetUnitPriceContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2441880009310718236L;
    public GetUnitPriceContent content;

    @Override
    public GetUnitPriceContent getContent() {
        if (null != $flashChange) {
            return (GetUnitPriceContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/GetUnitPriceContent;", this);
        }
        return content;
    }
}
