package com.syvero.messagemodule.im.net.req;

/** Saves one quick reply: a new one when id is 0, else the one with that id gets the new content. */
public class SaveChatQuickReplyParams extends MPMSParams {

    public SaveChatQuickReplyParams(int id, String content) {
        super("savechatquickreply", "", new Params(id, content));
    }

    public static class Params {
        public int id;
        public String content;

        public Params(int id, String content) {
            this.id = id;
            this.content = content;
        }
    }
}
