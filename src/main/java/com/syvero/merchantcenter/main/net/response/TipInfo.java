/*
 * Holds a tip text, a landlord score string and one Button that describes an action, with no
 * behavior of its own.
 */
package com.syvero.merchantcenter.main.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description tip info
 */

public class TipInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -45856971984519496L;

    /**
     * button info
     */
    public Button button;

    /**
     * copy content
     */
    public String text;

    /**
     * landlord score
     */
    public String landlordScore;

    /**
     * Declared without static, so each Button belongs to an enclosing TipInfo instance and is
     * built as tipInfo.new Button(). Serializing a Button also writes that TipInfo.
     */
    public class Button implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3800397157750092898L;

        /**
         * 1 collect immediately,2,go to something;
         */
        public int actionType;
        /**
         * rule info
         */
        public String jumpUrl;
        /**
         * button content
         */
        public String text;

        /**
         * packet type
         */
        public int packetType;

        public String requestUrl;

        public String collectDateRange;

        public Map<String, String> requestParam;

    }
}
