package com.syvero.hotel.common.net.response;

import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;

/** Reply with the nodes of one check-in route. */
public class HouseAllWayNodesResponse extends AbsSyveRoResponse<HouseAllWayNodesModel> {

    public HouseAllWayNodesModel content;

    @Override
    public HouseAllWayNodesModel getContent() {
        return content;
    }
}
