package com.syvero.messagemodule.im.model;

import com.syvero.hotel.business.profile.model.RedPacketsResponse;

import java.io.Serializable;
import java.util.List;

/** Reply content of the red-packet requests. */
public class RedPackets implements Serializable {
    public List<RedPacketsResponse.RedPacket> list;
}
