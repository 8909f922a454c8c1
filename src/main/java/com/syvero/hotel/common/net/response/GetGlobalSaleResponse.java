/*
 * Response holding a GlobalSaleContent in content; getContent is declared to return Object, so
 * callers must cast it, and a non-null $flashChange replaces the field with its dispatch result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.GlobalSaleContent;

public class GetGlobalSaleResponse extends AbsSyveRoResponse<GlobalSaleContent> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6283567132443947697L;

    public GlobalSaleContent content;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
