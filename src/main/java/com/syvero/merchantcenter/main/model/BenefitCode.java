/*
 * Holds one benefit code offer as read-only values. There are getters only and no setters, so the
 * fields are filled by deserialization. Being Serializable, the object can travel in an Intent or
 * a Bundle.
 */
package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** The benefit code of the profile's second floor: the offer's texts and price, its house, and the QR code to share. */
public class BenefitCode implements Serializable {
    private String topContent;
    private String codeContent;
    private String currency;
    private String price;
    private String depositContent;
    private String stayInfo;
    private String houseErrorMsg;
    private String qrCode;
    private String shareTitle;
    private String shareUrl;
    private String houseChangeUrl;
    private String rulesUrl;
    /**
     * May be null when the data carries no house, and getHouseInfo returns it unchanged.
     */
    private HouseInfoBean houseInfo;

    public String getTopContent() {
        return topContent;
    }

    public String getCodeContent() {
        return codeContent;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getDepositContent() {
        return depositContent;
    }

    public String getStayInfo() {
        return stayInfo;
    }

    public String getHouseErrorMsg() {
        return houseErrorMsg;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** The page where the merchant picks another house for the code. */
    public String getHouseChangeUrl() {
        return houseChangeUrl;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public HouseInfoBean getHouseInfo() {
        return houseInfo;
    }

    /**
     * Also Serializable because serializing a BenefitCode writes its houseInfo field too. A
     * non-serializable type there would make that write throw NotSerializableException.
     */
    public static class HouseInfoBean implements Serializable {
        private long houseId;
        private String houseName;
        private String coverPicUrl;

        public long getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getCoverPicUrl() {
            return coverPicUrl;
        }
    }
}
