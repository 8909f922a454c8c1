/*
 * Typed reply of the block-list check; getContent hands back its content field as a BlackListVo.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.BlackListVo;

public class BlackListResp extends IMBaseResp {
    public BlackListVo content;

    @Override
    public BlackListVo getContent() {
        return content;
    }
}
