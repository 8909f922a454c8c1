package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class PopupsContent implements Serializable {
    public List IN_PAGE;
    public List popupMap;
    public String OUT_PAGE;
    public boolean isOpenVoice;


    public static class BargainActivityPopupVo implements Serializable {
    }

    public static class PopupDetailVo implements Serializable {
    }

    public static class PopupMainVo implements Serializable {
    }

    public static class PopupRecordModel implements Serializable {
    }
}
