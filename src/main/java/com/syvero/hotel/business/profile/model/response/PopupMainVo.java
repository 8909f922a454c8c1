package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;

/** The surprise gift-bag pop-up of the favourites: its gift card, banner and button. */
public class PopupMainVo implements Serializable {
    public String title;
    public GiftCardsVo giftCards;
    public AdvertisingModel giftBanner;
    public TextLinkVo button;

    /** The gift handed out: a red packet of an amount (giftPacketType 2) or another gift. */
    public static class GiftCardsVo implements Serializable {
        public String tip;
        public int giftPacketType;
        public double amount;
        public String currency;
        public String desc;
        public String effectiveDateDesc;
    }
}
