package com.syvero.messagemodule.im.net.req;

/** Changes one smart-reply setting (closing the tip or smart reply for a message); sent whole. */
public class SetSmartReplyParam extends MPMSParams {
    public String closeSmartReplyTipMessageId;
    public boolean closeSmartReplyTip;
    public String closeSmartReplyMessageId;
    public String closeReason;
    public boolean closeSmartReply;

    public SetSmartReplyParam() {
        super("setsmartreply", "", null);
    }
}
