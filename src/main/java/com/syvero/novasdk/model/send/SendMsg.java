/*
 * Outgoing chat message payload; the conversation constructor sets only conversation_id, while the
 * no-argument one sets only business_code from IMManager's getYid2.
 */
package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.SendMsgBase;

import im.IMManager;

import java.io.Serializable;

public class SendMsg extends SendMsgBase implements Serializable{
    public String requestId;
    public String content;
    public int content_type;
    public String extension_content;
    public String localImagePath;

    public SendMsg(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public SendMsg() {
        business_code = String.valueOf(IMManager.getInstance().getYid2());
    }
}
