/*
 * Response whose getContent returns its CreateConversationVo payload, which holds a conversation
 * id.
 */
package com.syvero.novasdk.model.http.response;

import com.syvero.base.net.BaseResponse;

public class ChatResponse extends BaseResponse {
    public CreateConversationVo content;

    @Override
    public Object getContent() {
        return content;
    }

    public class CreateConversationVo {
        public long conversationId;
    }
}
