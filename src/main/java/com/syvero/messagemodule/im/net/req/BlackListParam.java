/*
 * Request body for the block-state check, wrapping the conversations to ask about; the constructor
 * stores the caller's list reference as it is.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.messagemodule.im.model.BlackListParamVo;

import java.util.List;

public class BlackListParam {
    public List<BlackListParamVo> conversationList;

    public BlackListParam(List<BlackListParamVo> conversationList) {
        this.conversationList = conversationList;
    }
}
