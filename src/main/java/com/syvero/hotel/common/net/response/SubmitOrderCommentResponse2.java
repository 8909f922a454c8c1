/*
 * Response for an order comment submission that holds no content: getContent returns null unless
 * the static hook is set and supplies a value.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class SubmitOrderCommentResponse2 extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4623342397456429795L;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return null;
    }
}
