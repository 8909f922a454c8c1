package com.syvero.messagemodule.business.ui.net.resp;

import com.syvero.messagemodule.business.ui.model.IMNewMessageCenterData;
import com.syvero.messagemodule.im.net.resp.IMBaseResp;

/** Gives the message center summary through getContent in place of the base response content. */
public class MessageCenterResponse extends IMBaseResp {
    public IMNewMessageCenterData content;

    @Override
    public IMNewMessageCenterData getContent() {
        return content;
    }
}
