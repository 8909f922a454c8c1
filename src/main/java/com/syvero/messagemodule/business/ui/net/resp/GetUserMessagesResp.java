/*
 * Response for the user-message request; it narrows the base response's content to an
 * IMMessageCenterData held in the public content field.
 */
package com.syvero.messagemodule.business.ui.net.resp;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;
import com.syvero.messagemodule.im.net.resp.IMBaseResp;

public class GetUserMessagesResp extends IMBaseResp{
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7690990235315157601L;
    public IMMessageCenterData content;

    /**
     * The covariant return type lets callers read totalCount and messages without a cast, unless
     * $flashChange is set, in which case its dispatch result is cast and returned.
     */
    @Override
    public IMMessageCenterData getContent(){
        FlashChange change = $flashChange;
        return change != null ? (IMMessageCenterData) change._access$dispatch("getContent.()Lcom/syvero/messagemodule/business/ui/model/IMMessageCenterData;", this) : this.content;
    }
}
