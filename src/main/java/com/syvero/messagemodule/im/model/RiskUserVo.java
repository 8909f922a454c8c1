package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Reply content of /app/im/checkRiskUser: the prompt to show the customer (C) or merchant (B) side. */
public class RiskUserVo implements Serializable {
    public String promptToC;
    public String promptToB;
}
