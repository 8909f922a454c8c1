/*
 * Response to the red-packet list request. content holds one group per tab, each with a title, its
 * red packets and a result text, plus a banner for the top. getContent returns content for the
 * network layer. Colours, dates and the expiry arrive as strings, so parsing them is left to the
 * code that displays them.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

public class RedPacketsResponse extends AbsSyveRoResponse<RedPacketsResponse.RedPackets> {

    public RedPackets content;

    @Override
    public Object getContent() {
        return content;
    }


    /**
     * One red packet: its amount and currency, its texts, its limit rules, an optional link and a
     * superscript, plus flags and colour strings used for display.
     */
    public static class RedPacket implements Serializable {
        /** The landlord's red-packet activity the guest receives it from. */
        public String activityCode;
        public float amount;
        public String fontColor;
        public String currency;
        public String title;
        public String content;
        public String validPeriod;
        public boolean localHasShowAll;
        public List<String> limitRules;
        public TextLinkVo link;
        public String superscript;
        public boolean gray;
        public String expir;
        public String backgroundColorStart;
        public String backgroundColorEnd;
    }

    public static class RedPacketTabInfo implements Serializable {
        public String title;
        public List<RedPacket> list;
        public String resultText;
    }

    /**
     * Top level of content: the tab groups as a list and a single banner.
     */
    public static class RedPackets implements Serializable {
        public List<RedPacketTabInfo> groups;
        public AdvertisingVo topBanner;
    }
}
