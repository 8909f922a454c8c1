/*
 * The quick replies sit one level down: content holds a list of QuickReply entries, each an id and
 * its text, and getContent returns that content holder.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.QuickReply;

import java.io.Serializable;
import java.util.List;

/** Reply of GetChatQuickReplyParams. */
public class GetChatQuickReplyResp extends IMBaseResp {
    public GetChatQuickReplyContent content;

    @Override
    public GetChatQuickReplyContent getContent() {
        return content;
    }

    public static class GetChatQuickReplyContent implements Serializable {
        public List<QuickReply> list;
    }
}
