/*
 * Wraps a GetSurroundingTipsContent, which getContent hands back as Object.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetSurroundingTipsContent;

public class GetSurroundingTipsResponse extends AbsSyveRoResponse {


    public static final long serialVersionUID = -5260551993265830231L;
    public static transient volatile FlashChange $flashChange;

    public GetSurroundingTipsContent content;

    @Override
    public Object getContent() {
        // A non-null FlashChange receives the call along with this instance. Otherwise the field
        // is returned, which may be null.
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
