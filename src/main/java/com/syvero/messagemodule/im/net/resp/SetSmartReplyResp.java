package com.syvero.messagemodule.im.net.resp;

/** Reply of SetSmartReplyParam; the reply is its own content. */
public class SetSmartReplyResp extends IMBaseResp {
    public boolean isSuccess;

    @Override
    public Object getContent() {
        return this;
    }
}
