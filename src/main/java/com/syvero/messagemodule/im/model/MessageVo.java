package com.syvero.messagemodule.im.model;

import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;

import java.io.Serializable;
import java.util.List;

/**
 * 历史列表消息的返回参数bo
 */

public class MessageVo implements Serializable {

    /**
     * Server message record; msgStatus and direction are local fields with defaults of success and
     * In.
     */
    public static final long serialVersionUID = -2073759550377917316L;

    public long conversationId;//会话ID

    public long msgId;//服务端消息ID

    public int status;//状态（0:草稿,1:发送中,2:成功,3:失败 4:已读可选）

    /**
     * Kept apart from the numeric status, which is not converted into it here.
     */
    public MsgStatusEnum msgStatus = MsgStatusEnum.success; //成功，失败，发送中

    public long createAt;//创建时间(毫秒)

    public long sequenceId;//消息序号（用户分页拉取会话列表）

    public int isRead; //是否已读 0否,1是 发送消息独有
    public int read; // （0未读,1已读）

    public int appId;//会话来源应用

    public IMUserVo sender;//发送者信息

    public int contentType;//消息类型(1文本,2图片,3语音,4地理位置,5自定义消息)

    public String content;   //消息内容   type是自定义消息 需要改 为base64

    public int errorCode;//错误码

    public String errorMsg;//错误描述

    public String extensionContent;    //扩展字段

    public MsgDirectionEnum direction = MsgDirectionEnum.In; //消息方向 In,Out

    public List<IMUserVo> users;// 未读消息人列表

    /**
     * True marks a recall the user made, so the recall is not re-applied in a loop.
     */
    public boolean revokeByManual;//是否是人工撤回（防止被循环撤回）

    public String digest; //消息摘要
}
