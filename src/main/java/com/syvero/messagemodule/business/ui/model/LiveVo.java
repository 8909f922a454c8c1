package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** A live class shown in the message tab's floating button. */
public class LiveVo implements Serializable {
    public String title;
    public String coverUrl;
    public String jumpUrl;
}
