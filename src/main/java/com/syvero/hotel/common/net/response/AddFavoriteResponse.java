/*
 * Response to adding a favorite with no body of its own. getContent returns null unless a static
 * FlashChange is installed to handle the call.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class AddFavoriteResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = 1863233995809097067L;
    public static transient volatile FlashChange $flashChange;

    @Override
    public Object getContent() {
        // If a dispatcher is set, it receives this method's JVM descriptor and this instance, and
        // its result is returned as is.
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return null;
    }
}
