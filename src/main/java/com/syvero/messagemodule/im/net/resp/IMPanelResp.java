/*
 * Reply envelope whose getContent returns the ImPanelData held in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.ImPanelData;

public class IMPanelResp extends IMBaseResp {
    public ImPanelData content;

    @Override
    public ImPanelData getContent() {
        return content;
    }
}
