/*
 * Describes one landlord red-packet discount for display: amount and currency, colors, title,
 * content, validity, expiry and limit rules, with no behaviour of its own. Lists of these make up
 * the items of OrderFormModel.PromotionEntity.LandlordRedPacketEntity, and callers read and write
 * the public fields directly.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TextLinkVo;

import java.util.List;

/***
 * <p>代表一个优惠项红包优惠
 */
public class LandloadRedPacketItemModel {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 3795340845931880455L;
    /**
     * Held as a double, unlike the float amounts in the other promotion models.
     */
    public double amount;
    public String backgroundColorEnd;
    public String backgroundColorStart;
    public String code;
    public String content;
    public String currency;
    public int errorCode;
    public String expir;
    /**
     * 字体色
     */
    public String fontColor;

    /**
     * 优惠项是否置灰
     */
    public boolean gray;

    public List<String> limitRules;
    public TextLinkVo link;

    public String remarks;

    /**
     * 是否显示优惠失效天数
     */
    public boolean showExpire;

    public boolean showLimitRules;
    public String superscript;
    public String title;
    public String validPeriod;
}
