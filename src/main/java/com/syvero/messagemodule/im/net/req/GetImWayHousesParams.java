package com.syvero.messagemodule.im.net.req;

/** Asks for the landlord's houses that have routes. */
public class GetImWayHousesParams extends MPMSParams {

    public GetImWayHousesParams() {
        super("getimwayhouses", "", null);
    }
}
