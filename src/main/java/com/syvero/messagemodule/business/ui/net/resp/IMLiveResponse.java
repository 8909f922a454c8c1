package com.syvero.messagemodule.business.ui.net.resp;

import com.syvero.messagemodule.business.ui.model.IMLiveInfo;
import com.syvero.messagemodule.im.net.resp.IMBaseResp;

/** Gives the IMLiveInfo through getContent in place of the base response content. */
public class IMLiveResponse extends IMBaseResp {
    public IMLiveInfo content;

    @Override
    public IMLiveInfo getContent() {
        return content;
    }
}
