package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketCallBackPopupMainVo implements Serializable {
    public String houseCard;
    public List<RedPacketCallBackPopupMainVo.RedPacketCardVoForPopup> redPacketCards;


    public static class RedPacketCardVoForPopup implements Serializable {
        public String code;
    }
}
