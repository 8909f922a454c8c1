/*
 * Response for a house search by unit product filters, whose Content holds unitBrief items and a
 * total count. getContent returns the public content field, or the static hook's result cast to
 * Content when the hook is non-null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class SearchHouseByUnitProductFilterResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4064450440656961867L;
    public Content content;

    @Override
    public Content getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Content) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/SearchHouseByUnitProductFilterResponse$Content;",
                    this);
        }
        return content;
    }

    /**
     * Static nested and not declared Serializable, and totalCount defaults to 0.
     */
    public static class Content {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7387354835176454738L;
        public List<unitBrief> items;
        public int totalCount;

        public Content() {
        }
    }
}
