/*
 * Response type that carries no content: getContent returns null unless the static hook is set, in
 * which case the hook's result is returned uncast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class BindTicketctivityResponse extends AbsSyveRoResponse {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3554305377593011706L;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return null;
    }
}
