/*
 * Response envelope for getChatHistory; getContent hands BaseResponse callers the ChatHistoryVo
 * held in content, and IMService registers this class through a TypeToken.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.ochatsdk.model.http.ChatHistoryVo;

import java.io.Serializable;

/**
 * @className: ChatHistoryResponse
 */
public class ChatHistoryResponse extends BaseResponse implements Serializable {

    public ChatHistoryVo content;

    @Override
    public Object getContent() {
        return content;
    }
}
