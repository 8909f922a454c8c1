/*
 * Typed reply of the panel config request; getContent returns the IMPanelConfigVo kept in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.IMPanelConfigVo;

public class GetIMPanelResponse extends IMBaseResp {
    public IMPanelConfigVo content;

    @Override
    public IMPanelConfigVo getContent() {
        return content;
    }
}
