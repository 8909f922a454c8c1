package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One of the landlord's saved quick replies. */
public class QuickReply implements Serializable {
    public int id;
    public String content;
}
