/*
 * Serializable data holder for how a tag is displayed: colours, icon, title, tip, a list of text
 * lines, the partake flag and its styling strings, and a nested RedPacketTip with a countdown,
 * icon, title and receive flag. It has no logic, and all fields are public and set directly.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * 红包标签
 */
public class RedPacketTagData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3152113961170524966L;
    public boolean arrowRed;
    public String borderColor;
    public String condition;
    public String fontColor;
    public String icon;
    public boolean partake;
    public String partakeArrowColor;
    public String partakeText;
    public String partakeTextBackColor;
    public String partakeTextColor;
    public RedPacketTip redPacketTip;
    public List<String> text;
    public String tip;
    public String title;

    /**
     * Static nested class, so its instances exist and serialize without an enclosing
     * RedPacketTagData, and it keeps its own serialVersionUID.
     */
    public static class RedPacketTip implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5151455053163703604L;
        public int countdown;
        public String icon;
        public boolean receive;
        public String title;
    }
}
