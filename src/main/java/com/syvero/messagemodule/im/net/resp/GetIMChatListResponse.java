/*
 * Typed reply of the chat-list request; getContent returns the ChatListVo page kept in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.ChatListVo;

public class GetIMChatListResponse extends IMBaseResp {
    public ChatListVo content;

    @Override
    public ChatListVo getContent() {
        return content;
    }
}
