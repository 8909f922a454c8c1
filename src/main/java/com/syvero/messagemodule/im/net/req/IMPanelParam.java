package com.syvero.messagemodule.im.net.req;

public class IMPanelParam {
    public long conversationId;
    public long houseId;
    public int cardType;
    public String checkInDate;
    public String checkOutDate;
    /** True when the user picked other dates than the chat's own stay. */
    public boolean userChangeDate;
}
