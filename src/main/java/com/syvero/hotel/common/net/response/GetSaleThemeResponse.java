/*
 * Response carrying SalesThemeContent in content; getContent returns it as a plain Object, so
 * callers cast it back, and it defers to $flashChange when that static field is non-null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.SalesThemeContent;

public class GetSaleThemeResponse extends AbsSyveRoResponse<SalesThemeContent> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8312428656814103685L;

    public SalesThemeContent content;
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
