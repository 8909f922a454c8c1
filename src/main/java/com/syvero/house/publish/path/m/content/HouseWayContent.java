package com.syvero.house.publish.path.m.content;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.path.m.model.HouseWayNode;

import java.util.List;

/**
 * One way to the house as the merchant posts it: its name, cover and photo nodes; the demo way is
 * the sample the server adds to the list.
 */
public class HouseWayContent extends BaseHouseInfo {
    public long wayId;
    public String wayName;
    public String wayCoverUrl;
    public boolean demoHouseWay;
    public List<HouseWayNode> houseWayNodes;

    public long getWayId() {
        return wayId;
    }

    public String getWayName() {
        return wayName;
    }

    public String getWayCoverUrl() {
        return wayCoverUrl;
    }

    public boolean isDemoHouseWay() {
        return demoHouseWay;
    }

    public List<HouseWayNode> getHouseWayNodes() {
        return houseWayNodes;
    }
}
