package com.syvero.messagemodule.im.net.resp;

/** Reply of RoomListParams: the house with the next page of its rooms. */
public class RoomListResponse extends IMBaseResp {
    public HouseGuideResponse.HouseEntity content;

    @Override
    public HouseGuideResponse.HouseEntity getContent() {
        return content;
    }
}
