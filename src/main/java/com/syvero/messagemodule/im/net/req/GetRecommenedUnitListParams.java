/*
 * Builds the request for a house's unit list by passing a method name, a version and a Params
 * payload to MPMSParams.
 */
package com.syvero.messagemodule.im.net.req;

public class GetRecommenedUnitListParams extends MPMSParams {

    public static final long serialVersionUID = 5129249894544951024L;

    public GetRecommenedUnitListParams(long houseId, String saleChannel) {
        // Always asks for page index 0 with page size 100, so one call returns at most the first
        // 100 units.
        super("getunitlist", "v1", new Params(0, 100, houseId, saleChannel));
    }

    /**
     * Payload for the unit list; its constructor is the only place isActive is set.
     */
    public static class Params {

        public static final long serialVersionUID = -1908279203662414251L;

        public int     pageIndex;

        public int     pageSize;

        public long    houseId;

        public boolean isActive;

        public String  saleChannel;

        public Params(int pageIndex, int pageSize, long houseId, String saleChannel) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.houseId = houseId;
            this.saleChannel = saleChannel;
            // Fixed to true here instead of being a constructor argument.
            this.isActive = true;
        }
    }
}
