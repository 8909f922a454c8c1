package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Attachment with type code 25 that carries no fields of its own.
 */
public class WeChatAttachment
extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6496915237611396678L;

    public WeChatAttachment() {
        super(25);
    }

    /**
     * Returns an empty string rather than JSON, so this attachment sends no payload.
     */
    @Override
    public String toJson(boolean flag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(flag)});
        }
        return "";
    }
}
