/*
 * Serializable booker block for the order detail: title, avatar URL, name, score-and-comment text,
 * link, chat id and a nested MobileModel for phone contact. Its chatId is a separate field from
 * the chatId inside mobileVo, and nothing here keeps the two equal.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//预订人信息
public class OrderBookerInfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4748208613941499100L;
    /**
     * 预订人
     */
    public String title;
    /**
     * 客户头像
     */
    public String headPortraitsUrl;
    /**
     * 电话号码 手机
     */
    public MobileModel mobileVo;
    /**
     * 姓名
     */
    public String name;
    /**
     * 评分及评论
     */
    public String scoreAndComment;
    /**
     * 跳转链接
     */
    public String url;
    /**
     * 会话ID
     */
    public String chatId;
}
