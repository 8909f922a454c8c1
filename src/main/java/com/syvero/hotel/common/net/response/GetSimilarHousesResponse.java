/*
 * Response listing similar houses, where the private Content holds unitBrief items and a total
 * count. The class extends the raw AbsSyveRoResponse but narrows getContent's return type to
 * Content, which Java allows as a covariant override.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class GetSimilarHousesResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3407400348737566277L;
    private Content content;

    @Override
    public Content getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Content) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GetSimilarHousesResponse$Content;", this);
        }
        return content;
    }

    public static class Content implements Serializable
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3347875562876616014L;
        public List<unitBrief> items;
        /**
         * A primitive, so it reads 0 when never assigned.
         */
        public int totalCount;

        public Content() {
        }
    }
}
