package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class PopupsContent implements Serializable {
    /** Keys of popupMap: popups shown inside the page, and on leaving it. */
    public static final String IN_PAGE = "inPage";
    public static final String OUT_PAGE = "outPage";
    public java.util.Map<String, PopupPage> popupMap;
    public boolean isOpenVoice;


    public static class PopupPage implements Serializable {
        public List<PopupDetailVo> popups;
    }

    public static class BargainActivityPopupVo implements Serializable {
        public String picUrl;
        public String title;
        public String subTitle;
        public String btnText;
        public String btnColor;
        public String btnUrl;
    }

    public static class PopupDetailVo implements Serializable {
        public static final String POPUP_TYPE_OPERATION = "operation";
        public static final String POPUP_TYPE_RED_PACKET_CALL_BACK = "redPacketCallBack";
        public static final String POPUP_TYPE_FAVORITE_SURPRISE = "favoriteSurprise";
        public String businessPoint;
        public com.google.gson.JsonObject popupMainVo;
        public long beginDate;
        public long endDate;
        public int popupTimesType;
        public int interval;
        public String id;
    }

    public static class PopupMainVo implements Serializable {
        public String pictureUrl;
        public String navigateUrl;
        /** moreConfigType above 1: a red-packet popup, the packets tied to the activity or sent to the account. */
        public static final int RP_CONFIG_TYPE_ASSOCIATED = 2;
        public static final int RP_CONFIG_TYPE_TO_ACCOUNT = 3;
        public int moreConfigType;
        public RedPacketConfig redPacketConfig;
        public ArrivalRedPacket arrivalRedPacket;
        public List<com.syvero.hotel.model.AdvertisingPopupItemModel.PictureVo> pictures;
    }

    /** The red-packet activity of an associated popup, and the art for its unclaimed, claimed and gone states. */
    public static class RedPacketConfig implements Serializable {
        public String redActivityId;
        public String navigateUrl;
        public String unclaimedPictureUrl;
        public String immediateUsePictureUrl;
        public String hasGonePictureUrl;
    }

    /** The packet a to-account popup sends, and the art shown once it is sent. */
    public static class ArrivalRedPacket implements Serializable {
        public String redPacketId;
        public String navigateUrl;
        public String immediateUsePictureUrl;
    }

    /** When a popup was last shown (local midnight), until when it runs, and its interval in days. */
    public static class PopupRecordModel implements Serializable {
        public long lastPopTime;
        public long endData;
        public int interval;

        public PopupRecordModel(long lastPopTime, long endData, int interval) {
            this.lastPopTime = lastPopTime;
            this.endData = endData;
            this.interval = interval;
        }
    }
}
