/*
 * Response to the red-packet log request. getContent hands the network layer the content field,
 * whose objectList holds one entry per balance change with a unit name, a packet name, a time and
 * an amount.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RedPacketDetailResponse extends AbsSyveRoResponse<RedPacketDetailResponse.RedPacketDetail> {

    public RedPacketDetail content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class RedPacketDetail implements Serializable {
        public List<RedPacketFeed> objectList;
    }

    public static class RedPacketFeed implements Serializable {
        public String UnitName;
        public String RedPacketName;
        public Date UpdateTime;
        public float ChangeAmount;
    }
}
