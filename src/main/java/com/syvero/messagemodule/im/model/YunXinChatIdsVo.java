/*
 * Serializable result model that maps conversations to chat ids: each chatMap entry pairs a
 * conversation id with the users in it, and each user has a user id, a chat id and a source code.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class YunXinChatIdsVo implements Serializable {

    public static transient volatile FlashChange $flashChange;
    /**
     * A fixed serialVersionUID keeps serialized forms readable after recompiling; the static hook
     * fields are not part of that state.
     */
    public static final long serialVersionUID = 1199011672339824805L;

    public List<ChatIdVo> chatMap;

    public static class ChatIdVo implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3414952625401651272L;
        public long conversationId;
        public List<ChatUser> chatUserList;
    }

    public static class ChatUser implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5345426807734995509L;
        public String userId;
        public String chatId;
        public int userSource;
    }
}
