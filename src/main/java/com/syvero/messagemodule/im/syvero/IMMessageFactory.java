/*
 * Builds SyveRoIMMessage objects on the client before anything is sent. The attachment path writes
 * the stay dates and the hotel and unit ids onto the attachment, serializes it to JSON as the
 * message content, and marks the message as outgoing and still sending. The system path only fills
 * the conversation, the content type, an empty sender and the creation time.
 */
package com.syvero.messagemodule.im.syvero;

import com.google.gson.Gson;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.novasdk.model.MsgContentType;

import app.nav.ChatSession;

import java.util.Calendar;

public class IMMessageFactory {
    public static transient volatile FlashChange $flashChange;
    /**
     * 序列号
     */
    public static final long serialVersionUID = -6449501596885151674L;

    public static IMMessage createAttachmentMessage(SyveroAttachment attachment, long conversationId, String startTime, String endTime, long hotelId, long unitId) {

        // When the static hook is set, the call and its boxed arguments go to it and the body
        // below is skipped; each method in this class starts the same way.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IMMessage) flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/nimmessage/SyveroAttachment;JLjava/lang/String;Ljava/lang/String;JJ)Lcom/syvero/messagemodule/im/syvero/IMMessage;", attachment, new Long(conversationId), startTime, endTime, new Long(hotelId), new Long(unitId));
        }

        // The attachment is changed in place and must be updated before toJson below, or the JSON
        // content would lack these four values.
        attachment.setCheckIn(startTime);
        attachment.setCheckOut(endTime);
        attachment.setHotelId(hotelId);
        attachment.setUnitId(unitId);

        Gson gson = new Gson();

        SyveRoIMMessage imMessage = new SyveRoIMMessage();
        imMessage.conversationId = conversationId;
        imMessage.content = gson.toJson(attachment);
        imMessage.contentType = MsgContentType.EXTEND_MSG.getValue();

        imMessage.sender = new IMUserVo();
        // The chat type is used as the sender id, which matches how SyveRoRecentContact picks the
        // current user.
        imMessage.sender.userId = String.valueOf(ChatSession.getInstance().getChatType());

        imMessage.createAt = System.currentTimeMillis();
        imMessage.msgStatus = MsgStatusEnum.sending;
        imMessage.direction = MsgDirectionEnum.Out;
        // The local message id is the creation time in milliseconds, e.g. createAt 1700 gives
        // msgId 1700, so this assignment must follow the createAt one.
        imMessage.msgId = imMessage.createAt;

        return imMessage;
    }

    public static IMMessage createSystemMessage(long conversationId) {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IMMessage) flashChange._access$dispatch("a.(J)Lcom/syvero/messagemodule/im/syvero/IMMessage;", new Long(conversationId));
        }

        SyveRoIMMessage imMessage = new SyveRoIMMessage();
        imMessage.conversationId = conversationId;

        imMessage.contentType = MsgContentType.SYSTEM_MSG.getValue();

        imMessage.sender = new IMUserVo();
        // Content, status, direction and msgId stay at their defaults, and the sender has no user
        // id.
        imMessage.createAt = Calendar.getInstance().getTimeInMillis();
        return imMessage;
    }
}
