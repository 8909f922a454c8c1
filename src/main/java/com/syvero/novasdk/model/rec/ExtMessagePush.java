package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** An extension message of an app (app_id) in a conversation; extension_msg is its JSON text. */
public class ExtMessagePush implements Serializable {
    public int app_id;
    public String conversation_id;
    public String extension_msg;
}
