/*
 * Response for a popup callback whose content is a private Object, reachable only through
 * getContent, which returns it or, when $flashChange is set, that object's dispatch result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.GeneralContent;

public class PopupCallbackResponse extends AbsSyveRoResponse<GeneralContent> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8796004703207973357L;
    
    private Object content;
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

}
