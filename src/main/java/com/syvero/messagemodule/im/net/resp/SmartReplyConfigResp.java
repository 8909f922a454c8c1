/*
 * Smart reply config response; getContent returns the nested content, which carries three switches
 * and two message ids.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

public class SmartReplyConfigResp extends BaseResponse {

    public static final long serialVersionUID = -4103766184657283575L;

    public SmartReplyConfigContent content;

    @Override
    public SmartReplyConfigContent getContent() {
        return content;
    }

    /**
     * Non-static inner class, so it needs an enclosing response instance to be created.
     */
    public class SmartReplyConfigContent {
        public static final long serialVersionUID = 4601517209760143127L;

        public boolean smartReplyOpen;
        public boolean showSmartReplyGate;
        public boolean showIMSmartReplySetGate;
        public String closeSmartReplyTipMessageId;
        public String closeSmartReplyMessageId;
    }
}
