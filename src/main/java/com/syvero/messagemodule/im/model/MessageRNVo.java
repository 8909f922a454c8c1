package com.syvero.messagemodule.im.model;

import com.syvero.messagemodule.im.nimmessage.SyveroAttachParser;
import com.syvero.messagemodule.im.syvero.MsgAttachment;

import java.io.Serializable;

/**
 * Message form handed to the React Native layer; conversationId and msgId are strings here, unlike
 * the longs in MessageVo.
 */
public class MessageRNVo implements Serializable {

    public static final long serialVersionUID = 8147696065505828571L;

    public String conversationId;//会话ID

    public String msgId; //服务端消息ID

    public int  status;//状态（0:草稿,1:发送中,2:成功,3:失败 4:已读可选）

    public long createAt;//创建时间(毫秒)

    public String digest; // 消息摘要

    public int    read;  //0未读；1已读

    public long sequence_id;//消息序号（用户分页拉取会话列表）

    public int isRead; //是否已读 0否,1是 发送消息独有

    public int appId;//会话来源应用

    public IMUserVo sender;//发送者信息

    public int contentType;//消息类型(1文本,2图片,3语音,4地理位置,5自定义消息)

    public String content;   //消息内容   type是自定义消息 需要改 为base64

    public int errorCode;//错误码

    public String errorMsg;//错误描述

    public String extensionContent;//拓展字段 目前用来标识是否 是智能体回答和强推信息

    /**
     * Parses content again on every call, so a new attachment object comes back each time; null
     * content gives null.
     */
    public MsgAttachment getAttachment() {

        if (this.content != null) {
            return new SyveroAttachParser().parse(this.content);
        }

        return null;
    }
}
