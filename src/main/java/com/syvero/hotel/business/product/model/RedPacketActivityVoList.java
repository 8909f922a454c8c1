package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketActivityVoList implements Serializable {
    public List<RedPacketActivityVo> redpacketActivities;

    public static class RedPacketActivityVo implements Serializable {
        /** Whether the user already received the activity's red packets. */
        public boolean receive;
    }
}
