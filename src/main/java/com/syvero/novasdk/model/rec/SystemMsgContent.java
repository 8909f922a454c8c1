package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** The JSON content of a system message: the text shown in the chat. */
public class SystemMsgContent implements Serializable {
    public String text;
}
