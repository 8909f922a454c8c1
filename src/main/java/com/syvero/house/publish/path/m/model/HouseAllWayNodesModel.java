package com.syvero.house.publish.path.m.model;

import java.io.Serializable;
import java.util.List;

/** The nodes of one check-in route, handed to the route map. */
public class HouseAllWayNodesModel implements Serializable {
    public List<HouseWayNode> list;

    public HouseAllWayNodesModel() {
    }

    public HouseAllWayNodesModel(List<HouseWayNode> list) {
        this.list = list;
    }

    public List<HouseWayNode> getList() {
        return list;
    }
}
