/*
 * Integer type codes for custom messages, matched against the type field read from an attachment's
 * JSON. SyveroAttachParser switches on them to pick the attachment class, and attachment
 * constructors pass one as their default. Codes are not declared in numeric order, and 11 has no
 * constant.
 */
package com.syvero.messagemodule.im.nimmessage;

/**
 * 定义自定义消息类型
 */


public interface SyveroAttachmentType {

    /**
     * Deprecated, and among the codes the parser leaves as the default attachment. The other
     * deprecated codes below still get their own classes.
     */
    @Deprecated
    int JUMP_URL = 17;

    /**
     * Interface fields are implicitly public static final, so this is a plain constant visible to
     * implementers.
     */
    long serialVersionUID = 6026011565228836868L;

    /**
     * 房源消息
     */
    int HOUSE_TIP = -1;

    /**
     * 普通消息
     */
    int TEXT = 0;
    /**
     * 房源卡片
     */
    int HOUSE_CARD = 1;

    /**
     * 活动通知
     */
    int ACTIVITY_NOTIFICATION = 2;

    /**
     * 图片文本通知
     */
    int IMAGE_TEXT_ACTIVITY_NOTIFICATION = 3;

    /**
     * 指令类消息，可忽略该类消息
     */
    int COMMAND_MESSAGE = 4;

    /**
     * 推送通知
     */
    int PUSH_NOTIFICATION = 5;

    /**
     * 消息含有敏感词
     */
    int SENSITIVE_MESSAGE = 6;

    /**
     * 图片消息
     */
    int IMAGE_MESSAGE = 7;

    /**
     * 房源定位
     */
    int HOUSE_POSITION = 8;

    /**
     * 未连通的电话
     */
    @Deprecated
    int UNCONNECTED_PHONE = 9;

    /**
     * 房源定位规划
     */
    @Deprecated
    int HOUSE_ROUTE = 10;

    /**
     * book后的系统通知
     */
    @Deprecated
    int BOOKING_NOTICE = 12;

    /**
     * 系统通知
     */
    int SYSTEM_NOTICE = 13;

    /**
     * 智能回复
     */
    int INTELLIGENT_REPLY = 14;
    /**
     * 红包消息
     */
    int RED_PACK = 15;

    /**
     * 单向系统通知
     */
    int SYSTEM_NOTICE_ONE_WAY = 16;

    /**
     * 入住指引
     */
    int CHECK_IN_GUIDE = 18;

    /**
     * 评论
     */
    int COMMENT = 19;

    /**
     * 多方卡片
     */
    int MUTIL_SIDE_CARD = 20;

    /**
     * 图片文本消息
     */
    int IMAGE_TEXT = 22;

    /**
     * 智能提问
     */
    int INTELLIGENT_QUESTIONS = 21;

    /**
     * 图片表情
     */
    int IMAGE_GIF = 24;

    /**
     * 语音消息
     */
    int VOICE = 23;

    /**
     * 微信
     */
    int WECHAT = 25;
}
