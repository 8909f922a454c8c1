package com.syvero.messagemodule.im.net.req;

/** Asks for the landlord's quick replies. */
public class GetChatQuickReplyParams extends MPMSParams {

    public GetChatQuickReplyParams() {
        super("getchatquickreply", "", null);
    }
}
