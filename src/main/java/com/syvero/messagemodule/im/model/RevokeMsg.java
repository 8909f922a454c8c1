/*
 * Revoke notice that adds a server message id to the fields inherited from NewChatMsg.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.novasdk.model.rec.NewChatMsg;

/**
 * 撤回消息
 */
public class RevokeMsg extends NewChatMsg {

    public static final long serialVersionUID = -4331120568244108674L;

    public String msgId;  //服务端消息ID

}
