package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** The live class running now, if any. */
public class IMLiveInfo implements Serializable {
    public LiveVo currentLive;
}
