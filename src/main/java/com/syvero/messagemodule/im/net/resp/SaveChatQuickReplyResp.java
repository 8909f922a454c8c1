package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.QuickReply;

import java.io.Serializable;
import java.util.List;

/** Reply of SaveChatQuickReplyParams: the saved quick reply as the server keeps it. */
public class SaveChatQuickReplyResp extends IMBaseResp {
    public SaveChatQuickReplyContent content;

    @Override
    public SaveChatQuickReplyContent getContent() {
        return content;
    }

    public static class SaveChatQuickReplyContent implements Serializable {
        public List<QuickReply> list;
    }
}
