/*
 * Wraps an UnreadVo as response content; getContent narrows its return type to UnreadVo, so the
 * dispatched result is cast and the descriptor string names that type.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.UnreadVo;

public class UnreadCountResp extends IMBaseResp {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5824368582372035703L;
    public UnreadVo content;


    @Override
    public UnreadVo getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UnreadVo) change._access$dispatch("getContent.()Lcom/syvero/messagemodule/im/model/UnreadVo;", this);
        } else {
            return content;
        }
    }
}
