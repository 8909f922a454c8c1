/*
 * Exposes a ChatItemVo through the RecentContact interface. The current user is found by comparing
 * each member's userId, ignoring case, with ChatSession's chat type written as a string; the
 * contact or target user is the first member that does not match. Time, sender, message id,
 * attachment and revoke state come from lastMsg, with fixed fallbacks when it is null. Every
 * method first hands the call to the static hook when one is set.
 */
package com.syvero.messagemodule.im.syvero;

import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.ChatItemVo;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachParser;

import app.nav.ChatSession;

import java.util.Calendar;

public class SyveRoRecentContact extends ChatItemVo implements RecentContact {
    public static transient volatile FlashChange $flashChange;
    /**
     * 序列号
     */
    public static final long serialVersionUID = -3739594530892109340L;

    @Override
    public String getContactId() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getContactId.()Ljava/lang/String;", this);
        }

        // Returns the first member id that differs from the chat type, else the first member's id,
        // else "0" for no members; e.g. chat type 2 with members "2" and "501" gives "501".
        if (CollectionUtils.isNotEmpty(members)) {
            for (int i = 0; i < members.size(); i++) {
                if (!members.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))) {
                    return members.get(i).userId;
                }

            }
            return members.get(0).userId;

        }
        return "0";


    }

    /**
     * Same selection as getContactId but returns the member object; with no members a new IMUserVo
     * with id "0" and type 0 is returned and is not added to members.
     */
    public IMUserVo getTargetUser() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IMUserVo) flashChange._access$dispatch("getTargetUser.()Lcom/syvero/messagemodule/im/model/IMUserVo;", this);
        }

        if (CollectionUtils.isNotEmpty(members)) {
            for (int i = 0; i < members.size(); i++) {
                if (!members.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))) {
                    return (members.get(i));
                }

            }
            return (members.get(0));

        }
        return (new IMUserVo("0", 0));
    }

    /**
     * The inverse match: the first member equal to the chat type. When none matches it falls back
     * to the first member, so with members "501" and "502" and chat type 2, both this and
     * getTargetUser return "501".
     */
    public IMUserVo getCurrentUser() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IMUserVo) flashChange._access$dispatch("getCurrentUser.()Lcom/syvero/messagemodule/im/model/IMUserVo;", this);
        }

        if (CollectionUtils.isNotEmpty(members)) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))) {
                    return (members.get(i));
                }

            }
            return (members.get(0));

        }
        return (new IMUserVo("0", 0));
    }

    @Override
    public String getFromAccount() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getFromAccount.()Ljava/lang/String;", this);
        }

        // Gives the sender of the last message, or "0" when there is no last message or it has no
        // sender.
        if (lastMsg != null && lastMsg.sender != null) {
            return lastMsg.sender.userId;
        }
        return "0";

    }

    @Override
    public String getRecentMessageId() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getRecentMessageId.()Ljava/lang/String;", this);
        }

        if (lastMsg != null) {
            // The recent message id is the last message's sequenceId, not its msgId.
            return String.valueOf(lastMsg.sequenceId);
        }
        return "0";


    }

    @Override
    public MsgStatusEnum getMsgStatus() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (MsgStatusEnum) flashChange._access$dispatch("getMsgStatus.()Lcom/syvero/messagemodule/im/syvero/MsgStatusEnum;", this);
        }

        // The status is fixed at success and does not read lastMsg.
        return MsgStatusEnum.success;

    }

    @Override
    public int getUnreadCount() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getUnreadCount.()I", this)).intValue();
        }

        return unreadCount;


    }

    @Override
    public void setMsgStatus(MsgStatusEnum mse) {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMsgStatus.(Lcom/syvero/messagemodule/im/syvero/MsgStatusEnum;)V", this, mse);
            return;
        }

    }


    @Override
    public long getTime() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTime.()J", this)).longValue();
        }

        if (lastMsg != null) {
            return lastMsg.createAt;
        }
        // With no last message the current time is returned, so the value differs from call to
        // call.
        return Calendar.getInstance().getTimeInMillis();

    }

    @Override
    public String getContent() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getContent.()Ljava/lang/String;", this);
        }

        return null;


    }

    @Override
    public MsgAttachment getAttachment() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (MsgAttachment) flashChange._access$dispatch("getAttachment.()Lcom/syvero/messagemodule/im/syvero/MsgAttachment;", this);
        }

        if (lastMsg != null) {
            // The last message's content is parsed again on each call, giving a new attachment
            // object every time.
            return new SyveroAttachParser().parse(lastMsg.content);
        }
        return null;

    }

    @Override
    public String getFromNick() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getFromNick.()Ljava/lang/String;", this);
        }

        return "";

    }

    @Override
    public String getConversationId() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getConversationId.()Ljava/lang/String;", this);
        }

        // The numeric conversation id is returned as its decimal string.
        return String.valueOf(conversationId);
    }

    @Override
    public long getUnitId() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getUnitId.()J", this)).longValue();
        }

        // No context info gives unit id 0.
        return contextInfo != null ? contextInfo.unitId : 0;
    }

    @Override
    public boolean isRevoke() {


        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The hook's result is unboxed to boolean.
            return (Boolean) flashChange._access$dispatch("isRevoke.()Z", this);
        }

        if (lastMsg != null) {
            // Revoke state is read from the last message; no last message counts as not revoked.
            return lastMsg.isRevoked();
        }
        return false;


    }


}
