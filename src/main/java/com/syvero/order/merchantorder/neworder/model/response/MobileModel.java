/*
 * Serializable contact and call data: chat session ids, order number, hotline, call and callee
 * numbers, contact code, team and channel ids, unit and hotel ids, and boolean switches for SMS,
 * foreign number, IM chat and whether a call entrance is shown. Buttons and the booker block both
 * embed it as mobileVo.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MobileModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5710469876773772395L;

    /**
     * 小助手会话ID
     */
    public String chatId;

    public String newChatId;
    /**
     * 订单编号
     */
    public String orderNumber;

    /**
     * 联系电话号码
     */
    public String contactHotline;

    /**
     * 拨打号码
     */
    public String callNumber;

    /**
     * 联系码
     */
    public String contactCode;

    /**
     * cgg
     */
    public boolean cgg;
    /**
     * Booleans and ints here are false and 0 when never assigned, so a missing value reads as
     * false or 0.
     */
    public boolean chatByIm;
    public int chatSessionType;

    public String teamId;

    /**
     * 渠道id
     */
    public int channelId;

    /**
     * 是否发送短信
     */
    public boolean sendSms;

    /**
     * 是否国际房东
     */
    public boolean foreignNumber;

    /**
     * 携程单
     */
    public boolean ctripOrder;

    /**
     * 手机号
     */
    public String linkMobile;

    /**
     * 隐私号或国际房东号
     */
    public String syveRoTelTitle;

    /**
     * 呼叫号码
     */
    public String callNumberDesc;

    /**
     * 双向 被叫号码
     */
    public String bidirectionalCalleeNum;


    /**
     * 房源id
     */
    public long unitId;
    /**
     * 民宿id
     */
    public long hotelId;

    /**
     * 是否展示呼叫入口
     */
    public boolean showCallEntrance;

}
