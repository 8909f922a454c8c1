/*
 * Serializable chat summary of a house: chat and session type codes, chat and team ids, and the
 * house as the chat shows it, all in public fields with plain getters.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class IMSummaryModel implements Serializable {
    public int chatType;
    public String chatID;
    public int chatSesstionType;
    public String chatTeamId;
    /**
     * Stays null until set, and getUnitIMSummary returns it unchecked, so callers must test it
     * before reading the unit's name or URLs.
     */
    public UnitIMSummary unitIMSummary;

    public int getChatType() {
        return chatType;
    }

    public String getChatID() {
        return chatID;
    }

    public int getChatSesstionType() {
        return chatSesstionType;
    }

    public String getChatTeamId() {
        return chatTeamId;
    }

    public UnitIMSummary getUnitIMSummary() {
        return unitIMSummary;
    }

    /** The house as the chat shows it. */
    public static class UnitIMSummary implements Serializable {
        public String unitName;
        public String unitDetailURL;
        public String defaultPictureURL;

        public String getUnitName() {
            return unitName;
        }

        public String getUnitDetailURL() {
            return unitDetailURL;
        }

        public String getDefaultPictureURL() {
            return defaultPictureURL;
        }
    }

}
