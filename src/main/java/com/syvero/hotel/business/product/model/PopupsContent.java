package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class PopupsContent implements Serializable {
    public List IN_PAGE;
    public List popupMap;
    public String OUT_PAGE;
    public boolean isOpenVoice;


    public static class BargainActivityPopupVo implements Serializable {
        public String picUrl;
        public String title;
        public String subTitle;
        public String btnText;
        public String btnColor;
    }

    public static class PopupDetailVo implements Serializable {
        public String businessPoint;
        public String popupMainVo;
        public String beginDate;
        public String endDate;
        public int popupTimesType;
        public int interval;
        public int id;
    }

    public static class PopupMainVo implements Serializable {
        public String pictureUrl;
        public String navigateUrl;
        public int moreConfigType;
        public String redPacketConfig;
        public String arrivalRedPacket;
        public List pictures;
    }

    public static class PopupRecordModel implements Serializable {
        public String lastPopTime;
    }
}
