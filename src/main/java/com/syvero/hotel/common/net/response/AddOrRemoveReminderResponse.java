/*
 * Response for adding or cancelling a reminder that carries no payload: content is typed Void and
 * so can only hold null, which getContent returns unless the static $flashChange supplies a result
 * instead.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 添加/撤销提醒
 */
public class AddOrRemoveReminderResponse extends AbsSyveRoResponse<Void> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1330803509807625709L;

    public Void content;
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
