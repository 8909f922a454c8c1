/*
 * Reply envelope whose getContent returns the VirtualNumberVo kept in its public content field.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.VirtualNumberVo;

public class GetVirtualNumberResp extends IMBaseResp {
    public VirtualNumberVo content;

    @Override
    public VirtualNumberVo getContent() {
        return content;
    }
}
