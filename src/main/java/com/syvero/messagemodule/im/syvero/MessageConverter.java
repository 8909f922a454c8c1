/*
 * Turns a pushed SDK message into the module's own models by reading its body as a MsgPush.
 * toSyveRoIMMessage parses the conversation and message ids to numbers, marks the result unread
 * with status 1 and copies the user list; toMessageRNVo copies the same fields as strings.
 * getCustomerUserType chooses between two customer user types by whether UserInfoLoader is ready.
 */
package com.syvero.messagemodule.im.syvero;

import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.model.MessageRNVo;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.model.MsgUser;
import com.syvero.novasdk.model.rec.MsgPush;

import im.account.UserInfoLoader;

import java.util.ArrayList;

public class MessageConverter {
    public static transient volatile FlashChange $flashChange;
    /**
     * 序列号
     */
    public static final long serialVersionUID = 4524227200825468141L;

    public static SyveRoIMMessage toSyveRoIMMessage(com.syvero.novasdk.model.IMMessage message) {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SyveRoIMMessage) flashChange._access$dispatch("a.(Lcom/syvero/novasdk/model/IMMessage;)Lcom/syvero/messagemodule/im/syvero/SyveRoIMMessage;", message);
        }

        SyveRoIMMessage imMessage = new SyveRoIMMessage();
        imMessage.sender = new IMUserVo();
        // objBody must be a MsgPush, or the cast throws ClassCastException; a null message fails
        // here with NullPointerException.
        MsgPush objBody = (MsgPush) message.objBody;
        imMessage.sender.userId = objBody.sender_id;
        imMessage.sender.userType = objBody.sender_user_type;
        imMessage.createAt = objBody.created_at;
        imMessage.content = objBody.content;
        imMessage.contentType = objBody.content_type;
        // Both id fields are parsed with Long.parseLong, so a null or non-numeric value such as
        // "abc" throws NumberFormatException out of this method, while "1024" becomes 1024.
        imMessage.conversationId = Long.parseLong(objBody.conversation_id);
        imMessage.appId = objBody.app_id;
        imMessage.digest = objBody.digest;
        imMessage.sequenceId = objBody.sequence_id;
        imMessage.msgId = Long.parseLong(objBody.msg_id);
        imMessage.users = new ArrayList<>();
        // Every converted message starts unread with status 1, whatever the payload holds.
        imMessage.msgStatus = MsgStatusEnum.unread;
        imMessage.status = 1;
        imMessage.extensionContent = objBody.extension_content;
        // users is always a new list, left empty when the payload has none; each MsgUser becomes a
        // fresh IMUserVo with the same id and type.
        if (CollectionUtils.isNotEmpty(objBody.users)) {
            for (MsgUser u : objBody.users) {
                IMUserVo vo = new IMUserVo(u.user_id, u.user_type);
                imMessage.users.add(vo);
            }
        }
        return imMessage;
    }

    /**
     * Same mapping as toSyveRoIMMessage but keeps the ids as strings, so nothing is parsed and no
     * parse error can occur; status and users are not set.
     */
    public static MessageRNVo toMessageRNVo(com.syvero.novasdk.model.IMMessage message) {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (MessageRNVo) flashChange._access$dispatch("b.(Lcom/syvero/novasdk/model/IMMessage;)Lcom/syvero/messagemodule/im/model/MessageRNVo;", message);
        }

        MessageRNVo imMessage = new MessageRNVo();

        imMessage.sender = new IMUserVo();
        // The same cast rule applies here: a body that is not a MsgPush throws ClassCastException.
        MsgPush objBody = (MsgPush) message.objBody;
        imMessage.sender.userId = objBody.sender_id;
        imMessage.sender.userType = objBody.sender_user_type;
        imMessage.createAt = objBody.created_at;
        imMessage.content = objBody.content;
        imMessage.contentType = objBody.content_type;
        imMessage.conversationId = objBody.conversation_id;
        imMessage.appId = objBody.app_id;
        imMessage.digest = objBody.digest;
        imMessage.sequence_id = objBody.sequence_id;
        imMessage.msgId = objBody.msg_id;
        imMessage.extensionContent = objBody.extension_content;

        return imMessage;
    }

    public static int getCustomerUserType() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.()I", new Object[0])).intValue();
        }

        // A ready loader gives the TOC value, otherwise the TOB value; the answer can change
        // between calls as the loader's state changes.
        return UserInfoLoader.getInstance().isReady() ? EnumUserType.SYVERO_CUSTOMER_TOC.getValue() : EnumUserType.SYVERO_CUSTOMER_TOB.getValue();
    }

}
