package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Server setting for one chat plugin panel: which panel, its icon, label and link. */
public class MessagePanelConfig implements Serializable {
    public int panelType;
    public String iconUrl;
    public String panelName;
    public String jumpUrl;
}
