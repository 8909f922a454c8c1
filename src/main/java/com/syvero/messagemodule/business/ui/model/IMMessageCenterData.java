/*
 * Serializable message-center result: a totalCount plus a list of MessageItemVo entries, each
 * carrying title, content, image URL, link, numeric id and push time as a string.
 * GetUserMessagesResp exposes it through getContent.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class IMMessageCenterData implements Serializable{
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7421065293553888811L;
    public int totalCount;
    public List<MessageItemVo> messages;

    public static class MessageItemVo implements Serializable {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4733747205030328914L;
        public String title;
        public String content;
        public String imageUrl;
        public String link;
        public int id;
        public String pushTime;
    }
}
