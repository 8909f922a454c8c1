package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One red packet the host can send in a chat: its offer text, validity, counts and amount, and whether this guest already has it. */
public class RedPacketNewItemVo implements Serializable {
    public String content;
    public String useDate;
    public int receiveCount;
    public int useCount;
    public String amount;
    public boolean customerHasReceived;
    /** Local: ticked in the picker list. */
    public boolean isSelected;
}
