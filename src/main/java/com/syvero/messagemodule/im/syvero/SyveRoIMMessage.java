/*
 * Adapts MessageVo to IMMessage so chat screens read every message through one interface: most
 * getters return MessageVo fields directly under new names, such as msgId as uuid and createAt as
 * time. Attachments live only as JSON in content; setAttachment writes them and getAttachment
 * parses them again on each call. The revoked flag is stored in this class, not in MessageVo.
 */
package com.syvero.messagemodule.im.syvero;

import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.model.MessageVo;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachParser;
import com.syvero.novasdk.model.MsgContentType;

import java.util.List;

/** A chat message of the own IM, as loaded from history or pushed. */
public class SyveRoIMMessage extends MessageVo implements IMMessage {

    /** Custom messages carry their attachment as JSON in content; other types have none. */
    @Override
    public MsgAttachment getAttachment() {
        // A new parser and a new attachment are made on each call, so changes to a returned
        // attachment are lost unless it is passed back through setAttachment.
        if (content != null && contentType == MsgContentType.EXTEND_MSG.getValue()) {
            return new SyveroAttachParser().parse(content);
        }
        return null;
    }

    @Override
    public Long getConversationId() {
        return conversationId;
    }

    @Override
    public String getSessionId() {
        return String.valueOf(conversationId);
    }

    @Override
    public long getUuid() {
        return msgId;
    }

    @Override
    public long getTime() {
        return createAt;
    }

    @Override
    public String getFromAccount() {
        // A message with no sender yields a null account here and account type 0 below.
        return sender == null ? null : sender.userId;
    }

    @Override
    public int getFromAccountType() {
        return sender == null ? 0 : sender.userType;
    }

    @Override
    public List<IMUserVo> getUsers() {
        return users;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return msgStatus;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        msgStatus = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direction;
    }

    /** Set once the message is recalled (by either side); shown as a recall tip from then on. */
    private boolean revoked;

    @Override
    public boolean isRevoked() {
        return revoked;
    }

    @Override
    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    @Override
    public boolean isManual() {
        return revokeByManual;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        // The type is switched to EXTEND_MSG even for a null attachment; content then becomes
        // null, so getAttachment returns null.
        contentType = MsgContentType.EXTEND_MSG.getValue();
        content = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getRead() {
        return read;
    }

    /** The sender of a received message; for a sent one, the first listed user other than the sender. */
    @Override
    public int getTargetUserType() {
        // Example: an outgoing message from user a that lists users a (type 1) then b (type 2)
        // skips a and returns 2. Null, empty or sender-only lists give 0, and a null direction
        // takes the outgoing path.
        if (direction == MsgDirectionEnum.In) {
            return sender == null ? 0 : sender.userType;
        }
        if (users != null) {
            for (IMUserVo user : users) {
                if (user != null && (sender == null || user.userId == null || !user.userId.equals(sender.userId))) {
                    return user.userType;
                }
            }
        }
        return 0;
    }
}
