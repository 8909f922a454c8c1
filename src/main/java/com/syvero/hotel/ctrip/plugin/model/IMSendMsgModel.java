/*
 * Serializable holder for one chat message send: conversation, request and message identifiers
 * plus the text content, all as public fields.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class IMSendMsgModel implements Serializable {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 660452761048224107L;
    public String conversationId;
    public String requestId;
    public String msgId;
    public String content;
}
