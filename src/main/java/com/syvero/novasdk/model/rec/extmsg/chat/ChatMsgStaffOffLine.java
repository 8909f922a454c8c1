package com.syvero.novasdk.model.rec.extmsg.chat;

import java.io.Serializable;

/** No agent is online: the notice to show and the numbers the user can call instead. */
public class ChatMsgStaffOffLine implements Serializable {
    public String content;
    public String customerNumber;
    public String merchantNumber;
    public String customerTransferNumber;
}
