/*
 * Adapts outgoing SendMsg and pushed MsgPush chat messages to one InnerMsg shape, so that list
 * code reads content, type and time the same way. The wrap factories only copy fields, so
 * direction and status must be set afterwards through setDirect and setStatus. Image messages
 * decode their JSON content into MsgImageContent lazily, on first request.
 */
package com.syvero.ochatsdk.wrapper;

import android.text.TextUtils;

import com.syvero.novasdk.model.MsgContentType;
import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.novasdk.model.MsgImageContent;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.novasdk.model.rec.MsgPush;
import com.syvero.novasdk.model.send.SendMsg;

import unnamed.JsonUtils;

public class MessageWrapper {
    public InnerMsg msg;
    public MsgDirectionEnum direct;
    public MsgStatusEnum status;
    /**
     * This is the explicit display time; 0 means unset, and getTime then falls back to created_at.
     */
    public long time;

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public String getContent() {
        return msg.content;
    }

    public boolean isReceive() {
        return direct == MsgDirectionEnum.In;
    }

    public int getMsgType() {
        return msg.content_type;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public long getTime() {
        // Example: a push with created_at 1700 and no setTime returns 1700, and after
        // setTime(1800) it returns 1800. A wrapped SendMsg keeps created_at at 0, so without
        // setTime it returns 0.
        return time == 0 ? msg.created_at : time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static MessageWrapper wrap(SendMsg msg) {
        InnerMsg data = new InnerMsg();
        data.content = msg.content;
        data.content_type = msg.content_type;
        data.request_id = msg.requestId;
        // Only the outgoing path carries request_id and localImagePath; ids, sender and created_at
        // stay at their defaults.
        data.localImagePath = msg.localImagePath;
        return new MessageWrapper(data);
    }

    public static MessageWrapper wrap(MsgPush msg) {
        InnerMsg data = new InnerMsg();
        data.content = msg.content;
        data.content_type = msg.content_type;
        data.created_at = msg.created_at;
        data.business_sequence_id = msg.business_sequence_id;
        data.msg_id = msg.msg_id;
        data.sender_id = msg.sender_id;
        data.sequence_id = msg.sequence_id;
        data.conversation_id = msg.conversation_id;
        return new MessageWrapper(data);
    }

    /**
     * Keeps the push's ids and timestamps but replaces the body with the given text and marks the
     * message as a system message.
     */
    public static MessageWrapper wrap(MsgPush data, String content) {
        MessageWrapper message = wrap(data);
        message.msg.content = content;
        message.msg.content_type = MsgContentType.SYSTEM_MSG.getValue();
        return message;
    }

    public static MessageWrapper wrap(InnerMsg msg) {
        return new MessageWrapper(msg);
    }

    private MessageWrapper(InnerMsg msg) {
        this.msg = msg;
    }

    public static class InnerMsg {
        public long sequence_id;
        public long business_sequence_id;
        public String msg_id;
        public String sender_id;
        public String conversation_id;
        public String content;
        public int content_type;
        public long created_at;
        public String sender_nick_name;
        /**
         * 本地消息字段,和发送有关
         */
        public String request_id;
        public String localImagePath;

        public InnerMsg() {
        }
    }

    private MsgImageContent imageContent;

    public MsgImageContent getImageContent() {
        // Parses at most once per wrapper, so later edits to msg.content are not reflected once a
        // result is cached. Non-image types and empty content return the field, which stays null
        // there. If parsing yields null, the next call tries again.
        if (msg.content_type == MsgContentType.IMAGE.getValue() && imageContent == null && !TextUtils.isEmpty(msg.content)) {
            imageContent = JsonUtils.fromJson(msg.content, MsgImageContent.class);
            return imageContent;
        }
        return imageContent;
    }
}
