package com.syvero.novasdk.model;

import java.io.Serializable;

/** A member of a conversation, as listed in a pushed message. */
public class MsgUser implements Serializable {
    public String user_id;
    public int user_type;
    public String nick_name;
    public String avatar;
}
