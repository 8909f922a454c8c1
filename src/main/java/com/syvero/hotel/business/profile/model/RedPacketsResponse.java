package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class RedPacketsResponse implements Serializable {


    public static class RedPacket implements Serializable {
    }

    public static class RedPacketTabInfo implements Serializable {
    }

    public static class RedPackets implements Serializable {
    }
}
