/*
 * Response for the chat black list; getContent returns the content list as is, which is null when
 * it was never assigned.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

import java.util.List;

public class GetChatBlackListResp extends BaseResponse {

    public static final long serialVersionUID = 143190013600203891L;

    public List<String> content;

    @Override
    public List<String> getContent() {
        return content;
    }
}
