/*
 * Response whose content is a nested holder for a list of SearchUnitFilterGroupForIntention
 * groups.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterGroupForIntention;

import java.util.List;

public class GetIntentionOrderGeofilterResponse extends AbsSyveRoResponse<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 380584496203387546L;
    public IntentionOrderGeoFilterContent content;

    @Override
    public Object getContent() {
        // Declared to return Object, so callers must cast the result to
        // IntentionOrderGeoFilterContent to reach groups. This holds for both the dispatcher path
        // and the field path.
        if (null != $flashChange)
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        return content;
    }

    public static class IntentionOrderGeoFilterContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 831103153130796867L;
        /**
         * Null until assigned, because no initializer creates the list.
         */
        public List<SearchUnitFilterGroupForIntention> groups;

    }
}
