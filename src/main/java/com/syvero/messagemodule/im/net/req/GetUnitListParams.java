package com.syvero.messagemodule.im.net.req;

/** Asks for the landlord's units (with position) to pick one for a house-position message. */
public class GetUnitListParams extends MPMSParams {

    public GetUnitListParams(long pageIndex, long pageSize) {
        super("getunitlist", "v1", new Params(pageIndex, pageSize));
    }

    public static class Params {
        public long pageIndex;
        public long pageSize;

        public Params(long pageIndex, long pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }
}
