/*
 * Holds the body of a chat-conversation response and picks the other party out of its participant
 * list. getContent returns the CreateConversationVo in content, and that object's two getters scan
 * chatUserList for the first ChatUser whose userId differs, ignoring case, from the session's chat
 * type as a string. Each method reads the static $flashChange once; when it is set, the call goes
 * to its _access$dispatch with a name-and-descriptor string and the receiver, and the local body
 * is skipped.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;
import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;

import app.nav.ChatSession;

import java.io.Serializable;
import java.util.List;

public class ChatResponse extends BaseResponse {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2256644604948635988L;
    public CreateConversationVo content;

    @Override
    public Object getContent() {
        // Copied into a local so the null test and the dispatch use the same reference even if
        // another thread changes the volatile field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return this.content;
        }
    }

    public class CreateConversationVo {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -5131814294527911677L;

        public long conversationId;

        public long lastUnitId;

        public List<ChatUser> chatUserList;


        /**
         * 获取当前会话客服的id
         */
        public String getTargetUserId() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getTargetUserId.()Ljava/lang/String;", this);
            } else {

                if (CollectionUtils.isNotEmpty(chatUserList)) {
                    for (int i = 0; i < chatUserList.size(); i++) {
                        // If getChatType() gives 3 and the userIds are "3" then "8801", the first
                        // entry is skipped and "8801" is returned; the chat type is fetched again
                        // on each pass.
                        if (!chatUserList.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))) {
                            return chatUserList.get(i).userId;
                        }
                    }
                }
                // Returned when the list has no entries or every userId equals the chat type
                // string.
                return "0";
            }
        }

        /**
         * 获取当前会话客服的类型
         */
        public int getTargetUserType() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getTargetUserType.()I", this)).intValue();
            } else {

                if (CollectionUtils.isNotEmpty(chatUserList)) {
                    for (int i = 0; i < chatUserList.size(); i++) {
                        if (!chatUserList.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))) {
                            return chatUserList.get(i).userType;
                        }
                    }
                }
                // Uses the same selection as getTargetUserId, so while the list and chat type stay
                // the same, both getters read the same entry.
                return 0;
            }
        }

    }

    public static class ChatUser implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -3765097159286246668L;

        public String chatId;

        public String userId;

        public int userSource;

        public int userType;


    }
}
