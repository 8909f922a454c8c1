/*
 * Reply envelope whose getContent returns the RedPackets kept in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.RedPackets;

public class RedPacketsResponse extends IMBaseResp {
    public RedPackets content;

    @Override
    public RedPackets getContent() {
        return content;
    }
}
