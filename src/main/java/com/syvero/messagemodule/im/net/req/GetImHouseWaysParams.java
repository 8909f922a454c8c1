package com.syvero.messagemodule.im.net.req;

/** Asks for the routes of one house; this object itself is the request body. */
public class GetImHouseWaysParams extends MPMSParams {
    public long houseId;

    public GetImHouseWaysParams() {
        super("getimhouseways", "", null);
    }
}
