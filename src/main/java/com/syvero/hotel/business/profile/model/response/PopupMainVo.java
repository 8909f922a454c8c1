package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class PopupMainVo implements Serializable {
    public String title;
    public String giftCards;
    public String giftBanner;
    public String button;

}
