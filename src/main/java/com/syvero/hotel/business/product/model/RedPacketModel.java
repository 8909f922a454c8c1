/*
 * Three-level serializable model: a titled list of RedPacketItemBean groups, each holding its own
 * title, desc and list of RedPacketSubItemBean entries. Each entry carries an amount, display
 * colours, texts, links and flags.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

public class RedPacketModel implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 3372005307230461664L;
    public List<RedPacketItemBean> list;
    public String desc;
    public String title;


    /**
     * Static nested, so instances serialize without any RedPacketModel attached.
     */
    public static class RedPacketItemBean implements Serializable {

        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
        public static final long serialVersionUID = 6959271602597925249L;
        public List<RedPacketSubItemBean> items;
        public String desc;
        public String title;
    }

    public static class RedPacketSubItemBean implements Serializable {

        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
        public static final long serialVersionUID = 237795245955724786L;

        /**
         * The amount is a double while the discount is a string; colours are kept as strings and
         * not parsed here.
         */
        public double amount;
        public String backgroundColorEnd;
        public String backgroundColorStart;
        public String code;
        public String content;
        public String currency;
        public String discount;
        public String discountText;
        public String expir;
        public String fontColor;
        public String remarks;
        public String superscript;
        public String tip;
        public String title;
        public String validPeriod;
        public List<String> limitRules;
        public int errorCode;

        public TextLinkVo link;
        public TextLinkVo activityDetailLink;


        /**
         * These display flags are false unless set.
         */
        public boolean gray;
        public boolean showExpire;
        public boolean dispalyDiscount;
        public boolean showLimitRules;
    }

}
