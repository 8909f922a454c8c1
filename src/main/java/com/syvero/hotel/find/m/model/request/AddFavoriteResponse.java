/*
 * Response type for adding a favorite, whose payload is a single success tip string returned
 * through getContent.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class AddFavoriteResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4224237156086268651L;
    /**
     * Created eagerly, so content is not null unless replaced; as a non-static inner class,
     * AddFavoriteData keeps a reference to its enclosing response.
     */
    public AddFavoriteData content = new AddFavoriteData();

    public class AddFavoriteData {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1323408458675277881L;
        public String successTip;

        public AddFavoriteData() {
        }
    }

    @Override // com.syvero.hotel.common.net.response.AbsSyveRoResponse
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return this.content;
    }
}
