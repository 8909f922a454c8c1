/*
 * Serializable holder of the config reply's fields, with three nested holders that the reply fills
 * the same way. Each getter returns its field unchanged, so the nested objects stay null when they
 * are not set. Callers must check for null before reaching a nested getter such as
 * isEnableUnBeliever() or getIncomeDetailIntroduce().
 */
package com.syvero.project.modle.config;

import java.io.Serializable;

/** The merchant app's common config as the server's config reply carries it. */
public class ConfigContent implements Serializable {
    public String amountSettingDescriptionUrl;
    public String adjustPriceServiceIntroUrl;
    public String firstGoldUrl;
    public String memberCenterUrl;
    public String defaultBackgroundUrl;
    public boolean enableServiceRobot;
    public boolean quickReply;
    public int redTagForChannel;
    public boolean googleMapEnable;
    /**
     * No getter; read as a public field, and null when not set.
     */
    public SmartReplyRobot smartReplyRobot;
    public PwaStaticPages pwaStaticPages;
    public CustomConfigs customConfigs;

    /**
     * Returns null when the reply carried no pages object.
     */
    public PwaStaticPages getPwaStaticPages() {
        return pwaStaticPages;
    }

    /**
     * Returns null when not set; a missing object is not the same as enableUnBeliever being false.
     */
    public CustomConfigs getCustomConfigs() {
        return customConfigs;
    }

    /** Switches for single features; enableUnBeliever shows the store's reception (front desk) row. */
    public static class CustomConfigs implements Serializable {
        /**
         * Defaults to false when the field is absent.
         */
        public boolean enableUnBeliever;

        public boolean isEnableUnBeliever() {
            return enableUnBeliever;
        }
    }

    public static class SmartReplyRobot implements Serializable {
        public String headUrl;
        public String navigateUrl;
    }

    /** Addresses of the PWA pages that explain the reports. */
    public static class PwaStaticPages implements Serializable {
        public String hotelBusinessIntroduce190116;
        public String houseBusinessIntroduce190116;
        public String incomeDetailIntroduce;

        public String getHotelBusinessIntroduce190116() {
            return hotelBusinessIntroduce190116;
        }

        public String getHouseBusinessIntroduce190116() {
            return houseBusinessIntroduce190116;
        }

        public String getIncomeDetailIntroduce() {
            return incomeDetailIntroduce;
        }
    }
}
