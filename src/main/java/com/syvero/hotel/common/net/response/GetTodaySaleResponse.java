/*
 * Response whose content field is a TodaySaleContent; getContent returns it as Object, so callers
 * cast it to TodaySaleContent, and a non-null $flashChange replaces it with its dispatch result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.GlobalSaleContent;
import com.syvero.hotel.business.sale.model.TodaySaleContent;

public class GetTodaySaleResponse extends AbsSyveRoResponse<GlobalSaleContent> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 135941759245559552L;
    public TodaySaleContent content;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
