/*
 * IM response whose content is the response object itself: getContent returns this, unless the
 * $flashChange hook is set, in which case it returns that hook's dispatch result.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.flash.core.runtime.FlashChange;

public class IntelligentReplyAnswerResp extends IMBaseResp {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6308332250090123480L;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return this;
    }
}
