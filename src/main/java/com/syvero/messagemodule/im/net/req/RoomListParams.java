package com.syvero.messagemodule.im.net.req;

/** One page of a house's rooms for the house guide; the api path is given by the caller. */
public class RoomListParams extends MPMSParams {

    public RoomListParams(long houseId, int page) {
        super("", "", new Params(houseId, page));
    }

    public static class Params {
        public long houseId;
        public int page;

        public Params(long houseId, int page) {
            this.houseId = houseId;
            this.page = page;
        }
    }
}
