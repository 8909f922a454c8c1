package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Reply content of the chat panel request: the card shown above the input and the stay it is about. */
public class ImPanelData implements Serializable {
    public PanelCardVo card;
    public String checkInDate;
    public String checkOutDate;
}
