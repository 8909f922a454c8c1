package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One route to the house, as sent in a house-route chat card. */
public class HouseWay implements Serializable {
    private long wayId;

    public long getWayId() {
        return wayId;
    }
}
