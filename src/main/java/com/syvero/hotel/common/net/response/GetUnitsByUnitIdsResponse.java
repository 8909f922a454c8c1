/*
 * Response for looking up units by id. Its private content holds a total count and a list of
 * unitBrief items and is reachable through getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class GetUnitsByUnitIdsResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8831745353167075689L;

    /**
     * Private with no setter in this class, so code elsewhere reads it through getContent.
     */
    private Content content;

    @Override
    public Content getContent() {
        if (null != $flashChange) {
            return (Content) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GetUnitsByUnitIdsResponse$Content;", this);
        }
        return content;
    }

    public static class Content implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5884393041123249279L;

        /**
         * Kept apart from items, so its value need not equal items.size().
         */
        public int totalCount;

        public List<unitBrief> items;

    }
}
