/*
 * Response for a monitor check whose content is an untyped Object. getContent returns it, or the
 * static hook's result when the hook is non-null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class MonitorCheckResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -44274506471502419L;
    private Object content;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
