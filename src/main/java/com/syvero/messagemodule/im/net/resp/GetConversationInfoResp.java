/*
 * Typed reply of the conversation-info request; getContent returns the ConversationInfoVo kept in
 * content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.ConversationInfoVo;

public class GetConversationInfoResp extends IMBaseResp {
    public ConversationInfoVo content;

    @Override
    public ConversationInfoVo getContent() {
        return content;
    }
}
