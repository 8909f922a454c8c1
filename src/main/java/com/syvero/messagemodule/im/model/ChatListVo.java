package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** One page of the conversation list. */
public class ChatListVo implements Serializable {
    public List<ChatItemVo> list;
}
