/*
 * Response to deleting a favorite with no body of its own. getContent returns null unless a static
 * FlashChange is installed to take the call.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class DeleteFavoriteResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = 3482540632180142544L;
    public static transient volatile FlashChange $flashChange;

    @Override
    public Object getContent() {
        // The dispatcher's result passes through uncast, because the declared return type is
        // Object.
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return null;
    }
}
