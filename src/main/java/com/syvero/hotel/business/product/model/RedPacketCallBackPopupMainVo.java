package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketCallBackPopupMainVo implements Serializable {
    public HouseCard houseCard;
    public List<RedPacketCallBackPopupMainVo.RedPacketCardVoForPopup> redPacketCards;


    /** The house the callback popup offers, and the page it opens. */
    public static class HouseCard implements Serializable {
        public long houseId;
        public String navigateUrl;
    }

    public static class RedPacketCardVoForPopup implements Serializable {
        public String code;
    }
}
