package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

/** Envelope of a chat-server reply; subclasses add the typed content, this one carries none. */
public class IMBaseResp extends BaseResponse {
    @Override
    public Object getContent() {
        return null;
    }
}
